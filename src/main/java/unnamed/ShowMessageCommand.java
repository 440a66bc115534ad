package unnamed;

import java.util.Vector;

/**
 * Script handler that shows message in the messageBox element, or falls back to window.alert when
 * the compare with null returns false.
 */
final class ShowMessageCommand extends NativeFunction {

	private final ScriptHost context;

	ShowMessageCommand(ScriptHost ctx, ScriptScope parentScope) {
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

		// The message parameter is bound from UserPageHost.messageParams.
		scp.bindArguments(UserPageHost.messageParams, a_scp); 

		scp.setValue("messageBox", scp.requireVariable("document")
				.toObject().getPropertyOrUndefined("getElementById")
				.call(new ArgList(context, 1)
						.append(new JsValue(context, "messageBox"))));

		// The compare with null uses operator code 46 (!==). A true result
		// shows the text in the box and makes the box visible.
		if (context
				.binaryOp(
						scp.requireVariable("message"),
						context.nullValue, 46)
				.toBoolean().booleanValue()) {
			scp.requireVariable("messageBox").toObject().defineProperty(
					"textContent").assign(
					scp.requireVariable("message"));
			scp.requireVariable("messageBox").toObject().getPropertyOrUndefined("style").toObject()
					.defineProperty("visibility").assign("visible");
		} else {
			scp.requireVariable("window").toObject().getPropertyOrUndefined("alert")
					.call(
							new ArgList(context, 1)
									.append(scp.requireVariable("message")));
		}

		return context.undefinedValue;
	}
}
