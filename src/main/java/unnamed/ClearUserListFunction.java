/*
 * Native body of clearUserList. It fetches the element with id "twits" through
 * document.getElementById and stores it in the local feedDiv. When the binaryOp test with code 13
 * against null holds, it sets that element's textContent to the empty string.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "clearUserList": empties the element "twits" when the page has one.
 */
final class ClearUserListFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(null, args);
        // feedDiv is set in this call's scope, so every call looks the element up again.
        s.setValue("feedDiv", s.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "twits"))));
        if (owner.binaryOp(s.requireVariable("feedDiv"), owner.nullValue, 13).toBoolean().booleanValue())
            s.requireVariable("feedDiv").toObject().defineProperty("textContent").assign("");
        return owner.undefinedValue;
    }

    ClearUserListFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
