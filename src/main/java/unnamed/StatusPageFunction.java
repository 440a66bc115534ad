package unnamed;

import java.util.Vector;

/**
 * Script function that binds the status parameters and navigates to the status page.
 */
final class StatusPageFunction extends NativeFunction {

	private final WindowHost host;

	StatusPageFunction(WindowHost host, ScriptScope scope) {
		// The given scope is the parent of each invocation's scope.
		super(host, scope, null);
		this.host = host;
	}

	public final JsValue invoke(ScriptScope invocationScope,
		CallFrame frame, Vector arguments) {
		ScriptScope activeScope = null == invocationScope ? new ScriptScope(
			this.host, this.scope)
			: invocationScope;
		if (null != invocationScope)
			frame.enter(host, activeScope, null);
		// Arguments are bound by the names in WindowHost.statusParams.
		activeScope.bindArguments(WindowHost.statusParams, arguments);

		activeScope.requireVariable("window").toObject()
			.getProperty("location").toObject().getProperty("assign")
			.call(new ArgList(host, 1).append(new JsValue(host, "status.html")));

		return host.undefinedValue;
	}
}
