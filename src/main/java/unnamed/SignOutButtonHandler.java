/*
 * Click handler that binds "event" and calls whatever the global "signOut" is bound to at that
 * moment.
 */
package unnamed;

import java.util.Vector;

final class SignOutButtonHandler extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope activation;
        if (scope == null) {
            activation = new ScriptScope(owner, parentScope);
        } else {
            activation = scope;
            frame.init(owner, scope, null);
        }
        activation.bindArguments(ExitPageGlobals.eventParams, args);
        // This is resolved at call time: in BrowserGlobals it reaches SignOutHandler, the later of
        // two bindings, and in ExitPageGlobals it reaches SignOutFunction.
        activation.requireVariable("signOut").call(null);
        return owner.undefinedValue;
    }

    SignOutButtonHandler(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
