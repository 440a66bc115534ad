/*
 * Native onload handler of the menu page's body. It binds the event parameters and hands all page
 * setup to the script function setupFeedPage.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "body_onload" of the menu page: runs setupFeedPage().
 */
final class BodyOnloadFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(BrowserGlobals.eventParams, args);
        // Passing null gives setupFeedPage no arguments, and its result is dropped.
        s.requireVariable("setupFeedPage").call(null);
        return owner.undefinedValue;
    }

    BodyOnloadFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
