/*
 * Reads the values of yourName, phoneNumber and friendPhoneNumber into the scope variables name,
 * number and friend, rejects the first that fails its check by throwing a script message, then
 * shows a waiting note and passes the three to tag.send. Every ScriptException raised in the try
 * block, whether from the checks, from showResponse or from send, is caught and its value handed
 * to showResponse.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "sendToTag" (the "Send" soft key): checks the three inputs and has the tag object send the
 * recommendation from the user's name and number to the friend's number; the result arrives
 * through onresponse.
 */
final class SendToTagFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        // With no scope, a new one under parentScope holds the three variables; otherwise they are
        // set on the caller's scope.
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(null, args);
        try {
            s.setValue("name", s.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "yourName"))).toObject().getPropertyOrUndefined("value"));
            s.setValue("number", s.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "phoneNumber"))).toObject().getPropertyOrUndefined("value"));
            s.setValue("friend", s.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "friendPhoneNumber"))).toObject().getPropertyOrUndefined("value"));
            // A field fails when binaryOp with code 12 is true either for the value against null
            // or for its length against 0; the checks run in order, so only the first failing
            // field's message is shown.
            if (owner.binaryOp(s.requireVariable("name"), owner.nullValue, 12).toBoolean().booleanValue() || owner.binaryOp(s.requireVariable("name").toObject().getPropertyOrUndefined("length"), new JsValue(owner, 0L), 12).toBoolean().booleanValue())
                throw new ScriptException(owner, new JsValue(owner, "Please enter your name."));
            if (owner.binaryOp(s.requireVariable("number"), owner.nullValue, 12).toBoolean().booleanValue() || owner.binaryOp(s.requireVariable("number").toObject().getPropertyOrUndefined("length"), new JsValue(owner, 0L), 12).toBoolean().booleanValue())
                throw new ScriptException(owner, new JsValue(owner, "Please enter your phone number."));
            if (owner.binaryOp(s.requireVariable("friend"), owner.nullValue, 12).toBoolean().booleanValue() || owner.binaryOp(s.requireVariable("friend").toObject().getPropertyOrUndefined("length"), new JsValue(owner, 0L), 12).toBoolean().booleanValue())
                throw new ScriptException(owner, new JsValue(owner, "Please enter your friend's phone number."));
            // The waiting note appears only after all three checks have passed.
            s.requireVariable("showResponse").call(new ArgList(owner, 1).append(new JsValue(owner, "Sending, please wait...")));
            s.requireVariable("tag").toObject().getPropertyOrUndefined("send").call(new ArgList(owner, 3).append(s.requireVariable("name")).append(s.requireVariable("number")).append(s.requireVariable("friend")));
        } catch (ScriptException e) {
            // The caught value is bound as e in a child scope of s, so showResponse receives
            // exactly the thrown value.
            ScriptScope c = new ScriptScope(owner, s);
            c.setValue("e", e.value);
            c.requireVariable("showResponse").call(new ArgList(owner, 1).append(c.requireVariable("e")));
        }
        return owner.undefinedValue;
    }

    SendToTagFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
