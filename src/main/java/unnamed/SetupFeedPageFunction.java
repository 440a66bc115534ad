package unnamed;

import java.util.Vector;

/**
 * Script "setupFeedPage": sends key presses to keyDivert, loads the stored credentials, then
 * fetches the friends' feed when signed in, else the public feed.
 */
final class SetupFeedPageFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(null, args);
        // keyDivert becomes the body's onkeypress before anything else runs.
        s.requireVariable("document").toObject().getPropertyOrUndefined("body").toObject().defineProperty("onkeypress").assign(s.requireVariable("keyDivert"));
        // The stored credentials must be loaded before the twitid check below reads them.
        loadCredentials.invoke(null, null, null);
        // The twitid check picks the feed: "/public" with false when it holds, "/home" with true
        // otherwise.
        if (owner.binaryOp(s.requireVariable("twitid"), owner.nullValue, 12).toBoolean().booleanValue())
            s.requireVariable("getTimeline").call(new ArgList(owner, 2).append(new JsValue(owner, "/public")).append(owner.falseValue));
        else
            s.requireVariable("getTimeline").call(new ArgList(owner, 2).append(new JsValue(owner, "/home")).append(owner.trueValue));
        return owner.undefinedValue;
    }

    SetupFeedPageFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
        // The loader shares this function's host and scope.
        loadCredentials = new TwitterInitFunction(host, scope);
    }

    /**
     * The script setupExit, which loads twitid and twitpwd from the store and relabels the
     * signInOutAnchor link "Sign in" when no id is stored.
     */
    private final TwitterInitFunction loadCredentials;

    private final ScriptHost owner;
}
