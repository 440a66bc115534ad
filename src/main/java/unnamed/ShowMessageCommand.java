package unnamed;

import java.util.Vector;

/**
 * Script handler that shows message in the messageBox element, or falls back to window.alert when
 * the compare with null returns false.
 */
final class ShowMessageCommand extends ScriptFunction {

	private final FeedPageScript context;

	ShowMessageCommand(FeedPageScript ctx, ScriptScope parentScope) {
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

		// The message parameter is bound from FeedPageScript.messageParams.
		scp.bindArguments(FeedPageScript.messageParams, a_scp); 

		scp.setValue("messageBox", scp.requireVariable("document")
				.toObject().getProperty("getElementById")
				.call(new ArgumentList(context, 1)
						.push(new ScriptValue(context, "messageBox"))));

		// The compare with null uses operator code 46, which is not defined here. A true result
		// shows the text in the box and makes the box visible.
		if (context
				.compare(
						scp.requireVariable("message"),
						context.nullValue, 46)
				.toBooleanValue().booleanValue()) {
			scp.requireVariable("messageBox").toObject().getSlot(
					"textContent").assign(
					scp.requireVariable("message"));
			scp.requireVariable("messageBox").toObject().getProperty("style").toObject()
					.getSlot("visibility").assignString("visible");
		} else {
			scp.requireVariable("window").toObject().getProperty("alert")
					.call(
							new ArgumentList(context, 1)
									.push(scp.requireVariable("message")));
		}

		return context.undefinedValue;
	}
}
