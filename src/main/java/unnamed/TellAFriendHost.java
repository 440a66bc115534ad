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
    public final void setupScope(String phase)
    {
        ScriptScope scope = this.scope;
        try
        {
            if (phase == null)
            {
                scope.setValue("Object", objectConstructor=new JsValue(this, new ObjectConstructorFunction( this )));
                scope.setValue("Error", new JsValue( this, new ErrorConstructor( this, "Error", null ) ) );
                scope.setValue("RangeError", new JsValue( this, new ErrorConstructor( this, "RangeError", "Error" ) ) );
                scope.setValue("TypeError", new JsValue( this, new ErrorConstructor( this, "TypeError", "Error" ) ) );
                GlobalFunctions.install( this);
                scope.setValue("Array", new JsValue( this, new ValueFunction( this, "Array", 2, arrayClass == null ? (arrayClass = loadClass("gi")) : arrayClass, null ) ) );
                registerClass( "Math", null, mathClass == null ? (mathClass = loadClass("cb")) : mathClass);
                scope.setValue("Boolean", new JsValue( this, new ValueFunction( this, null, 8, booleanClass == null ? (booleanClass = loadClass("y")) : booleanClass, null ) )  );
                scope.setValue("Number", new JsValue( this, new ValueFunction( this, null, 4, numberClass == null ? (numberClass = loadClass("ch")) : numberClass, numberParamClass == null ? (numberParamClass = loadClass("eq")) : numberParamClass ) ));
                scope.setValue("String", new JsValue( this, new ValueFunction( this, null, 16, stringClass == null ? (stringClass = loadClass("dl")) : stringClass, stringParamClass == null ? (stringParamClass = loadClass("fl")) : stringParamClass)));
                scope.setValue("Date", new JsValue( this, new ValueFunction( this, "Date", 2, dateClass == null ? (dateClass = loadClass("ez")) : dateClass, dateParamClass == null ? (dateParamClass = loadClass("p")) : dateParamClass) ));
                scope.setFunction( "signOut", new SignOutFunction( this, scope ) );
                scope.setFunction( "setupTellAFriend", new SignInFunction( this, scope ) );
                scope.setFunction( "sendToTag", new SendToTagFunction( this, scope ) );
                scope.setFunction( "onresponse", new OnResponseFunction( this, scope ) );
                scope.setFunction( "keyDivert", new HideMessageHandler( this, scope ) );
                scope.setFunction( "showResponse", new ShowMessageHandler( this, scope ) );
                scope.setFunction( "setStatusText", new StatusMessageFunction( this, scope ) );
                scope.setFunction( "body_onload", new TellAFriendSetupFunction( this, scope ) );
                scope.setFunction( "u5_a1_onclick", new SignOutCommand( this, scope ) );
                scope.setFunction( "key0_onclick", new RedirectFunction( this, scope ) );
                scope.setFunction( "key1_onclick", new Key1ClickFunction( this, scope ) );
                scope.setValue( "CascadaFeatures", createObject( featureNames, new ArgList( this, 4 ).append( trueValue ).append( trueValue ).append( trueValue ).append( trueValue ) ) );
                return;
            }
            if (phase.equals("s1"))
            {
                scope.setValue( "tag", scope.requireVariable( "CMTAG" ).construct( null ) );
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
            errorReporter.report(0,msg,se);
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
            errorReporter.report(0,msg,t);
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
