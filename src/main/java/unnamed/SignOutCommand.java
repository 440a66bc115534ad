package unnamed;

import java.util.Vector;

/**
 * Script handler that calls the page's signOut function with no arguments.
 */
final class SignOutCommand extends ScriptFunction {

    private final SignOutPageScript context;

    SignOutCommand(SignOutPageScript ctx, ScriptScope parentScope) {
        super(ctx, parentScope, null);
        context = ctx;
    }

    public final ScriptValue execute(ScriptScope s_scp, CallFrame s_frame, Vector a_scp) {
        ScriptScope scp = null;

        if (s_scp == null) {
            scp = new ScriptScope(context, this.scope);
        } else {
            scp = s_scp;
            s_frame.activate(context, s_scp, null);
        }

        // Names listed in SignOutPageScript.eventFields are bound from the arguments before
        // signOut is looked up.
        scp.bindArguments(SignOutPageScript.eventFields, a_scp); 

            scp.requireVariable("signOut")
                    .call((Vector) null);

        return context.undefinedValue;
    }
}
