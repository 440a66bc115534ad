package unnamed;

import java.util.Vector;

/**
 * Status page init: hooks key presses, loads twitid and twitpwd from CMLocalStore, then either
 * disables updating or focuses the update field.
 */
final class FeedInitHandler extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame bytecode, Vector arguments) {
        Object obj = null;
        ScriptScope scope1;
        if (scope == null) {
            scope1 = new ScriptScope(owner, parentScope);
        } else {
            scope1 = scope;
            bytecode.init(owner, scope, null);
        }
        scope1.bindArguments(null, arguments);
        scope1.requireVariable("document").toObject().getPropertyOrUndefined("body").toObject().defineProperty("onkeypress").assign(scope1.requireVariable("keyDivert"));
        // twitid is reset to null first, so an empty or missing stored value leaves it null.
        scope1.resolve("twitid").assign(owner.nullValue);
        scope1.setValue("tmp", scope1.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("getString").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "twitid"))));
        if (owner.binaryOp(scope1.requireVariable("tmp"), owner.nullValue, 13).toBoolean().booleanValue()) {
            // Operation 16 against 0 on the length keeps only a non-empty string; otherwise the
            // value is null.
            scope1.resolve("twitid").assign(owner.binaryOp(scope1.requireVariable("tmp").toObject().getPropertyOrUndefined("length"), new JsValue(owner, 0L), 16).toBoolean().booleanValue() ? scope1.requireVariable("tmp") : owner.nullValue);
        }
        // The reset writes "twitwpd", while the lines below write "twitpwd".
        scope1.resolve("twitwpd").assign(owner.nullValue);
        scope1.resolve("tmp").assign(scope1.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("getString").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "twitpwd"))));
        if (owner.binaryOp(scope1.requireVariable("tmp"), owner.nullValue, 13).toBoolean().booleanValue()) {
            scope1.resolve("twitpwd").assign(owner.binaryOp(scope1.requireVariable("tmp").toObject().getPropertyOrUndefined("length"), new JsValue(owner, 0L), 16).toBoolean().booleanValue() ? scope1.requireVariable("tmp") : owner.nullValue);
        }
        // With no stored id, the update controls are disabled and the user is prompted to sign in.
        if (owner.binaryOp(scope1.requireVariable("twitid"), owner.nullValue, 12).toBoolean().booleanValue()) {
            scope1.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "signInOutAnchor"))).toObject().defineProperty("textContent").assign("Sign in");
            scope1.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "update"))).toObject().defineProperty("disabled").assign(owner.trueValue);
            scope1.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "updatebutton"))).toObject().defineProperty("disabled").assign(owner.trueValue);
            scope1.requireVariable("showResponse").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "Sign in to update your status.")));
            scope1.requireVariable("setStatusText").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "Sign in to update your status.  Select 'Menu' to go back.")));
        } else {
            scope1.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "update"))).toObject().getPropertyOrUndefined("focus").call((Vector)null);
        }
        return owner.undefinedValue;
    }

    FeedInitHandler(ScriptHost statushost, ScriptScope scope) {
        super(statushost, scope, null);
        owner = statushost;
    }

    private final ScriptHost owner;
}
