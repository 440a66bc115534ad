package unnamed;

import java.util.Vector;

/**
 * Script "signOut": clears the stored credentials from CMLocalStore, then navigates to index.html.
 */
final class SignOutHandler extends NativeFunction {
	public final JsValue invoke(ScriptScope scope, CallFrame bytecode, Vector arguments) {
		Object obj = null;
		ScriptScope scope1;
		// Without a caller scope the function gets a fresh one; otherwise the frame is initialised
		// against the given scope.
		if (scope == null) {
			scope1 = new ScriptScope(owner, parentScope);
		} else {
			scope1 = scope;
			bytecode.init(owner, scope, null);
		}
		scope1.bindArguments(null, arguments);
		// "twitter" is removed only if it exists, but "twitid" and "twitpwd" are removed
		// unconditionally.
		if (scope1.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("exists").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "twitter"))).toBoolean().booleanValue())
			scope1.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("remove").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "twitter")));
		scope1.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("remove").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "twitid")));
		scope1.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("remove").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "twitpwd")));
		// The function returns whatever location.assign returns.
		return scope1.requireVariable("window").toObject().getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "index.html")));
	}

	SignOutHandler(ScriptHost host, ScriptScope scope) {
		super(host, scope, null);
		owner = host;
	}

	private final ScriptHost owner;
}
