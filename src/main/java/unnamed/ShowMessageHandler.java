package unnamed;

import java.util.Vector;

/**
 * Shows "message" in the messageBox element. Operation 46 against null selects this path;
 * otherwise the message goes to window.alert.
 */
final class ShowMessageHandler extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame bytecode, Vector arguments) {
        Object obj = null;
        ScriptScope scope1;
        if (scope == null) {
            scope1 = new ScriptScope(owner, parentScope);
        } else {
            scope1 = scope;
            bytecode.init(owner, scope, null);
        }
        scope1.bindArguments(TellAFriendHost.messageFields, arguments);
        // The element is looked up on every call and stored in the scope as "messageBox".
        scope1.setValue("messageBox", scope1.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "messageBox"))));
        if (owner.binaryOp(scope1.requireVariable("message"), owner.nullValue, 46).toBoolean().booleanValue()) {
            scope1.requireVariable("messageBox").toObject().defineProperty("textContent").assign(scope1.requireVariable("message"));
            // The box is made visible only after its text has been set.
            scope1.requireVariable("messageBox").toObject().getPropertyOrUndefined("style").toObject().defineProperty("visibility").assign("visible");
        } else {
            scope1.requireVariable("window").toObject().getPropertyOrUndefined("alert").call(new ArgList(owner, (byte) 1).append(scope1.requireVariable("message")));
        }
        return owner.undefinedValue;
    }

    ShowMessageHandler(ScriptHost tafhost, ScriptScope scope) {
        super(tafhost, scope, null);
        owner = tafhost;
    }

    private final ScriptHost owner;
}
