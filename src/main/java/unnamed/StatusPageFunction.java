package unnamed;

import java.util.Vector;

/**
 * Script function that binds the status parameters and navigates to the status page.
 */
final class StatusPageFunction extends NativeFunction {

	private final ScriptHost host;

	StatusPageFunction(ScriptHost host, ScriptScope scope) {
		// The given scope is the parent of each invocation's scope.
		super(host, scope, null);
		this.host = host;
	}

	public final JsValue invoke(ScriptScope invocationScope,
		CallFrame frame, Vector arguments) {
		ScriptScope activeScope = null == invocationScope ? new ScriptScope(
			this.host, this.parentScope)
			: invocationScope;
		if (null != invocationScope)
			frame.init(host, activeScope, null);
		// Arguments are bound by the names in BrowserGlobals.eventKeys.
		activeScope.bindArguments(BrowserGlobals.eventKeys, arguments);

		activeScope.requireVariable("window").toObject()
			.getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign")
			.call(new ArgList(host, 1).append(new JsValue(host, "status.html")));

		return host.undefinedValue;
	}
}
