package unnamed;

import java.util.Vector;

/**
 * Script handler that asks getTimeline for "public_timeline.json" with false as its second
 * argument.
 */
final class PublicTimelineCommand extends ScriptFunction {

    private final TimelinePageScript context;

    PublicTimelineCommand(TimelinePageScript ctx, ScriptScope parentScope) {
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

        // No parameter names are bound, so all arguments are reachable only through "arguments".
        scp.bindArguments(null, a_scp); 

                scp.requireVariable("getTimeline")
                        .call(new ArgumentList(context, 2)
                                .push(new ScriptValue(context, "public_timeline.json"))
                                .push(context.falseValue));

        return context.undefinedValue;
    }
}
