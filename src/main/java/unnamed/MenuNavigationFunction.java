package unnamed;

import java.util.Vector;

/**
 * Script function that binds the menu parameters and navigates to the menu page.
 */
final class MenuNavigationFunction extends NativeFunction {

	private final ScriptHost host;

	MenuNavigationFunction(ScriptHost host, ScriptScope scope) {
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
		// Arguments are bound by the names in TwitterSettingsPage.eventParams.
		activeScope.bindArguments(TwitterSettingsPage.eventParams, args);

		activeScope.requireVariable("window").toObject()
			.getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign")
			.call(new ArgList(host, 1).append(new JsValue(host, "menu.html")));

		return host.undefinedValue;
	}
}
