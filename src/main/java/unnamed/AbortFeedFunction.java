/*
 * Native body of the menu page's abortFeed script function. It binds no named parameters and calls
 * abort on xmlhttp when the binaryOp test with code 13 against undefined holds. It then puts a new
 * "Quit" key, bound to the script's quit, on the soft-key bar.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "abortFeed" of the menu (the "Abort" soft key): cancels the running request and gives the
 * right soft key back to "Quit".
 */
final class AbortFeedFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        // Called without a scope, the function builds a fresh one under parentScope. Otherwise it
        // uses the caller's scope and initialises the frame with it.
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(null, args);
        if (owner.binaryOp(s.requireVariable("xmlhttp"), owner.undefinedValue, 13).toBoolean().booleanValue())
            s.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("abort").call(null);
        // The key is made from the labelClickKeys class with two arguments: the label first, then
        // the handler.
        s.requireVariable("window").toObject().getPropertyOrUndefined("softKeyBar").toObject().defineProperty("rightSoftKey").assign(owner.createObject(BrowserGlobals.labelClickKeys, new ArgList(owner, 2).append(new JsValue(owner, "Quit")).append(s.requireVariable("quit"))));
        return owner.undefinedValue;
    }

    AbortFeedFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
