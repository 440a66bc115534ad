/*
 * Me button handler: after binding its arguments to the event parameter names it calls
 * getTimeline("/user", true) and always answers undefined, dropping that call's result.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "u3_input2_onclick" (the "Me" button): getTimeline("/user", true), the user's own feed.
 */
final class Input2ClickFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            // A scope given by construct is reused and the frame initialised on it.
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(BrowserGlobals.eventParams, args);
        s.requireVariable("getTimeline").call(new ArgList(owner, 2).append(new JsValue(owner, "/user")).append(owner.trueValue));
        return owner.undefinedValue;
    }

    Input2ClickFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
