/*
 * Script host for one page, whose setupScope is called with a phase name and fills the global
 * scope for that phase. Phase null installs the built-in constructors, the page's handler
 * functions and the CascadaFeatures object. Phase s1 constructs tag from the CMTAG global, while
 * s2 and any other phase do nothing. Exceptions are reported to errorReporter instead of escaping.
 * The static parameter-name arrays are what handlers bind their arguments to, as RedirectFunction
 * does with eventParams.
 */
package unnamed;

public final class TellAFriendHost extends ScriptHost
{
    private static String[] featureNames;
    /**
     * featureNames holds four entries, matched one for one by the four true values appended when
     * CascadaFeatures is built, so the two lists have to keep the same length.
     */
    static
    {
        String[] featureList = new String[ 4 ];
        featureList[ 0 ] = "RECOMMEND";
        featureList[ 1 ] = "LOCALSTORE";
        featureList[ 2 ] = "XMLHTTPREQUEST";
        featureList[ 3 ] = "JSON";
        featureNames = featureList;   
    }
    static final String[] responseParams = { "handle", "code", "message" };
    static final String[] keyPressedParams = { "keyPressed" };
    static final String[] messageParams = { "message" };
    static final String[] eventParams = { "event" };
    /**
     * Classes loaded by name are cached in these static fields on first use, so all hosts share
     * one lookup per class.
     */
    private static Class arrayClass;
    private static Class mathClass;
    private static Class booleanClass;
    private static Class numberClass;
    private static Class numberStaticsClass;
    private static Class stringClass;
    private static Class stringStaticsClass;
    private static Class dateClass;
    private static Class dateStaticsClass;

    public TellAFriendHost( HistoryEntry entry )
    {
        super( entry );
    }
    public final void setupScope(String phase)
    {
        try
        {
            if (phase == null)
            {
                // objectConstructor is assigned as a side effect, so the host keeps a reference to
                // the Object constructor.
                scope.setValue("Object", objectConstructor=new JsValue(this, new ObjectConstructorFunction( this )));
                scope.setValue("Error", new JsValue( this, new ErrorConstructor( this, "Error", null ) ) );
                // RangeError and TypeError pass Error as their second argument, whereas Error
                // itself passes null.
                scope.setValue("RangeError", new JsValue( this, new ErrorConstructor( this, "RangeError", "Error" ) ) );
                scope.setValue("TypeError", new JsValue( this, new ErrorConstructor( this, "TypeError", "Error" ) ) );
                GlobalFunctions.install( this);
                scope.setValue("Array", new JsValue( this, new ValueFunction( this, "Array", JsValue.OBJECT, arrayClass == null ? (arrayClass = loadClass("gi")) : arrayClass, null ) ) );
                registerClass( "Math", null, mathClass == null ? (mathClass = loadClass("cb")) : mathClass);
                scope.setValue("Boolean", new JsValue( this, new ValueFunction( this, null, JsValue.BOOLEAN, booleanClass == null ? (booleanClass = loadClass("y")) : booleanClass, null ) )  );
                scope.setValue("Number", new JsValue( this, new ValueFunction( this, null, JsValue.NUMBER, numberClass == null ? (numberClass = loadClass("ch")) : numberClass, numberStaticsClass == null ? (numberStaticsClass = loadClass("eq")) : numberStaticsClass ) ));
                scope.setValue("String", new JsValue( this, new ValueFunction( this, null, JsValue.STRING, stringClass == null ? (stringClass = loadClass("dl")) : stringClass, stringStaticsClass == null ? (stringStaticsClass = loadClass("fl")) : stringStaticsClass)));
                scope.setValue("Date", new JsValue( this, new ValueFunction( this, "Date", JsValue.OBJECT, dateClass == null ? (dateClass = loadClass("ez")) : dateClass, dateStaticsClass == null ? (dateStaticsClass = loadClass("p")) : dateStaticsClass) ));
                // Each handler is created with this scope as its parent, which its invoke falls
                // back on when called without a scope.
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
                // Each feature name is given trueValue from a four-element ArgList.
                scope.setValue( "CascadaFeatures", createObject( featureNames, new ArgList( this, 4 ).append( trueValue ).append( trueValue ).append( trueValue ).append( trueValue ) ) );
                return;
            }
            if (phase.equals("s1"))
            {
                // construct(null) calls the CMTAG constructor with no arguments and stores the
                // result as the global tag.
                scope.setValue( "tag", scope.requireVariable( "CMTAG" ).construct( null ) );
                return;
            }
            if (phase.equals("s2"))
            {
                return;
            }
        }
        catch (ScriptException e)
        {
            // A script exception reports its thrown value converted to a string.
            String message = e.value.toStringValue().stringValue();
            errorReporter.report(0,message,e);
            return;
        }
        catch (Throwable t)
        {
            String message;
            int lastDot;
            // When getMessage is null, the message comes from toString, cut after its last dot.
            // For example, java.lang.NullPointerException has its last dot at index 9, so
            // substring(10) gives NullPointerException. With no dot, the full toString is kept.
            if ((message=t.getMessage())==null && -1!=(lastDot=(message=t.toString()).lastIndexOf('.')))
            {
                message = message.substring(lastDot+1);
            }
            errorReporter.report(0,message,t);
            return;
        }
    }
    /**
     * A missing class becomes a NoClassDefFoundError, an Error rather than a checked exception,
     * which setupScope's Throwable handler then reports.
     */
    private static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
