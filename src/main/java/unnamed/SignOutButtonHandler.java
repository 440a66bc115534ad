package unnamed;

import java.util.Vector;

/**
 * Exit page u2_a1_onclick: calls the script global "signOut" with no arguments.
 */
final class SignOutButtonHandler extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame bytecode, Vector arguments) {
        Object obj = null;
        ScriptScope scope1;
        if (scope == null) {
            scope1 = new ScriptScope(owner, parentScope);
        } else {
            scope1 = scope;
            bytecode.init(owner, scope, null);
        }
        // The event parameter is bound but not used.
        scope1.bindArguments(ExitPageGlobals.eventKeys, arguments);
        scope1.requireVariable("signOut").call((Vector)null);
        return owner.undefinedValue;
    }

    SignOutButtonHandler(ScriptHost exitpagescope, ScriptScope scope) {
        super(exitpagescope, scope, null);
        owner = exitpagescope;
    }

    private final ScriptHost owner;
}
