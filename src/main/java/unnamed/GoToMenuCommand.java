package unnamed;

import java.util.Vector;

/**
 * Script handler that sends the window to menu.html through window.location.assign.
 */
final class GoToMenuCommand extends ScriptFunction {

    private final StatusPageScript context;

    GoToMenuCommand(StatusPageScript ctx, ScriptScope parentScope) {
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

        // Event arguments are bound even though navigation does not read them.
        scp.bindArguments(StatusPageScript.eventParams, a_scp); 

                scp.requireVariable("window").toObject().getProperty("location").toObject().getProperty("assign").call(new ArgumentList(context, 1).push(new ScriptValue(context, "menu.html")));

        return context.undefinedValue;
    }
}
