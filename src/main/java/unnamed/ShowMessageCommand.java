/*
 * Shows a message in the page element with id "messageBox" and makes that element visible, or
 * falls back to window.alert. The message parameter is bound first, and the box is looked up
 * afresh on every call.
 */
package unnamed;

import java.util.Vector;

final class ShowMessageCommand extends NativeFunction {

	private final ScriptHost context;

	ShowMessageCommand(ScriptHost host, ScriptScope scope) {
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

		// The message parameter is bound from UserPageHost.messageParams.
		activation.bindArguments(UserPageHost.messageParams, args); 

		// messageBox is declared in the activation, so it is local to this call.
		activation.setValue("messageBox", activation.requireVariable("document")
				.toObject().getPropertyOrUndefined("getElementById")
				.call(new ArgList(context, 1)
						.append(new JsValue(context, "messageBox"))));

		// The compare with null uses operator code 46 (!==). A true result
		// shows the text in the box and makes the box visible.
		if (context
				.binaryOp(
						activation.requireVariable("message"),
						context.nullValue, 46)
				.toBoolean().booleanValue()) {
			// An omitted message is bound as undefined, and undefined !== null is true, so it
			// reaches this branch and the box shows it. Only an explicit null reaches the alert.
			activation.requireVariable("messageBox").toObject().defineProperty(
					"textContent").assign(
					activation.requireVariable("message"));
			activation.requireVariable("messageBox").toObject().getPropertyOrUndefined("style").toObject()
					.defineProperty("visibility").assign("visible");
		} else {
			activation.requireVariable("window").toObject().getPropertyOrUndefined("alert")
					.call(
							new ArgList(context, 1)
									.append(activation.requireVariable("message")));
		}

		return context.undefinedValue;
	}
}
