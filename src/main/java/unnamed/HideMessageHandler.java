package unnamed;

import java.util.Vector;

/**
 * On a key press, hides messageBox if it exists and is currently "visible"; otherwise does
 * nothing.
 */
final class HideMessageHandler extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame bytecode, Vector arguments) {
        Object obj = null;
        ScriptScope scope1;
        if (scope == null) {
            scope1 = new ScriptScope(owner, parentScope);
        } else {
            scope1 = scope;
            bytecode.init(owner, scope, null);
        }
        scope1.bindArguments(StatusHost.keyHandlerArgs, arguments);
        scope1.setValue("messageBox", scope1.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "messageBox"))));
        // The existence check comes first, so the style of a missing element is never read.
        if (new JsValue(owner, owner.binaryOp(scope1.requireVariable("messageBox"), owner.nullValue, 13).toBoolean().booleanValue() && owner.binaryOp(scope1.requireVariable("messageBox").toObject().getPropertyOrUndefined("style").toObject().getPropertyOrUndefined("visibility"), new JsValue(owner, "visible"), 12).toBoolean().booleanValue()).toBoolean().booleanValue())
            scope1.requireVariable("messageBox").toObject().getPropertyOrUndefined("style").toObject().defineProperty("visibility").assign("hidden");
        return owner.undefinedValue;
    }

    HideMessageHandler(ScriptHost statushost, ScriptScope scope) {
        super(statushost, scope, null);
        owner = statushost;
    }

    private final ScriptHost owner;
}
