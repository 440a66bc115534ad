/*
 * Native click handler for the exit page's second input: it prepares its call scope, binds the
 * event parameters and calls window.close with no arguments, returning undefined.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "u2_input2_onclick" (the "Quit" button of the exit page): window.close() ends the application.
 */
final class ExitInput2ClickFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        // A null scope means a direct call, so a fresh scope under the parent scope is built;
        // otherwise the caller's scope is reused and the frame is initialised on it.
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(ExitPageGlobals.eventParams, args);
        s.requireVariable("window").toObject().getPropertyOrUndefined("close").call(null);
        return owner.undefinedValue;
    }

    ExitInput2ClickFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
