/*
 * Script handler that asks getTimeline to load "public_timeline.json", passing false as its second
 * argument. The function declares no parameters, so any arguments are reachable only through the
 * arguments object.
 */
package unnamed;

import java.util.Vector;

final class PublicTimelineCommand extends NativeFunction {

    private final ScriptHost context;

    PublicTimelineCommand(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        context = host;
    }

    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope activation = null;

        if (scope == null) {
            activation = new ScriptScope(context, this.parentScope);
        } else {
            activation = scope;
            frame.init(context, scope, null);
        }

        // With null names, every argument value goes straight into the arguments object.
        activation.bindArguments(null, args); 

                activation.requireVariable("getTimeline")
                        .call(new ArgList(context, 2)
                                .append(new JsValue(context, "public_timeline.json"))
                                .append(context.falseValue));

        return context.undefinedValue;
    }
}
