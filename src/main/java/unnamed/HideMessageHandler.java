/*
 * Key-press handler that hides the element "messageBox" when its style.visibility is set and the
 * tests below pass. It binds its argument as "keyPressed".
 */
package unnamed;

import java.util.Vector;

final class HideMessageHandler extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope activation;
        if (scope == null) {
            activation = new ScriptScope(owner, parentScope);
        } else {
            activation = scope;
            frame.init(owner, scope, null);
        }
        activation.bindArguments(StatusHost.keyPressedParams, args);
        activation.setValue("messageBox", activation.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "messageBox"))));
        // Both binaryOp tests must be true: code 13 on messageBox and null, then code 12 on its
        // style.visibility and "visible". Java's && evaluates the second test only when the first
        // is true.
        if (new JsValue(owner, owner.binaryOp(activation.requireVariable("messageBox"), owner.nullValue, 13).toBoolean().booleanValue() && owner.binaryOp(activation.requireVariable("messageBox").toObject().getPropertyOrUndefined("style").toObject().getPropertyOrUndefined("visibility"), new JsValue(owner, "visible"), 12).toBoolean().booleanValue()).toBoolean().booleanValue())
            activation.requireVariable("messageBox").toObject().getPropertyOrUndefined("style").toObject().defineProperty("visibility").assign("hidden");
        return owner.undefinedValue;
    }

    HideMessageHandler(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
