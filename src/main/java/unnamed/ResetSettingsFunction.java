/*
 * Clears the saved sign-in: removes the "twitter" marker from CMLocalStore when exists reports it,
 * then removes the twitid and twitpwd entries and blanks the value of the inputs with those ids.
 * Each step looks up its global by name through the scope, and the function returns undefined.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "resetSettings": forgets the stored credentials and the signed-in marker and empties both
 * inputs.
 */
final class ResetSettingsFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        // Called without a scope, the body runs in a fresh scope under parentScope; otherwise it
        // reuses the caller's scope and initialises the frame with it.
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(null, args);
        // Only the marker is guarded by exists; the two credential keys below are removed whether
        // or not they are stored.
        if (s.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("exists").call(new ArgList(owner, 1).append(new JsValue(owner, "twitter"))).toBoolean().booleanValue())
            s.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("remove").call(new ArgList(owner, 1).append(new JsValue(owner, "twitter")));
        s.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("remove").call(new ArgList(owner, 1).append(new JsValue(owner, "twitid")));
        s.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("remove").call(new ArgList(owner, 1).append(new JsValue(owner, "twitpwd")));
        s.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "twitid"))).toObject().defineProperty("value").assign("");
        s.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "twitpwd"))).toObject().defineProperty("value").assign("");
        return owner.undefinedValue;
    }

    ResetSettingsFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
