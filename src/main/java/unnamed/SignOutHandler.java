package unnamed;

import java.util.Vector;

/**
 * Script "signOut": clears the stored credentials from CMLocalStore, then navigates to index.html.
 */
final class SignOutHandler extends NativeFunction {
	public final JsValue invoke(Scope scope, CallFrame bytecode, Vector arguments) {
		Object obj = null;
		Scope scope1;
		// Without a caller scope the function gets a fresh one; otherwise the frame is initialised
		// against the given scope.
		if (scope == null) {
			scope1 = new Scope(owner, name);
		} else {
			scope1 = scope;
			bytecode.init(owner, scope, null);
		}
		scope1.bindArguments(null, arguments);
		// "twitter" is removed only if it exists, but "twitid" and "twitpwd" are removed
		// unconditionally.
		if (scope1.requireVariable("CMLocalStore").asObject().getPropertyOrUndefined("exists").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "twitter"))).toBoolean().isTrue())
			scope1.requireVariable("CMLocalStore").asObject().getPropertyOrUndefined("remove").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "twitter")));
		scope1.requireVariable("CMLocalStore").asObject().getPropertyOrUndefined("remove").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "twitid")));
		scope1.requireVariable("CMLocalStore").asObject().getPropertyOrUndefined("remove").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "twitpwd")));
		// The function returns whatever location.assign returns.
		return scope1.requireVariable("window").asObject().getPropertyOrUndefined("location").asObject().getPropertyOrUndefined("assign").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "index.html")));
	}

	SignOutHandler(UserPageHost host, Scope scope) {
		super(host, scope, null);
		owner = host;
	}

	private final UserPageHost owner;
}
