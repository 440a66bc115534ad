/*
 * Builds the global scope for the exit page. It is the same core set as BrowserGlobals (Object,
 * the errors, the global functions, Array, Math, Boolean, Number, String, Date and
 * CascadaFeatures) with a smaller set of page functions. setupScope(null) performs all the
 * binding, and a phase of "s1", or any other non-null phase, changes nothing. Errors during setup
 * are reported through errorReporter rather than thrown.
 */
package unnamed;

public final class ExitPageGlobals extends ScriptHost {

    public ExitPageGlobals(HistoryEntry entry) {
        super(entry);
    }

    /**
     * Call with null first; that is the only path that installs anything.
     */
    public final void setupScope(String phase) {
        try {
            if (phase == null) {
                this.scope.setValue("Object", objectConstructor = new JsValue(this, new ObjectConstructorFunction(this)));
                this.scope.setValue("Error", new JsValue(this, new ErrorConstructor(this, "Error", null)));
                this.scope.setValue("RangeError", new JsValue(this, new ErrorConstructor(this, "RangeError", "Error")));
                this.scope.setValue("TypeError", new JsValue(this, new ErrorConstructor(this, "TypeError", "Error")));
                GlobalFunctions.install(this);
                // These static caches belong to this class alone, so this class loads its classes
                // again even if BrowserGlobals has already loaded the same names.
                this.scope.setValue("Array", new JsValue(this, new ValueFunction(this, "Array", JsValue.OBJECT, arrayClass != null ? arrayClass : (arrayClass = loadClass("gi")), null)));
                registerClass("Math", null, mathClass != null ? mathClass : (mathClass = loadClass("cb")));
                this.scope.setValue("Boolean", new JsValue(this, new ValueFunction(this, null, JsValue.BOOLEAN, booleanClass != null ? booleanClass : (booleanClass = loadClass("y")), null)));
                this.scope.setValue("Number", new JsValue(this, new ValueFunction(this, null, JsValue.NUMBER, numberClass != null ? numberClass : (numberClass = loadClass("ch")), numberStaticsClass != null ? numberStaticsClass : (numberStaticsClass = loadClass("eq")))));
                this.scope.setValue("String", new JsValue(this, new ValueFunction(this, null, JsValue.STRING, stringClass != null ? stringClass : (stringClass = loadClass("dl")), stringStaticsClass != null ? stringStaticsClass : (stringStaticsClass = loadClass("fl")))));
                this.scope.setValue("Date", new JsValue(this, new ValueFunction(this, "Date", JsValue.OBJECT, dateClass != null ? dateClass : (dateClass = loadClass("ez")), dateStaticsClass != null ? dateStaticsClass : (dateStaticsClass = loadClass("p")))));
                // Here signOut is bound only once, so SignOutButtonHandler reaches SignOutFunction
                // when it runs in this scope.
                scope.setFunction("signOut", new SignOutFunction(this, scope));
                scope.setFunction("setupExit", new TwitterInitFunction(this, scope));
                // body_onload is SetupExitHandler, which runs setupExit and then focuses the first
                // button.
                scope.setFunction("body_onload", new SetupExitHandler(this, scope));
                scope.setFunction("u2_a1_onclick", new SignOutButtonHandler(this, scope));
                scope.setFunction("u2_input1_onclick", new ExitInput1ClickFunction(this, scope));
                scope.setFunction("u2_input2_onclick", new ExitInput2ClickFunction(this, scope));
                scope.setFunction("u2_input3_onclick", new MenuHandler(this, scope));
                // All four feature flags are set true, the same as in BrowserGlobals.
                scope.setValue("CascadaFeatures", createObject(featureNames, new ArgList(this, 4).append(trueValue).append(trueValue).append(trueValue).append(trueValue)));
            } else if (phase.equals("s1"))
                return;
        } catch (ScriptException e) {
            // Reports the thrown script value converted to its string form.
            errorReporter.report(0, e.value.toStringValue().stringValue(), e);
        } catch (Throwable t) {
            // Falls back to the simple class name when the throwable carries no message.
            String message;
            int lastDot;
            // without a message, report the simple class name of the throwable
            if ((message = t.getMessage()) == null && (lastDot = (message = t.toString()).lastIndexOf('.')) != -1)
                message = message.substring(lastDot + 1);
            errorReporter.report(0, message, t);
        }
    }

    /**
     * Converts the checked exception into an Error, which the Throwable catch in setupScope then
     * reports.
     */
    private static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Used by the u2_* click handlers to bind their single argument as "event".
     */
    static final String[] eventParams = {"event"};

    private static String featureNames[] = {
        "RECOMMEND", "LOCALSTORE", "XMLHTTPREQUEST", "JSON"
    };

    private static Class arrayClass;
    private static Class mathClass;
    private static Class booleanClass;
    private static Class numberClass;
    private static Class numberStaticsClass;
    private static Class stringClass;
    private static Class stringStaticsClass;
    private static Class dateClass;
    private static Class dateStaticsClass;
}
