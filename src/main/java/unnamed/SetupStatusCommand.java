package unnamed;

import java.util.Vector;

/**
 * Script handler that delegates to setupStatusPage with no arguments.
 */
final class SetupStatusCommand extends NativeFunction {

    private final ScriptHost context;

    SetupStatusCommand(ScriptHost ctx, ScriptScope parentScope) {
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

        // Binding eventArgs keeps the handler's signature the same as GoToMenuCommand's.
        scp.bindArguments(StatusHost.eventArgs, a_scp); 

                scp.requireVariable("setupStatusPage").call((Vector) null);

        return context.undefinedValue;
    }
}
