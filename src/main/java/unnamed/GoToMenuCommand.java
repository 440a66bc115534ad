/*
 * Script click handler that sends the browser window to menu.html through window.location.assign.
 * The event parameters named in StatusHost.eventParams are bound first; the arguments themselves
 * are not used.
 */
package unnamed;

import java.util.Vector;

final class GoToMenuCommand extends NativeFunction {

    private final ScriptHost context;

    GoToMenuCommand(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        context = host;
    }

    /**
     * The activation is either a new scope chained to the defining scope, or the caller's scope
     * after frame.init has run on it.
     */
    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope activation = null;

        if (scope == null) {
            activation = new ScriptScope(context, this.parentScope);
        } else {
            activation = scope;
            frame.init(context, scope, null);
        }

        activation.bindArguments(StatusHost.eventParams, args); 

                activation.requireVariable("window").toObject().getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign").call(new ArgList(context, 1).append(new JsValue(context, "menu.html")));

        return context.undefinedValue;
    }
}
