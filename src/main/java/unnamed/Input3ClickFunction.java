/*
 * Everyone button handler: binds its arguments to the event parameter names and calls
 * getTimeline("/public", false); it differs from the Friends and Me handlers only in that path and
 * the false flag.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "u3_input3_onclick" (the "Everyone" button): getTimeline("/public", false).
 */
final class Input3ClickFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(BrowserGlobals.eventParams, args);
        // getTimeline's own return value is dropped; undefined is returned.
        s.requireVariable("getTimeline").call(new ArgList(owner, 2).append(new JsValue(owner, "/public")).append(owner.falseValue));
        return owner.undefinedValue;
    }

    Input3ClickFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
