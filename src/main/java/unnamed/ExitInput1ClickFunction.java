package unnamed;

import java.util.Vector;

/**
 * Script "u2_input1_onclick" (the "Tell A Friend" button of the exit page): opens tellAFriend.html,
 * naming exitpage.html as the page to go back to.
 */
final class ExitInput1ClickFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        // A null scope means a direct call, so the function gets a fresh scope under parentScope.
        // Otherwise it runs in the given scope and sets up frame on it.
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(ExitPageGlobals.eventParams, args);
        s.requireVariable("window").toObject().getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign").call(new ArgList(owner, 1).append(new JsValue(owner, "tellAFriend.html?from=exitpage.html")));
        return owner.undefinedValue;
    }

    ExitInput1ClickFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
