package unnamed;

public final class TwitterSettingsPage extends ScriptHost {

    /**
     * Names of the features reported in CascadaFeatures.
     */
    private static String[] featureNames = {
        "RECOMMEND",
        "LOCALSTORE",
        "XMLHTTPREQUEST",
        "JSON"
    };
    /**
     * A string array with one element, "keyPressed".
     */
    static final String[] keyHandlerArgs = {"keyPressed"};
    /**
     * A string array with one element, "message".
     */
    static final String[] messageArgs = {"message"};
    /**
     * A string array with one element, "event".
     */
    static final String[] eventArgs = {"event"};
    /**
     * Cached class of the Array constructor.
     */
    private static Class arrayClass;
    /**
     * Cached class of the Math object.
     */
    private static Class mathClass;
    /**
     * Cached class of the Boolean constructor.
     */
    private static Class booleanClass;
    /**
     * Cached class of the Number constructor.
     */
    private static Class numberClass;
    /**
     * Cached second class of the Number constructor.
     */
    private static Class numberParamClass;
    /**
     * Cached class of the String constructor.
     */
    private static Class stringClass;
    /**
     * Cached second class of the String constructor.
     */
    private static Class stringParamClass;
    /**
     * Cached class of the Date constructor.
     */
    private static Class dateClass;
    /**
     * Cached second class of the Date constructor.
     */
    private static Class dateParamClass;

    public TwitterSettingsPage(HistoryEntry aEntry) {
        super(aEntry);
    }

    public final void setupScope(String recipient) {
        ScriptHost host = this;
        ScriptScope scope = this.scope;
        try {
            if (recipient == null) {
                // Set up the built-in objects and the page functions
                scope.setValue("Object", objectConstructor = new JsValue(
                                host, new ObjectConstructorFunction(host)));
                scope.setValue("Error", new JsValue(host, new ErrorConstructor(
                                host, "Error", null)));
                scope.setValue("RangeError", new JsValue(host,
                                new ErrorConstructor(host, "RangeError", "Error")));
                scope.setValue("TypeError", new JsValue(host,
                                new ErrorConstructor(host, "TypeError", "Error")));
                GlobalFunctions.install(host);
                scope.setValue("Array", new JsValue(host, new ValueFunction(
                                host, "Array", 2, ((arrayClass
                                == null)
                                ? (TwitterSettingsPage.arrayClass = lookupClass("gi"))
                                : arrayClass), null)));
                registerClass("Math", null, (mathClass == null)
                        ? (TwitterSettingsPage.mathClass = lookupClass("cb"))
                        : mathClass);
                scope.setValue("Boolean", new JsValue(host, new ValueFunction(
                                host, null, 8, (booleanClass
                                == null)
                                ? (TwitterSettingsPage.booleanClass = lookupClass("y"))
                                : booleanClass, null)));
                scope.setValue("Number", new JsValue(host, new ValueFunction(
                                host, null, 4,
                                (numberClass == null)
                                ? (TwitterSettingsPage.numberClass = lookupClass("ch"))
                                : numberClass, (numberParamClass == null)
                                ? (TwitterSettingsPage.numberParamClass = lookupClass("eq"))
                                : numberParamClass)));
                scope.setValue("String", new JsValue(host, new ValueFunction(
                                host, null, 16,
                                (stringClass == null)
                                ? (TwitterSettingsPage.stringClass = lookupClass("dl"))
                                : stringClass, (stringParamClass == null)
                                ? (TwitterSettingsPage.stringParamClass = lookupClass("fl"))
                                : stringParamClass)));
                scope.setValue("Date", new JsValue(host, new ValueFunction(
                                host, "Date", 2,
                                (dateClass == null)
                                ? (TwitterSettingsPage.dateClass = lookupClass("ez"))
                                : dateClass, (dateParamClass == null)
                                ? (TwitterSettingsPage.dateParamClass = lookupClass("p"))
                                : dateParamClass)));
                scope.setFunction("setupSettingsPage", new FirstLaunchFunction(host, scope));
                scope.setFunction("resetSettings", new ResetSettingsFunction(host, scope));
                scope.setFunction("saveTwitterCreds", new SaveTwitterCredsFunction(host, scope));
                scope.setFunction("verifyTwitter", new VerifyTwitterHandler(this, scope));
                scope.setFunction("verifyHandler", new VerifyCredentialsFunction(
                        this, scope));
                scope.setFunction("clearUserList", new ClearUserListFunction(host, scope));
                scope.setFunction("keyDivert", new HideMessageHandler(host, scope));
                scope.setFunction("showResponse", new ShowMessageHandler(host, scope));
                scope.setFunction("setStatusText", new StatusMessageAltFunction(
                        this, scope));
                scope.setFunction("body_onload", new SettingsPageFunction(this, scope));
                scope.setFunction("u1_input3_onclick", new VerifyTwitterClickFunction(
                        this, scope));
                scope.setFunction("u1_a1_onclick", new MenuNavigationFunction(this,
                        scope));
                scope.setFunction("key1_onclick", new ExitPageHandler(host, scope));
                scope.setValue("CascadaFeatures", createObject(
                        featureNames, new ArgList(host, 4).append(trueValue).append(
                        trueValue).append(trueValue).append(trueValue)));
            } else if (recipient.equals("s1")) {
                // Initialise the page variables
                scope.setValue("twitid", host.undefinedValue);
                scope.setValue("twitpwd", host.undefinedValue);
                scope.setValue("xmlhttp", host.undefinedValue);
            } else if (recipient.equals("s2")) {
                // Nothing yet
            }
        } catch (ScriptException e) {
            // Uncaught script exception
            errorReporter.report(0, e.value.toStringValue().stringValue(), e);
        } catch (Throwable f) {
            String theMessage = f.getMessage();
            if (theMessage == null) {
                theMessage = f.toString();
                int lastDot = theMessage.lastIndexOf('.');
                if (lastDot != -1) {
                    theMessage = theMessage.substring(lastDot + 1);
                }
            }
            errorReporter.report(0, theMessage, f);
        }
    }

    private static Class lookupClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            NoClassDefFoundError f = new NoClassDefFoundError(e.getMessage());
            throw f;
        }
    }
}
