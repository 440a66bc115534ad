package unnamed;

import java.util.Vector;

/**
 * Script function that binds its parameters and runs setupTellAFriend.
 */
final class TellAFriendSetupFunction extends NativeFunction {

	private final TellAFriendHost host;

	TellAFriendSetupFunction(TellAFriendHost host, ScriptScope scope) {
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
		// Arguments are bound by the names in TellAFriendHost.setupParams.
		activeScope.bindArguments(TellAFriendHost.setupParams, arguments);

		activeScope.requireVariable("setupTellAFriend")
			.call((Vector) null);

		return host.undefinedValue;
	}
}
