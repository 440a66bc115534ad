package unnamed;

import java.util.Vector;

/**
 * Script function that binds its parameters and runs setupTellAFriend.
 */
final class TellAFriendSetupFunction extends NativeFunction {

	private final ScriptHost host;

	TellAFriendSetupFunction(ScriptHost host, ScriptScope scope) {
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
		// Arguments are bound by the names in TellAFriendHost.eventParams.
		activeScope.bindArguments(TellAFriendHost.eventParams, args);

		activeScope.requireVariable("setupTellAFriend")
			.call(null);

		return host.undefinedValue;
	}
}
