package unnamed;

import java.util.Vector;

/**
 * Script function that navigates the window to the exit page through location.assign.
 */
final class ExitPageFunction extends NativeFunction {

	private final ScriptHost host;

	ExitPageFunction(ScriptHost host, ScriptScope scope) {
		// The given scope is the parent of each invocation's scope.
		super(host, scope, null);
		this.host = host;
	}

	public final JsValue invoke(ScriptScope invocationScope,
		CallFrame frame, Vector arguments) {
		// A null scope means a direct call, so a fresh child of the defining scope is made; a
		// supplied scope is entered on the call frame instead.
		ScriptScope activeScope = null == invocationScope ? new ScriptScope(
			this.host, this.parentScope)
			: invocationScope;
		if (null != invocationScope)
			frame.init(host, activeScope, null);
		activeScope.bindArguments(null, arguments);

		activeScope.requireVariable("window").toObject()
			.getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign")
			.call(new ArgList(host, 1).append(new JsValue(host, "exitpage.html")));

		return host.undefinedValue;
	}
}
