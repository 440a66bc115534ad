/*
 * Native function that runs the user-feed fetch as a fixed chain of script operations on one call
 * scope. It reads the nickname, empties the "twits" element, shows a status text, then sets up the
 * shared xmlhttp request, its handler and the right soft key before sending. Every step goes
 * through the host's scope lookups, so each named global (setStatusText, abortFeed,
 * userFeedHandler, showResponse, twitid) must exist when it runs. A ScriptException from any step
 * ends the sequence in the catch block, which reports the error.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "getUserFeed": clears the feed list and requests the feed of the nickname typed in
 * "userid", with the stored credentials when there are any. While the request runs the right soft
 * key reads "Abort"; its result goes to userFeedHandler.
 */
final class GetUserFeedFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(null, args);
        try {
            s.setValue("user", s.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "userid"))).toObject().getPropertyOrUndefined("value"));
            // If either binaryOp test on user or user.length is true, a ScriptException is thrown;
            // it skips the request and reaches the catch, which shows the message.
            if (owner.binaryOp(s.requireVariable("user"), owner.nullValue, 12).toBoolean().booleanValue() || owner.binaryOp(s.requireVariable("user").toObject().getPropertyOrUndefined("length"), new JsValue(owner, 0L), 12).toBoolean().booleanValue())
                throw new ScriptException(owner, new JsValue(owner, "Please enter a FriendFeed nickname."));
            s.setValue("feedDiv", s.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "twits"))));
            // Removes firstChild until hasChildNodes is false, so the list is empty before new
            // entries are added.
            while (s.requireVariable("feedDiv").toObject().getPropertyOrUndefined("hasChildNodes").call(null).booleanValue())
                s.requireVariable("feedDiv").toObject().getPropertyOrUndefined("removeChild").call(new ArgList(owner, 1).append(s.requireVariable("feedDiv").toObject().getPropertyOrUndefined("firstChild")));
            s.requireVariable("setStatusText").call(new ArgList(owner, 1).append(new JsValue(owner, "Fetching data please wait...")));
            // The first branch creates the request object in the outer xmlhttp variable through
            // resolve; otherwise the existing request is aborted so it can be reused for this
            // fetch.
            if (owner.binaryOp(s.requireVariable("xmlhttp"), owner.undefinedValue, 12).toBoolean().booleanValue())
                s.resolve("xmlhttp").assign(s.requireVariable("CMXMLHttpRequest").construct(null));
            else
                s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("abort").call(null);
            // Right soft key becomes an "Abort" control that calls abortFeed; the catch block sets
            // it back to null.
            s.requireVariable("window").toObject().getPropertyOrUndefined("softKeyBar").toObject().defineProperty("rightSoftKey").assign(owner.createObject(BrowserGlobals.labelClickKeys, new ArgList(owner, 2).append(new JsValue(owner, "Abort")).append(s.requireVariable("abortFeed"))));
            // The handler is attached before open and send, so it sees every state change of this
            // request.
            s.requireVariable("xmlhttp").toObject().defineProperty("onreadystatechange").assign(s.requireVariable("userFeedHandler"));
            // escape turns characters of the nickname outside letters, digits and @*_+-./ into %XX
            // codes before they go into the path.
            s.setValue("url", owner.add(new JsValue(owner, "http://friendfeed.com/api/feed/user/"), s.requireVariable("escape").call(new ArgList(owner, 1).append(s.requireVariable("user")))));
            // With twitid set, open gets twitid and twitpwd as its third and fourth arguments;
            // otherwise only method and URL.
            if (owner.binaryOp(s.requireVariable("twitid"), owner.undefinedValue, 13).toBoolean().booleanValue())
                s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("open").call(new ArgList(owner, 4).append(new JsValue(owner, "GET")).append(s.requireVariable("url")).append(s.requireVariable("twitid")).append(s.requireVariable("twitpwd")));
            else
                s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("open").call(new ArgList(owner, 2).append(new JsValue(owner, "GET")).append(s.requireVariable("url")));
            s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("send").call(null);
        } catch (ScriptException e) {
            // A child scope binds the thrown value as e; only ScriptException is caught here,
            // other exceptions propagate.
            ScriptScope c = new ScriptScope(owner, s);
            c.setValue("e", e.value);
            c.requireVariable("window").toObject().getPropertyOrUndefined("softKeyBar").toObject().defineProperty("rightSoftKey").assign(owner.nullValue);
            c.requireVariable("showResponse").call(new ArgList(owner, 1).append(c.requireVariable("e")));
        }
        return owner.undefinedValue;
    }

    GetUserFeedFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
