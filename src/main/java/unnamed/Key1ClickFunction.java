/*
 * Send soft key handler: binds its arguments to the tell-a-friend page's event parameter names,
 * not the browser ones, and calls sendToTag with no arguments, returning undefined.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "key1_onclick" of the tell-a-friend page (the "Send" soft key): runs sendToTag().
 */
final class Key1ClickFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        // A null scope, as from JsValue.call, gets a new scope on the parent.
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(TellAFriendHost.eventParams, args);
        s.requireVariable("sendToTag").call(null);
        return owner.undefinedValue;
    }

    Key1ClickFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
