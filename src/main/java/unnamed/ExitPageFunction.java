/*
 * Native script function that navigates to exitpage.html through window.location.assign.
 */
package unnamed;

import java.util.Vector;

final class ExitPageFunction extends NativeFunction {

	private final ScriptHost host;

	ExitPageFunction(ScriptHost host, ScriptScope scope) {
		// The given scope is the parent of each invocation's scope.
		super(host, scope, null);
		this.host = host;
	}

	public final JsValue invoke(ScriptScope scope,
		CallFrame frame, Vector args) {
		// With no scope from the caller a fresh child of parentScope is made; a supplied scope is
		// used as is and frame is initialised with it.
		ScriptScope activeScope = null == scope ? new ScriptScope(
			this.host, this.parentScope)
			: scope;
		if (null != scope)
			frame.init(host, activeScope, null);
		activeScope.bindArguments(null, args);

		activeScope.requireVariable("window").toObject()
			.getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign")
			.call(new ArgList(host, 1).append(new JsValue(host, "exitpage.html")));

		return host.undefinedValue;
	}
}
