/*
 * Script event handler that calls setupStatusPage with no arguments, after binding the
 * StatusHost.eventParams parameters into its activation.
 */
package unnamed;

import java.util.Vector;

final class SetupStatusCommand extends NativeFunction {

    private final ScriptHost context;

    SetupStatusCommand(ScriptHost host, ScriptScope scope) {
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

        activation.bindArguments(StatusHost.eventParams, args); 

                // Passing null gives setupStatusPage an empty argument list.
                activation.requireVariable("setupStatusPage").call(null);

        return context.undefinedValue;
    }
}
