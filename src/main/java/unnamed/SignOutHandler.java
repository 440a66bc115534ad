/*
 * Signs the user out by clearing the stored "twitter", "twitid" and "twitpwd" entries from
 * CMLocalStore and then sending the window to "index.html".
 */
package unnamed;

import java.util.Vector;

final class SignOutHandler extends NativeFunction {
	public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
		ScriptScope activation;
		if (scope == null) {
			activation = new ScriptScope(owner, parentScope);
		} else {
			activation = scope;
			frame.init(owner, scope, null);
		}
		activation.bindArguments(null, args);
		// "twitter" is removed only when exists reports it, while the other two keys are removed
		// without a check.
		if (activation.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("exists").call(new ArgList(owner, 1).append(new JsValue(owner, "twitter"))).toBoolean().booleanValue())
			activation.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("remove").call(new ArgList(owner, 1).append(new JsValue(owner, "twitter")));
		activation.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("remove").call(new ArgList(owner, 1).append(new JsValue(owner, "twitid")));
		activation.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("remove").call(new ArgList(owner, 1).append(new JsValue(owner, "twitpwd")));
		// Unlike the other handlers, this one returns the result of location.assign rather than
		// undefined.
		return activation.requireVariable("window").toObject().getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign").call(new ArgList(owner, 1).append(new JsValue(owner, "index.html")));
	}

	SignOutHandler(ScriptHost host, ScriptScope scope) {
		super(host, scope, null);
		owner = host;
	}

	private final ScriptHost owner;
}
