/*
 * Runs the onresponse script callback in Java: it binds the call's arguments by
 * TellAFriendHost.responseParams into a scope, then calls the script's showResponse with a success
 * text when binaryOp with operator 12 on code and 200 is true, else with a failure text holding
 * the message and code in parentheses.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "onresponse(handle, code, message)", called by the tag object when a recommendation has
 * been sent (code 200) or has failed.
 */
final class OnResponseFunction extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope s;
        // A direct call gets a new scope under the defining scope; a construct call reuses the
        // given scope and initialises the frame without arguments.
        if (scope == null) {
            s = new ScriptScope(owner, parentScope);
        } else {
            s = scope;
            frame.init(owner, scope, null);
        }
        s.bindArguments(TellAFriendHost.responseParams, args);
        if (owner.binaryOp(s.requireVariable("code"), new JsValue(owner, 200L), 12).toBoolean().booleanValue())
            s.requireVariable("showResponse").call(new ArgList(owner, 1).append(new JsValue(owner, "Your recommendation has been sent.")));
        else
            s.requireVariable("showResponse").call(new ArgList(owner, 1).append(owner.add(owner.add(owner.add(owner.add(new JsValue(owner, "Could not send your recommendation: "), s.requireVariable("message")), new JsValue(owner, "(")), s.requireVariable("code")), new JsValue(owner, ")"))));
        return owner.undefinedValue;
    }

    OnResponseFunction(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        owner = host;
    }

    private final ScriptHost owner;
}
