package unnamed;

import java.util.Vector;

/**
 * Script handler that delegates to setupStatusPage with no arguments.
 */
final class SetupStatusCommand extends ScriptFunction {

    private final StatusPageScript context;

    SetupStatusCommand(StatusPageScript ctx, ScriptScope parentScope) {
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

        // Binding eventParams keeps the handler's signature the same as GoToMenuCommand's.
        scp.bindArguments(StatusPageScript.eventParams, a_scp); 

                scp.requireVariable("setupStatusPage").call((Vector) null);

        return context.undefinedValue;
    }
}
