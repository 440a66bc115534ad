/*
 * Exit-page body_onload handler. It binds "event", runs the global setupExit, and then focuses the
 * element "firstbutton".
 */
package unnamed;

import java.util.Vector;

final class SetupExitHandler extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope activation;
        if (scope == null) {
            activation = new ScriptScope(owner, parentScope);
        } else {
            activation = scope;
            frame.init(owner, scope, null);
        }
        activation.bindArguments(ExitPageGlobals.eventParams, args);
        // setupExit runs before the focus call, so anything it builds or changes is already in
        // place when focus is applied.
        activation.requireVariable("setupExit").call(null);
        // If "firstbutton" is absent, the toObject and focus steps act on a missing value.
        activation.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "firstbutton"))).toObject().getPropertyOrUndefined("focus").call(null);
        return owner.undefinedValue;
    }

    SetupExitHandler(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
