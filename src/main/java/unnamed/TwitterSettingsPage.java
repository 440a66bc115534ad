/*
 * Builds the script environment for a settings page in phases. setupScope(null) installs the
 * built-in constructors, the page's native functions and a CascadaFeatures object; phase "s1" sets
 * the page variables twitid, twitpwd and xmlhttp to undefined; "s2" does nothing. The native
 * functions find one another only by the names bound here: VerifyTwitterHandler, bound as
 * verifyTwitter, reads xmlhttp, verifyHandler and setStatusText from scope at call time, so those
 * bindings must be in place before it runs. Failures are not thrown to the caller but are passed
 * to errorReporter.
 */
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
    static final String[] keyPressedParams = {"keyPressed"};
    /**
     * A string array with one element, "message".
     */
    static final String[] messageParams = {"message"};
    /**
     * A string array with one element, "event".
     */
    static final String[] eventParams = {"event"};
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
    private static Class numberStaticsClass;
    /**
     * Cached class of the String constructor.
     */
    private static Class stringClass;
    /**
     * Cached second class of the String constructor.
     */
    private static Class stringStaticsClass;
    /**
     * Cached class of the Date constructor.
     */
    private static Class dateClass;
    /**
     * Cached second class of the Date constructor.
     */
    private static Class dateStaticsClass;

    public TwitterSettingsPage(HistoryEntry entry) {
        super(entry);
    }

    /**
     * Any phase other than null, "s1" or "s2" does nothing. The phase names are compared with
     * equals, so a null phase must be tested first, as it is here.
     */
    public final void setupScope(String phase) {
        try {
            if (phase == null) {
                // Set up the built-in objects and the page functions
                scope.setValue("Object", objectConstructor = new JsValue(
                                this, new ObjectConstructorFunction(this)));
                // Error has no parent name, while RangeError and TypeError each name Error as
                // theirs.
                scope.setValue("Error", new JsValue(this, new ErrorConstructor(
                                this, "Error", null)));
                scope.setValue("RangeError", new JsValue(this,
                                new ErrorConstructor(this, "RangeError", "Error")));
                scope.setValue("TypeError", new JsValue(this,
                                new ErrorConstructor(this, "TypeError", "Error")));
                GlobalFunctions.install(this);
                // Each class is loaded on first use by loadClass and kept in a static field, so
                // later calls and other TwitterSettingsPage instances reuse it. Array and Date are
                // given a name, while Boolean, Number and String pass null.
                scope.setValue("Array", new JsValue(this, new ValueFunction(
                                this, "Array", JsValue.OBJECT, ((arrayClass
                                == null)
                                ? (TwitterSettingsPage.arrayClass = loadClass("gi"))
                                : arrayClass), null)));
                // Math is registered as a class without a constructor name, rather than set as a
                // ValueFunction.
                registerClass("Math", null, (mathClass == null)
                        ? (TwitterSettingsPage.mathClass = loadClass("cb"))
                        : mathClass);
                scope.setValue("Boolean", new JsValue(this, new ValueFunction(
                                this, null, JsValue.BOOLEAN, (booleanClass
                                == null)
                                ? (TwitterSettingsPage.booleanClass = loadClass("y"))
                                : booleanClass, null)));
                // Number, String and Date receive a second class; Array and Boolean pass null in
                // that place.
                scope.setValue("Number", new JsValue(this, new ValueFunction(
                                this, null, JsValue.NUMBER,
                                (numberClass == null)
                                ? (TwitterSettingsPage.numberClass = loadClass("ch"))
                                : numberClass, (numberStaticsClass == null)
                                ? (TwitterSettingsPage.numberStaticsClass = loadClass("eq"))
                                : numberStaticsClass)));
                scope.setValue("String", new JsValue(this, new ValueFunction(
                                this, null, JsValue.STRING,
                                (stringClass == null)
                                ? (TwitterSettingsPage.stringClass = loadClass("dl"))
                                : stringClass, (stringStaticsClass == null)
                                ? (TwitterSettingsPage.stringStaticsClass = loadClass("fl"))
                                : stringStaticsClass)));
                scope.setValue("Date", new JsValue(this, new ValueFunction(
                                this, "Date", JsValue.OBJECT,
                                (dateClass == null)
                                ? (TwitterSettingsPage.dateClass = loadClass("ez"))
                                : dateClass, (dateStaticsClass == null)
                                ? (TwitterSettingsPage.dateStaticsClass = loadClass("p"))
                                : dateStaticsClass)));
                // The remaining bindings map script names to native function objects, each built
                // with this host and the global scope.
                scope.setFunction("setupSettingsPage", new FirstLaunchFunction(this, scope));
                scope.setFunction("resetSettings", new ResetSettingsFunction(this, scope));
                scope.setFunction("saveTwitterCreds", new SaveTwitterCredsFunction(this, scope));
                scope.setFunction("verifyTwitter", new VerifyTwitterHandler(this, scope));
                scope.setFunction("verifyHandler", new VerifyCredentialsFunction(
                        this, scope));
                scope.setFunction("clearUserList", new ClearUserListFunction(this, scope));
                scope.setFunction("keyDivert", new HideMessageHandler(this, scope));
                scope.setFunction("showResponse", new ShowMessageHandler(this, scope));
                scope.setFunction("setStatusText", new StatusMessageAltFunction(
                        this, scope));
                scope.setFunction("body_onload", new SettingsPageFunction(this, scope));
                scope.setFunction("u1_input3_onclick", new VerifyTwitterClickFunction(
                        this, scope));
                scope.setFunction("u1_a1_onclick", new MenuNavigationFunction(this,
                        scope));
                scope.setFunction("key1_onclick", new ExitPageHandler(this, scope));
                // One trueValue is appended for each entry in featureNames, four in all, so every
                // listed feature reads as true.
                scope.setValue("CascadaFeatures", createObject(
                        featureNames, new ArgList(this, 4).append(trueValue).append(
                        trueValue).append(trueValue).append(trueValue)));
            } else if (phase.equals("s1")) {
                // Initialise the page variables
                scope.setValue("twitid", undefinedValue);
                // Resetting xmlhttp to undefined makes the next verifyTwitter call create a new
                // request object instead of aborting an old one.
                scope.setValue("twitpwd", undefinedValue);
                scope.setValue("xmlhttp", undefinedValue);
            } else if (phase.equals("s2")) {
                // Nothing yet
            }
        } catch (ScriptException e) {
            // Uncaught script exception
            errorReporter.report(0, e.value.toStringValue().stringValue(), e);
        } catch (Throwable t) {
            // When a Throwable has no message, the text after the last dot of its toString is
            // used; a NullPointerException with no message is reported as 'NullPointerException'.
            String message = t.getMessage();
            if (message == null) {
                message = t.toString();
                int lastDot = message.lastIndexOf('.');
                if (lastDot != -1) {
                    message = message.substring(lastDot + 1);
                }
            }
            // Both kinds of failure are reported with code 0, and setupScope then returns
            // normally, leaving the scope partly set up if the error came midway.
            errorReporter.report(0, message, t);
        }
    }

    /**
     * A missing class becomes a NoClassDefFoundError, which setupScope catches as a Throwable and
     * reports. The static cache stays null, so the next setupScope(null) tries the load again.
     */
    private static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
