/*
 * Script handler that binds its argument as "event" and navigates the window to "exitpage.html"
 * through window.location.assign.
 */
package unnamed;

import java.util.Vector;

final class ExitPageHandler extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope activation;
        // With no scope given, it makes a fresh activation under parentScope. Otherwise it reuses
        // the caller's scope and initialises the frame on it.
        if (scope == null) {
            activation = new ScriptScope(owner, parentScope);
        } else {
            activation = scope;
            frame.init(owner, scope, null);
        }
        activation.bindArguments(BrowserGlobals.eventParams, args);
        // The assign result is discarded; the handler always returns undefined.
        activation.requireVariable("window").toObject().getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign").call(new ArgList(owner, 1).append(new JsValue(owner, "exitpage.html")));
        return owner.undefinedValue;
    }

    ExitPageHandler(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
