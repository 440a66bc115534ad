/*
 * Runs the script function that handles a feed request's state change. When the request in the
 * script variable xmlhttp has finished, it puts back the Quit soft key. It then parses and shows a
 * successful feed, or turns each failure status into a thrown script error that one catch block
 * reports. Every name it uses is looked up in the scope, so xmlhttp, window, quit, CMJSON,
 * showJSONTwits, showResponse, setStatusText and Date must exist when it runs.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "timelineHandler", the readystatechange handler of the menu's feed requests: once the
 * request is done the right soft key reads "Quit" again, and the feed is shown or its failure
 * reported.
 */
final class TimelineHandlerFunction extends NativeFunction {

    /**
     * With a null scope it builds a fresh scope under the function's parent scope; otherwise it
     * reuses the caller's scope and initialises the frame with it. Either way the arguments are
     * bound before the body runs, and a normal return yields undefined.
     */
    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(null, args);
        // Nothing happens until readyState compares true against 4 through binaryOp; earlier state
        // changes fall straight through to the return.
        if (owner.binaryOp(s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("readyState"), new JsValue(owner, 4L), 12).toBoolean().booleanValue()) {
            // The soft key is reset before the try, so it reads Quit again whether the status is
            // good or bad.
            s.requireVariable("window").toObject().getPropertyOrUndefined("softKeyBar").toObject().defineProperty("rightSoftKey").assign(owner.createObject(BrowserGlobals.labelClickKeys, new ArgList(owner, 2).append(new JsValue(owner, "Quit")).append(s.requireVariable("quit"))));
            try {
                s.setValue("status", s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("status"));
                if (owner.binaryOp(s.requireVariable("status"), new JsValue(owner, 200L), 12).toBoolean().booleanValue()) {
                    s.setValue("json", s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("responseText"));
                    // The || short-circuits, so a null responseText is reported before its length
                    // is read; an empty string is reported the same way.
                    if (owner.binaryOp(s.requireVariable("json"), owner.nullValue, 12).toBoolean().booleanValue() || owner.binaryOp(s.requireVariable("json").toObject().getPropertyOrUndefined("length"), new JsValue(owner, 0L), 12).toBoolean().booleanValue())
                        throw new ScriptException(owner, new JsValue(owner, "Empty FriendFeed data feed encountered"));
                    s.setValue("jsonTwits", s.requireVariable("CMJSON").toObject().getPropertyOrUndefined("fromString").call(new ArgList(owner, 1).append(s.requireVariable("json"))));
                    s.requireVariable("showJSONTwits").call(new ArgList(owner, 1).append(s.requireVariable("jsonTwits")));
                } else if (owner.binaryOp(s.requireVariable("status"), new JsValue(owner, 204L), 12).toBoolean().booleanValue()) {
                    // A 204 status is not an error: it only sets the status text and never reaches
                    // the catch.
                    s.requireVariable("setStatusText").call(new ArgList(owner, 1).append(new JsValue(owner, "Request has been cancelled")));
                } else if (owner.binaryOp(s.requireVariable("status"), new JsValue(owner, 401L), 12).toBoolean().booleanValue()) {
                    throw new ScriptException(owner, new JsValue(owner, "FriendFeed could not authenticate you, please check your credentials and try again."));
                } else if (owner.binaryOp(s.requireVariable("status"), new JsValue(owner, 404L), 12).toBoolean().booleanValue()) {
                    throw new ScriptException(owner, new JsValue(owner, "FriendFeed could not find the specified user account."));
                } else {
                    // Any other status builds a message by concatenation, e.g. statusText "Server
                    // Error" with status 500 gives "Failed to make network request: Server
                    // Error(500)", with no space before the bracket.
                    throw new ScriptException(owner, owner.add(owner.add(owner.add(owner.add(new JsValue(owner, "Failed to make network request: "), s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("statusText")), new JsValue(owner, "(")), s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("status")), new JsValue(owner, ")")));
                }
            } catch (ScriptException e) {
                // The caught value is bound as e in a child scope of s, leaving s unchanged; only
                // ScriptException is caught, so other Java exceptions leave the method.
                ScriptScope c = new ScriptScope(owner, s);
                c.setValue("e", e.value);
                c.requireVariable("showResponse").call(new ArgList(owner, 1).append(c.requireVariable("e")));
                c.requireVariable("setStatusText").call(new ArgList(owner, 1).append(owner.add(new JsValue(owner, "Updated: "), c.requireVariable("Date").construct(null))));
            }
        }
        return owner.undefinedValue;
    }

    TimelineHandlerFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
