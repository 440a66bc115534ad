/*
 * Copies the current values of the inputs twitid and twitpwd into CMLocalStore under the same
 * keys, then stores the string "true" under "twitter"; it returns undefined.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "saveTwitterCreds": stores the nickname and remote key from the inputs twitid and twitpwd,
 * and the "twitter" key that marks the user as signed in.
 */
final class SaveTwitterCredsFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        // A null scope gets a new scope under parentScope; a given scope is reused and the frame
        // is initialised with it.
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(null, args);
        // The element's value property is passed as read, with no conversion, as the second
        // setString argument.
        s.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("setString").call(new ArgList(owner, 2).append(new JsValue(owner, "twitid")).append(s.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "twitid"))).toObject().getPropertyOrUndefined("value")));
        s.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("setString").call(new ArgList(owner, 2).append(new JsValue(owner, "twitpwd")).append(s.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, 1).append(new JsValue(owner, "twitpwd"))).toObject().getPropertyOrUndefined("value")));
        // The marker is written last, after both credential entries, and holds the string "true"
        // rather than a boolean.
        s.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("setString").call(new ArgList(owner, 2).append(new JsValue(owner, "twitter")).append(new JsValue(owner, "true")));
        return owner.undefinedValue;
    }

    SaveTwitterCredsFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
