/*
 * Click handler that calls the script function sendUpdate with no arguments and returns undefined;
 * its own arguments are bound against StatusHost.eventParams.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "u4_input2_onclick" (the "Share this" button): runs sendUpdate().
 */
final class SendUpdateClickFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        // Without a scope, a fresh scope under parentScope is used; with one, the frame is
        // initialised on it.
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(StatusHost.eventParams, args);
        s.requireVariable("sendUpdate").call(null);
        return owner.undefinedValue;
    }

    SendUpdateClickFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
