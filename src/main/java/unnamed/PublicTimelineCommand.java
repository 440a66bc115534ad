package unnamed;

import java.util.Vector;

/**
 * Script handler that asks getTimeline for "public_timeline.json" with false as its second
 * argument.
 */
final class PublicTimelineCommand extends NativeFunction {

    private final ScriptHost context;

    PublicTimelineCommand(ScriptHost ctx, ScriptScope parentScope) {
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

        // No parameter names are bound, so all arguments are reachable only through "arguments".
        scp.bindArguments(null, a_scp); 

                scp.requireVariable("getTimeline")
                        .call(new ArgList(context, 2)
                                .append(new JsValue(context, "public_timeline.json"))
                                .append(context.falseValue));

        return context.undefinedValue;
    }
}
