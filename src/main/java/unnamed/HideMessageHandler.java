package unnamed;

import java.util.Vector;

/**
 * On a key press, hides messageBox if it exists and is currently "visible"; otherwise does
 * nothing.
 */
final class HideMessageHandler extends NativeFunction {

    public final JsValue invoke(Scope scope, CallFrame bytecode, Vector arguments) {
        Object obj = null;
        Scope scope1;
        if (scope == null) {
            scope1 = new Scope(owner, name);
        } else {
            scope1 = scope;
            bytecode.init(owner, scope, null);
        }
        scope1.bindArguments(StatusHost.keyHandlerArgs, arguments);
        scope1.setValue("messageBox", scope1.requireVariable("document").asObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "messageBox"))));
        // The existence check comes first, so the style of a missing element is never read.
        if (new JsValue(owner, owner.operate(scope1.requireVariable("messageBox"), owner.nullValue, 13).toBoolean().isTrue() && owner.operate(scope1.requireVariable("messageBox").asObject().getPropertyOrUndefined("style").asObject().getPropertyOrUndefined("visibility"), new JsValue(owner, "visible"), 12).toBoolean().isTrue()).toBoolean().isTrue())
            scope1.requireVariable("messageBox").asObject().getPropertyOrUndefined("style").asObject().defineProperty("visibility").assign("hidden");
        return owner.undefinedValue;
    }

    HideMessageHandler(StatusHost statushost, Scope scope) {
        super(statushost, scope, null);
        owner = statushost;
    }

    private final StatusHost owner;
}
