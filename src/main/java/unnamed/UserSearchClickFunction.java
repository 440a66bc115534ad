/*
 * Script handler for the user page's Search click: binds the event parameters, then calls the
 * global getUserFeed with no arguments and returns undefined.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "u6_input2_onclick" (the "Search" button of the user page): runs getUserFeed().
 */
final class UserSearchClickFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        // With no scope given a new one is made under the parent scope; otherwise the caller's
        // frame is set up on the given scope.
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(UserPageHost.eventParams, args);
        s.requireVariable("getUserFeed").call(null);
        return owner.undefinedValue;
    }

    UserSearchClickFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
