/*
 * Click handler that binds its argument as "event" and calls the global verifyTwitter with no
 * arguments.
 */
package unnamed;

import java.util.Vector;

final class VerifyTwitterClickFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope activation;
        if (scope == null) {
            activation = new ScriptScope(owner, parentScope);
        } else {
            activation = scope;
            frame.init(owner, scope, null);
        }
        // The parameter names come from TwitterSettingsPage, so the argument is bound as "event".
        activation.bindArguments(TwitterSettingsPage.eventParams, args);
        activation.requireVariable("verifyTwitter").call(null);
        return owner.undefinedValue;
    }

    VerifyTwitterClickFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
