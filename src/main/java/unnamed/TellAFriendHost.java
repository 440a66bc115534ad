package unnamed;

public final class TellAFriendHost extends ScriptHost
{
    private static String[] featureNames;
    static
    {
        String[] featureList = new String[ 4 ];
        featureList[ 0 ] = "RECOMMEND";
        featureList[ 1 ] = "LOCALSTORE";
        featureList[ 2 ] = "XMLHTTPREQUEST";
        featureList[ 3 ] = "JSON";
        featureNames = featureList;   
    }
    static final String[] errorFields = { "handle", "code", "message" };
    static final String[] keyFields = { "keyPressed" };
    static final String[] messageFields = { "message" };
    static final String[] eventFields = { "event" };
    private static Class arrayClass;
    private static Class mathClass;
    private static Class booleanClass;
    private static Class numberClass;
    private static Class numberParamClass;
    private static Class stringClass;
    private static Class stringParamClass;
    private static Class dateClass;
    private static Class dateParamClass;

    public TellAFriendHost( HistoryEntry he )
    {
        super( he );
    }
    public final void init(String phase)
    {
        Scope scope = globalScope;
        try
        {
            if (phase == null)
            {
                globalScope.declare("Object", objectConstructor=new JsValue(this, new ObjectConstructor( this )));
                globalScope.declare("Error", new JsValue( this, new ErrorConstructor( this, "Error", null ) ) );
                globalScope.declare("RangeError", new JsValue( this, new ErrorConstructor( this, "RangeError", "Error" ) ) );
                globalScope.declare("TypeError", new JsValue( this, new ErrorConstructor( this, "TypeError", "Error" ) ) );
                HostBindings.install( this);
                globalScope.declare("Array", new JsValue( this, new BuiltinConstructor( this, "Array", 2, arrayClass == null ? (arrayClass = loadClass("gi")) : arrayClass, null ) ) );
                registerStatic( "Math", null, mathClass == null ? (mathClass = loadClass("cb")) : mathClass);
                globalScope.declare("Boolean", new JsValue( this, new BuiltinConstructor( this, null, 8, booleanClass == null ? (booleanClass = loadClass("y")) : booleanClass, null ) )  );
                globalScope.declare("Number", new JsValue( this, new BuiltinConstructor( this, null, 4, numberClass == null ? (numberClass = loadClass("ch")) : numberClass, numberParamClass == null ? (numberParamClass = loadClass("eq")) : numberParamClass ) ));
                globalScope.declare("String", new JsValue( this, new BuiltinConstructor( this, null, 16, stringClass == null ? (stringClass = loadClass("dl")) : stringClass, stringParamClass == null ? (stringParamClass = loadClass("fl")) : stringParamClass)));
                globalScope.declare("Date", new JsValue( this, new BuiltinConstructor( this, "Date", 2, dateClass == null ? (dateClass = loadClass("ez")) : dateClass, dateParamClass == null ? (dateParamClass = loadClass("p")) : dateParamClass) ));
                scope.defineFunction( "signOut", new SignOutFunction( this, scope ) );
                scope.defineFunction( "setupTellAFriend", new SetupTellAFriendFunction( this, scope ) );
                scope.defineFunction( "sendToTag", new SendToTagFunction( this, scope ) );
                scope.defineFunction( "onresponse", new OnResponseFunction( this, scope ) );
                scope.defineFunction( "keyDivert", new KeyDivertFunction( this, scope ) );
                scope.defineFunction( "showResponse", new ShowResponseFunction( this, scope ) );
                scope.defineFunction( "setStatusText", new SetStatusTextFunction( this, scope ) );
                scope.defineFunction( "body_onload", new BodyOnloadFunction( this, scope ) );
                scope.defineFunction( "u5_a1_onclick", new U5A1ClickFunction( this, scope ) );
                scope.defineFunction( "key0_onclick", new RedirectFunction( this, scope ) );
                scope.defineFunction( "key1_onclick", new Key1ClickFunction( this, scope ) );
                scope.declare( "CascadaFeatures", createObject( featureNames, new ArgList( this, 4 ).append( trueValue ).append( trueValue ).append( trueValue ).append( trueValue ) ) );
                return;
            }
            if (phase.equals("s1"))
            {
                scope.declare( "tag", scope.requireVariable( "CMTAG" ).construct( null ) );
                return;
            }
            if (phase.equals("s2"))
            {
                return;
            }
        }
        catch (ScriptException se)
        {
            String msg = se.value.toStringValue().stringValue();
            errorHandler.report(0,msg,se);
            return;
        }
        catch (Throwable t)
        {
            String msg;
            int lastIndexOf;
            if ((msg=t.getMessage())==null && -1!=(lastIndexOf=(msg=t.toString()).lastIndexOf('.')))
            {
                msg = msg.substring(lastIndexOf+1);
            }
            errorHandler.report(0,msg,t);
            return;
        }
    }
    private static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException cfe)
        {
            throw new NoClassDefFoundError(cfe.getMessage());
        }
    }
}
