package unnamed;

import java.util.Vector;

/**
 * Registered as key1_onclick. It sends the window to exitpage.html and returns undefined.
 */
final class ExitPageHandler extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame bytecode, Vector arguments) {
        Object obj = null;
        ScriptScope scope1;
        if (scope == null) {
            scope1 = new ScriptScope(owner, parentScope);
        } else {
            scope1 = scope;
            bytecode.init(owner, scope, null);
        }
        // The single parameter is bound under the name "event".
        scope1.bindArguments(BrowserGlobals.eventKeys, arguments);
        scope1.requireVariable("window").toObject().getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "exitpage.html")));
        return owner.undefinedValue;
    }

    ExitPageHandler(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
