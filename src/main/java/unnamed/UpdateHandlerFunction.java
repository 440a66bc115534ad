/*
 * Runs the script function that handles a status update's state change, once xmlhttp has finished.
 * A 200 status clears the element with id update, confirms the update and stamps the time. A 204
 * only notes the cancellation, and every other status is thrown as a script error. The catch block
 * reports the error text both as the message and as the status text.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "updateHandler", the readystatechange handler of the status update: once the request is
 * done it empties the input and confirms the update, or reports the failure.
 */
final class UpdateHandlerFunction extends NativeFunction {

    /**
     * A null scope gets a fresh scope under the parent scope; a given scope is reused and the
     * frame initialised with it, before the arguments are bound.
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
        if (owner.binaryOp(s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("readyState"), new JsValue(owner, 4L), 12).toBoolean().booleanValue()) {
            try {
                s.setValue("status", s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("status"));
                if (owner.binaryOp(s.requireVariable("status"), new JsValue(owner, 200L), 12).toBoolean().booleanValue()) {
                    s.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "update"))).toObject().defineProperty("value").assign("");
                    s.requireVariable("showResponse").call(new ArgList(owner, 1).append(new JsValue(owner, "Your status has been shared on FriendFeed.")));
                    // The timestamp is the string concatenation of "Updated: " and a newly
                    // constructed Date.
                    s.requireVariable("setStatusText").call(new ArgList(owner, 1).append(owner.add(new JsValue(owner, "Updated: "), s.requireVariable("Date").construct(null))));
                } else if (owner.binaryOp(s.requireVariable("status"), new JsValue(owner, 204L), 12).toBoolean().booleanValue()) {
                    s.requireVariable("setStatusText").call(new ArgList(owner, 1).append(new JsValue(owner, "Request has been cancelled")));
                } else if (owner.binaryOp(s.requireVariable("status"), new JsValue(owner, 401L), 12).toBoolean().booleanValue()) {
                    throw new ScriptException(owner, new JsValue(owner, "FriendFeed could not authenticate you, please check your credentials and try again."));
                } else {
                    // This handler has no 404 case, so a missing resource lands here, e.g.
                    // statusText "Not Found" gives "Failed to make network request: Not
                    // Found(404)".
                    throw new ScriptException(owner, owner.add(owner.add(owner.add(owner.add(new JsValue(owner, "Failed to make network request: "), s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("statusText")), new JsValue(owner, "(")), s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("status")), new JsValue(owner, ")")));
                }
            } catch (ScriptException e) {
                // The error is bound as e in a child scope of s; only ScriptException is caught.
                ScriptScope c = new ScriptScope(owner, s);
                c.setValue("e", e.value);
                c.requireVariable("showResponse").call(new ArgList(owner, 1).append(c.requireVariable("e")));
                c.requireVariable("setStatusText").call(new ArgList(owner, 1).append(c.requireVariable("e")));
            }
        }
        return owner.undefinedValue;
    }

    UpdateHandlerFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
