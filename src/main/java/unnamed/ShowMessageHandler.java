/*
 * Shows a message. It binds the argument as "message", then either writes it into "messageBox" and
 * makes the box visible, or passes it to window.alert.
 */
package unnamed;

import java.util.Vector;

final class ShowMessageHandler extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope activation;
        if (scope == null) {
            activation = new ScriptScope(owner, parentScope);
        } else {
            activation = scope;
            frame.init(owner, scope, null);
        }
        activation.bindArguments(TellAFriendHost.messageParams, args);
        activation.setValue("messageBox", activation.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "messageBox"))));
        // The binaryOp code 46 test on message and null selects the in-page display.
        if (owner.binaryOp(activation.requireVariable("message"), owner.nullValue, 46).toBoolean().booleanValue()) {
            activation.requireVariable("messageBox").toObject().defineProperty("textContent").assign(activation.requireVariable("message"));
            activation.requireVariable("messageBox").toObject().getPropertyOrUndefined("style").toObject().defineProperty("visibility").assign("visible");
        } else {
            // In the other case, the message goes to a window.alert dialog instead.
            activation.requireVariable("window").toObject().getPropertyOrUndefined("alert").call(new ArgList(owner, 1).append(activation.requireVariable("message")));
        }
        return owner.undefinedValue;
    }

    ShowMessageHandler(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
