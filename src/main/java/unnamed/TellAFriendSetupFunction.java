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

	public final JsValue invoke(ScriptScope invocationScope,
		CallFrame frame, Vector arguments) {
		ScriptScope activeScope = null == invocationScope ? new ScriptScope(
			this.host, this.parentScope)
			: invocationScope;
		if (null != invocationScope)
			frame.init(host, activeScope, null);
		// Arguments are bound by the names in TellAFriendHost.eventFields.
		activeScope.bindArguments(TellAFriendHost.eventFields, arguments);

		activeScope.requireVariable("setupTellAFriend")
			.call((Vector) null);

		return host.undefinedValue;
	}
}
