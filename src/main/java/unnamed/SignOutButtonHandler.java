package unnamed;

import java.util.Vector;

/**
 * Exit page u2_a1_onclick: calls the script global "signOut" with no arguments.
 */
final class SignOutButtonHandler extends NativeFunction {

    public final JsValue invoke(Scope scope, CallFrame bytecode, Vector arguments) {
        Object obj = null;
        Scope scope1;
        if (scope == null) {
            scope1 = new Scope(owner, name);
        } else {
            scope1 = scope;
            bytecode.init(owner, scope, null);
        }
        // The event parameter is bound but not used.
        scope1.bindArguments(ExitPageGlobals.eventKeys, arguments);
        scope1.requireVariable("signOut").call((Vector)null);
        return owner.undefinedValue;
    }

    SignOutButtonHandler(ExitPageGlobals exitpagescope, Scope scope) {
        super(exitpagescope, scope, null);
        owner = exitpagescope;
    }

    private final ExitPageGlobals owner;
}
