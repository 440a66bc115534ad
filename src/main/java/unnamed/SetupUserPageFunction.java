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

	public final JsValue invoke(ScriptScope invocationScope,
		CallFrame frame, Vector arguments) {
		ScriptScope activeScope = null == invocationScope ? new ScriptScope(
			this.host, this.parentScope)
			: invocationScope;
		if (null != invocationScope)
			frame.init(host, activeScope, null);
		// Arguments are bound by the names in UserPageHost.setupParams.
		activeScope.bindArguments(UserPageHost.setupParams, arguments);

		activeScope.requireVariable("setupUserPage")
			.call((Vector) null);

		return host.undefinedValue;
	}
}
