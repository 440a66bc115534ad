/*
 * Script event handler that calls signOut with no arguments. It returns undefined whatever signOut
 * returns.
 */
package unnamed;

import java.util.Vector;

final class SignOutCommand extends NativeFunction {

    private final ScriptHost context;

    SignOutCommand(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        context = host;
    }

    /**
     * The activation is either a new scope chained to the defining scope, or the caller's scope
     * after frame.init has run on it.
     */
    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope activation = null;

        if (scope == null) {
            activation = new ScriptScope(context, this.parentScope);
        } else {
            activation = scope;
            frame.init(context, scope, null);
        }

        // Names listed in TellAFriendHost.eventParams are bound from the arguments before
        // signOut is looked up.
        activation.bindArguments(TellAFriendHost.eventParams, args); 

            // Any script exception from signOut, or a TypeError if signOut is undefined,
            // propagates to the caller.
            activation.requireVariable("signOut")
                    .call(null);

        return context.undefinedValue;
    }
}
