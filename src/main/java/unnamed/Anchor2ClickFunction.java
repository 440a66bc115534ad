/*
 * Native click handler of the "Search" link. It binds the event parameters and sends
 * window.location.assign the relative URL userpage.html, then returns undefined.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "u3_a2_onclick" (the "Search" link): opens userpage.html.
 */
final class Anchor2ClickFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        // With no scope given, the handler builds its own under parentScope. With one, it reuses
        // that scope and initialises the frame.
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(BrowserGlobals.eventParams, args);
        // The URL is the only entry of a one-slot ArgList.
        s.requireVariable("window").toObject().getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign").call(new ArgList(owner, 1).append(new JsValue(owner, "userpage.html")));
        return owner.undefinedValue;
    }

    Anchor2ClickFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
