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

	public final JsValue invoke(ScriptScope scope,
		CallFrame frame, Vector args) {
		ScriptScope activeScope = null == scope ? new ScriptScope(
			this.host, this.parentScope)
			: scope;
		if (null != scope)
			frame.init(host, activeScope, null);
		// Arguments are bound by the names in BrowserGlobals.eventParams.
		activeScope.bindArguments(BrowserGlobals.eventParams, args);

		activeScope.requireVariable("window").toObject()
			.getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign")
			.call(new ArgList(host, 1).append(new JsValue(host, "status.html")));

		return host.undefinedValue;
	}
}
