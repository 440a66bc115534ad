package unnamed;

import java.util.Vector;

/**
 * An event handler that ignores its event and only calls the script function "verifyTwitter".
 */
final class VerifyTwitterClickFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame bytecode, Vector arguments) {
        Object obj = null;
        ScriptScope scope1;
        if (scope == null) {
            scope1 = new ScriptScope(owner, parentScope);
        } else {
            scope1 = scope;
            bytecode.init(owner, scope, null);
        }
        // The event is bound by name even though the body never reads it.
        scope1.bindArguments(TwitterSettingsPage.eventArgs, arguments);
        scope1.requireVariable("verifyTwitter").call((Vector)null);
        return owner.undefinedValue;
    }

    VerifyTwitterClickFunction(ScriptHost friendfeedhost, ScriptScope scope) {
        super(friendfeedhost, scope, null);
        owner = friendfeedhost;
    }

    private final ScriptHost owner;
}
