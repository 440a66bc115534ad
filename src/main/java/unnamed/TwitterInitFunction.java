/*
 * Native script function that loads the stored id and password from CMLocalStore into the script
 * variables twitid and twitpwd, then labels the signInOutAnchor element. twitid starts as null.
 * When a stored value passes the test against null, the variable gets that value if its length
 * test against 0 holds, and null if not. The anchor text becomes Sign in when twitid passes its
 * test against null.
 */
package unnamed;

import java.util.Vector;

final class TwitterInitFunction extends NativeFunction {

	private final ScriptHost host;

	TwitterInitFunction(ScriptHost host, ScriptScope scope) {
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
		activeScope.bindArguments(null, args);

		activeScope.resolve("twitid").assign(host.nullValue);

		// tmp is created with setValue on activeScope, while twitid and twitpwd are written
		// through resolve, as is tmp on its second use.
		activeScope.setValue("tmp",
			activeScope.requireVariable("CMLocalStore")
				.toObject().getPropertyOrUndefined("getString")
				.call(new ArgList(host, 1).append(new JsValue(host, "twitid"))));

		if (host.binaryOp(activeScope.requireVariable("tmp"), host.nullValue, 13).toBoolean().booleanValue())
			activeScope.resolve("twitid").assign(host.binaryOp(
				activeScope.requireVariable("tmp").toObject().getPropertyOrUndefined("length"),
				new JsValue(host, 0L), 16).toBoolean().booleanValue() ? activeScope
				.requireVariable("tmp") : host.nullValue);

		activeScope.resolve("twitwpd").assign(host.nullValue);

		activeScope.resolve("tmp").assign(
			activeScope.requireVariable("CMLocalStore")
				.toObject().getPropertyOrUndefined("getString")
				.call(new ArgList(host, 1).append(new JsValue(host,
					"twitpwd"))));

		if (host.binaryOp(activeScope.requireVariable("tmp"), host.nullValue, 13).toBoolean().booleanValue())
			activeScope.resolve("twitpwd").assign(host.binaryOp(
				activeScope.requireVariable("tmp").toObject().getPropertyOrUndefined("length"),
				new JsValue(host, 0L), 16).toBoolean().booleanValue() ? activeScope
				.requireVariable("tmp") : host.nullValue);

		if (host
			.binaryOp(activeScope.requireVariable("twitid"), host.nullValue, 12).toBoolean()
			.booleanValue())
			activeScope.requireVariable("document")
				.toObject()
				.getPropertyOrUndefined("getElementById")
				.call(
					new ArgList(host, 1).append(new JsValue(host,
						"signInOutAnchor"))).toObject()
				.defineProperty("textContent").assign("Sign in");

		return host.undefinedValue;
	}
}
