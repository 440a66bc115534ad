/*
 * Prepares the feed page when it loads. It routes body key presses to keyDivert and reads the
 * stored "twitid" and "twitpwd" values from CMLocalStore into script variables. It then either
 * puts the page into a signed-out state or focuses the update field. Each stored value passes
 * through the variable "tmp", and two binaryOp tests decide whether it is kept.
 */
package unnamed;

import java.util.Vector;

final class FeedInitHandler extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope activation;
        if (scope == null) {
            activation = new ScriptScope(owner, parentScope);
        } else {
            activation = scope;
            frame.init(owner, scope, null);
        }
        // Binds no parameter names; the arguments are still passed to bindArguments.
        activation.bindArguments(null, args);
        // Every key press on the body then runs the global keyDivert, which BrowserGlobals binds
        // to HideMessageHandler.
        activation.requireVariable("document").toObject().getPropertyOrUndefined("body").toObject().defineProperty("onkeypress").assign(activation.requireVariable("keyDivert"));
        // twitid is reset to null before the lookup, so it stays null unless the stored value
        // passes both tests.
        activation.resolve("twitid").assign(owner.nullValue);
        activation.setValue("tmp", activation.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("getString").call(new ArgList(owner, 1).append(new JsValue(owner, "twitid"))));
        if (owner.binaryOp(activation.requireVariable("tmp"), owner.nullValue, 13).toBoolean().booleanValue()) {
            // When the binaryOp code 13 test on tmp and null is true, the code 16 test compares
            // tmp.length with 0 and picks either tmp or null.
            activation.resolve("twitid").assign(owner.binaryOp(activation.requireVariable("tmp").toObject().getPropertyOrUndefined("length"), new JsValue(owner, 0L), 16).toBoolean().booleanValue() ? activation.requireVariable("tmp") : owner.nullValue);
        }
        activation.resolve("twitwpd").assign(owner.nullValue);
        // "tmp" is reused for the password lookup, which follows the same two-step test as twitid.
        activation.resolve("tmp").assign(activation.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("getString").call(new ArgList(owner, 1).append(new JsValue(owner, "twitpwd"))));
        if (owner.binaryOp(activation.requireVariable("tmp"), owner.nullValue, 13).toBoolean().booleanValue()) {
            activation.resolve("twitpwd").assign(owner.binaryOp(activation.requireVariable("tmp").toObject().getPropertyOrUndefined("length"), new JsValue(owner, 0L), 16).toBoolean().booleanValue() ? activation.requireVariable("tmp") : owner.nullValue);
        }
        // The binaryOp code 12 test on twitid and null selects the signed-out branch. That branch
        // labels the anchor "Sign in", disables "update" and "updatebutton", and shows the prompt
        // both through showResponse and in the status text.
        if (owner.binaryOp(activation.requireVariable("twitid"), owner.nullValue, 12).toBoolean().booleanValue()) {
            activation.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "signInOutAnchor"))).toObject().defineProperty("textContent").assign("Sign in");
            activation.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "update"))).toObject().defineProperty("disabled").assign(owner.trueValue);
            activation.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "updatebutton"))).toObject().defineProperty("disabled").assign(owner.trueValue);
            activation.requireVariable("showResponse").call(new ArgList(owner, 1).append(new JsValue(owner, "Sign in to update your status.")));
            activation.requireVariable("setStatusText").call(new ArgList(owner, 1).append(new JsValue(owner, "Sign in to update your status.  Select 'Menu' to go back.")));
        } else {
            // Otherwise it only calls focus on the "update" element.
            activation.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "update"))).toObject().getPropertyOrUndefined("focus").call(null);
        }
        return owner.undefinedValue;
    }

    FeedInitHandler(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
