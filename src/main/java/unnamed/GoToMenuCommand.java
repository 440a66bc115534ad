package unnamed;

import java.util.Vector;

/**
 * Script handler that sends the window to menu.html through window.location.assign.
 */
final class GoToMenuCommand extends NativeFunction {

    private final ScriptHost context;

    GoToMenuCommand(ScriptHost ctx, ScriptScope parentScope) {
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

        // Event arguments are bound even though navigation does not read them.
        scp.bindArguments(StatusHost.eventArgs, a_scp); 

                scp.requireVariable("window").toObject().getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign").call(new ArgList(context, 1).append(new JsValue(context, "menu.html")));

        return context.undefinedValue;
    }
}
