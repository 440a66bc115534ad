package unnamed;

import java.util.Vector;

/**
 * Script "setupUserPage": sends key presses to keyDivert, loads the stored credentials and focuses
 * the nickname input.
 */
final class UserPageSetupFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(null, args);
        // Key presses are routed before the credentials load, so keyDivert is already in place
        // even if loading throws.
        s.requireVariable("document").toObject().getPropertyOrUndefined("body").toObject().defineProperty("onkeypress").assign(s.requireVariable("keyDivert"));
        // This is called directly, not through a script variable, so rebinding setupExit in the
        // scope does not change what runs here.
        loadCredentials.invoke(null, null, null);
        s.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "userid"))).toObject().getPropertyOrUndefined("focus").call(null);
        return owner.undefinedValue;
    }

    UserPageSetupFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
        loadCredentials = new TwitterInitFunction(host, scope);
    }

    /**
     * The script setupExit, which loads twitid and twitpwd from the store and relabels the
     * signInOutAnchor link "Sign in" when no id is stored.
     */
    private final TwitterInitFunction loadCredentials;

    private final ScriptHost owner;
}
