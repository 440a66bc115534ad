package unnamed;

import java.util.Vector;

/**
 * Script handler that calls the page's signOut function with no arguments.
 */
final class SignOutCommand extends NativeFunction {

    private final ScriptHost context;

    SignOutCommand(ScriptHost ctx, ScriptScope parentScope) {
        super(ctx, parentScope, null);
        context = ctx;
    }

    public final JsValue invoke(ScriptScope s_scp, CallFrame s_frame, Vector a_scp) {
        ScriptScope scp = null;

        if (s_scp == null) {
            scp = new ScriptScope(context, this.parentScope);
        } else {
            scp = s_scp;
            s_frame.init(context, s_scp, null);
        }

        // Names listed in TellAFriendHost.eventFields are bound from the arguments before
        // signOut is looked up.
        scp.bindArguments(TellAFriendHost.eventFields, a_scp); 

            scp.requireVariable("signOut")
                    .call((Vector) null);

        return context.undefinedValue;
    }
}
