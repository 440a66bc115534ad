/*
 * Native script callback for the shared xmlhttp request that acts once readyState passes its test
 * against 4, the done state of an XMLHttpRequest. A status-200 body is parsed with
 * CMJSON.fromString and given to showJSONTWits, and a 204 only sets a cancelled message. Every
 * other result is thrown as a ScriptException and reported in the single catch through
 * showResponse and setStatusText.
 */
package unnamed;

import java.util.Vector;

final class FriendFeedFetchFunction extends NativeFunction {

	private final ScriptHost host;

	FriendFeedFetchFunction(ScriptHost host, ScriptScope scope) {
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

		// Otherwise nothing runs, not even the soft key reset below, and undefined is returned.
		if (host
			.binaryOp(activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("readyState"),
				new JsValue(host, 4L), 12).toBoolean().booleanValue()) {
			activeScope.requireVariable("window").toObject()
				.getPropertyOrUndefined("softKeyBar").toObject()
				.defineProperty("rightSoftKey").assign(host.nullValue);
			try {
				activeScope.setValue("status", activeScope
					.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("status"));

				if (host.binaryOp(activeScope.requireVariable("status"),
					new JsValue(host, 200L), 12).toBoolean().booleanValue()) {
					activeScope.setValue("json", activeScope
						.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("responseText"));

					// Java's || evaluates the length test only when the test against null fails;
					// either test holding throws the empty-feed error.
					if (new JsValue(host,
						host.binaryOp(activeScope.requireVariable("json"),
							host.nullValue, 12).toBoolean().booleanValue()
							|| host
								.binaryOp(
									activeScope.requireVariable(
										"json").toObject().getPropertyOrUndefined(
										"length"),
									new JsValue(host, 0L), 12).toBoolean()
								.booleanValue()).toBoolean().booleanValue())
						throw new ScriptException(host, new JsValue(host,
							"Empty FriendFeed data feed encountered"));

					activeScope.setValue("jsonTwits",
						activeScope.requireVariable(
							"CMJSON").toObject()
							.getPropertyOrUndefined("fromString")
							.call(new ArgList(host, 1)
								.append(activeScope
									.requireVariable("json"))));

					activeScope.requireVariable("showJSONTWits")
						.call(
							new ArgList(host, 1).append(activeScope
								.requireVariable("jsonTwits")));
				} else if (host.binaryOp(activeScope.requireVariable("status"),
					new JsValue(host, 204L), 12).toBoolean().booleanValue()) {
					activeScope.requireVariable("setStatusText")
						.call(
							new ArgList(host, 1).append(new JsValue(
								host, "Request has been cancelled")));
				} else if (new JsValue(host, host
					.binaryOp(activeScope.requireVariable("status"), new JsValue(
						host, 401L), 12)
					.toBoolean().booleanValue()
					|| host.binaryOp(
						activeScope.requireVariable("status"),
						new JsValue(host, 404L), 12).toBoolean().booleanValue()).toBoolean()
					.booleanValue())
					throw new ScriptException(host, new JsValue(host,
						"FriendFeed could not find the specified user account."));
				else
					throw new ScriptException(host,
						host.add(
							host.add(
								host.add(
									host.add(
										new JsValue(host,
											"Failed to make network request: "),
										activeScope
											.requireVariable(
												"xmlhttp").toObject()
											.getPropertyOrUndefined("statusText")),
									new JsValue(host, "(")),
								activeScope.requireVariable("xmlhttp")
									.toObject().getPropertyOrUndefined("status")),
							new JsValue(host, ")")));
			} catch (ScriptException ex) {
				// Any ScriptException thrown in the try block lands here, whether from these
				// checks or from the script calls made there; e is set on a new child scope of
				// activeScope rather than on activeScope itself.
				ScriptScope catchScope = new ScriptScope(host, activeScope);
				catchScope.setValue("e", ex.value);
				catchScope.requireVariable("showResponse").call(
					new ArgList(host, 1).append(catchScope
						.requireVariable("e")));
				// The "Updated: " text with a newly constructed Date is set only on this error
				// path.
				catchScope
					.requireVariable("setStatusText")
					.call(
						new ArgList(
							host,
							1)
							.append(host.add(
								new JsValue(host,
									"Updated: "),
								catchScope
									.requireVariable(
										"Date")
									.construct(null))));
			}
		}

		return host.undefinedValue;
	}
}
