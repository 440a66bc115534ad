package unnamed;

/**
 * Script host for the exit page. It sets up the same built-ins as BrowserGlobals, plus the exit
 * page's own handlers.
 */
public final class ExitPageGlobals extends ScriptHost {

    public ExitPageGlobals(HistoryEntry historyentry) {
        super(historyentry);
    }

    /**
     * A null argument installs everything. "s1" installs nothing, and any other value also
     * installs nothing.
     */
    public final void setupScope(String s) {
        ScriptScope scope = this.scope;
        try {
            if (s == null) {
                this.scope.setValue("Object", objectConstructor = new JsValue(this, new ObjectConstructorFunction(this)));
                this.scope.setValue("Error", new JsValue(this, new ErrorConstructor(this, "Error", null)));
                this.scope.setValue("RangeError", new JsValue(this, new ErrorConstructor(this, "RangeError", "Error")));
                this.scope.setValue("TypeError", new JsValue(this, new ErrorConstructor(this, "TypeError", "Error")));
                GlobalFunctions.install(this);
                this.scope.setValue("Array", new JsValue(this, new ValueFunction(this, "Array", 2, arrayClassRef != null ? arrayClassRef : (arrayClassRef = loadClass("gi")), null)));
                registerClass("Math", null, mathClassRef != null ? mathClassRef : (mathClassRef = loadClass("cb")));
                this.scope.setValue("Boolean", new JsValue(this, new ValueFunction(this, null, 8, booleanClassRef != null ? booleanClassRef : (booleanClassRef = loadClass("y")), null)));
                this.scope.setValue("Number", new JsValue(this, new ValueFunction(this, null, 4, numberClassRef != null ? numberClassRef : (numberClassRef = loadClass("ch")), numberBaseClassRef != null ? numberBaseClassRef : (numberBaseClassRef = loadClass("eq")))));
                this.scope.setValue("String", new JsValue(this, new ValueFunction(this, null, 16, stringClassRef != null ? stringClassRef : (stringClassRef = loadClass("dl")), stringBaseClassRef != null ? stringBaseClassRef : (stringBaseClassRef = loadClass("fl")))));
                this.scope.setValue("Date", new JsValue(this, new ValueFunction(this, "Date", 2, dateClassRef != null ? dateClassRef : (dateClassRef = loadClass("ez")), dateBaseClassRef != null ? dateBaseClassRef : (dateBaseClassRef = loadClass("p")))));
                // From here on the code uses the local scope alias, which is the same object as
                // this.scope.
                scope.setFunction("signOut", new SignOutFunction(this, scope));
                scope.setFunction("setupExit", new TwitterInitFunction(this, scope));
                scope.setFunction("body_onload", new SetupExitHandler(this, scope));
                scope.setFunction("u2_a1_onclick", new SignOutButtonHandler(this, scope));
                scope.setFunction("u2_input1_onclick", new ExitInput1ClickFunction(this, scope));
                scope.setFunction("u2_input2_onclick", new ExitInput2ClickFunction(this, scope));
                scope.setFunction("u2_input3_onclick", new MenuHandler(this, scope));
                // Marks all four feature names as available, one true value per name.
                scope.setValue("CascadaFeatures", createObject(featureNames, new ArgList(this, (byte) 4).append(trueValue).append(trueValue).append(trueValue).append(trueValue)));
            } else if (s.equals("s1"))
                return;
        } catch (ScriptException scriptexception) {
            // A failure is logged and stops setup, so any globals after the failing line are left
            // uninstalled.
            errorReporter.report(0, scriptexception.value.toStringValue().stringValue(), scriptexception);
        } catch (Throwable throwable) {
            String message;
            int lastDot;
            // without a message, report the simple class name of the throwable
            if ((message = throwable.getMessage()) == null && (lastDot = (message = throwable.toString()).lastIndexOf('.')) != -1)
                message = message.substring(lastDot + 1);
            errorReporter.report(0, message, throwable);
        }
    }

    /**
     * Wraps the checked ClassNotFoundException in an Error so the class loads can be written
     * inline as expressions.
     */
    private static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    static final String[] eventKeys = {"event"};

    private static String featureNames[] = {
        "RECOMMEND", "LOCALSTORE", "XMLHTTPREQUEST", "JSON"
    };

    /**
     * These are cached separately from BrowserGlobals, so each host loads the classes on its own
     * first use.
     */
    private static Class arrayClassRef;
    private static Class mathClassRef;
    private static Class booleanClassRef;
    private static Class numberClassRef;
    private static Class numberBaseClassRef;
    private static Class stringClassRef;
    private static Class stringBaseClassRef;
    private static Class dateClassRef;
    private static Class dateBaseClassRef;
}
