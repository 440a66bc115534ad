/*
 * Native body of the user page's abortFeed. It binds no named parameters and calls abort on
 * xmlhttp when the binaryOp test with code 13 against undefined holds. It then sets the right soft
 * key to null.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "abortFeed" of the user page (the "Abort" soft key): cancels the running request and
 * removes the right soft key.
 */
final class AbortUserFeedFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        // Without a caller scope, a new scope under parentScope holds the locals. Otherwise the
        // given scope is reused and the frame is initialised with it.
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(null, args);
        if (owner.binaryOp(s.requireVariable("xmlhttp"), owner.undefinedValue, 13).toBoolean().booleanValue())
            s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("abort").call(null);
        // The right key is cleared whether or not the abort ran.
        s.requireVariable("window").toObject().getPropertyOrUndefined("softKeyBar").toObject().defineProperty("rightSoftKey").assign(owner.nullValue);
        return owner.undefinedValue;
    }

    AbortUserFeedFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
