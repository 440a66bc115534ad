package unnamed;

import java.util.Vector;

/**
 * Script "key0_onclick" of the menu (the "Tell A Friend" soft key): opens tellAFriend.html, naming
 * menu.html as the page to go back to.
 */
final class Key0ClickFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(BrowserGlobals.eventParams, args);
        // location and assign are read without checks. If either is missing, toObject raises a
        // TypeError. "from" names the page to return to.
        s.requireVariable("window").toObject().getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign").call(new ArgList(owner, 1).append(new JsValue(owner, "tellAFriend.html?from=menu.html")));
        return owner.undefinedValue;
    }

    Key0ClickFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
