package unnamed;

import java.util.Vector;

/**
 * Script function that binds the setup parameters and runs setupUserPage.
 */
final class SetupUserPageFunction extends NativeFunction {

	private final ScriptHost host;

	SetupUserPageFunction(ScriptHost host, ScriptScope scope) {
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
		// Arguments are bound by the names in UserPageHost.eventParams.
		activeScope.bindArguments(UserPageHost.eventParams, args);

		activeScope.requireVariable("setupUserPage")
			.call(null);

		return host.undefinedValue;
	}
}
