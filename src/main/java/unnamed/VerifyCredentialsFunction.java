/*
 * Native script callback that checks the reply to a credentials request held in xmlhttp, once
 * readyState passes its test against 4. A 200 reply whose body passes the test against the literal
 * {"success":true} reports success, calls saveTwitterCreds and navigates to menu.html. A 204 only
 * sets a cancelled message. Other bodies, a 401 and any other status are thrown as
 * ScriptExceptions and handled in the single catch.
 */
package unnamed;

import java.util.Vector;

final class VerifyCredentialsFunction extends NativeFunction {

	private final ScriptHost host;

	VerifyCredentialsFunction(ScriptHost host, ScriptScope scope) {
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

		if (host
			.binaryOp(activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("readyState"),
				new JsValue(host, 4L), 12).toBoolean().booleanValue())
			try {
				activeScope.setValue("status", activeScope
					.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("status"));

				if (host.binaryOp(activeScope.requireVariable("status"),
					new JsValue(host, 200L), 12).toBoolean().booleanValue()) {
					activeScope.setValue("auth", activeScope
						.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("responseText"));

					// The body is compared as one string against the literal and is not parsed, so
					// the whole responseText must pass that test.
					if (host.binaryOp(activeScope.requireVariable("auth"),
						new JsValue(host, "{\"success\":true}"), 12)
						.toBoolean().booleanValue()) {
						activeScope
							.requireVariable("setStatusText")
							.call(
								new ArgList(host, 1).append(new JsValue(
									host,
									"Successfully verified your FriendFeed credentials")));

						// saveTwitterCreds runs after the success text is set and before
						// window.location.assign moves to menu.html.
						activeScope
							.requireVariable("saveTwitterCreds")
							.call(
								null);

						activeScope.requireVariable("window").toObject()
							.getPropertyOrUndefined("location").toObject().getPropertyOrUndefined("assign").call(
								new ArgList(host, 1).append(new JsValue(
									host, "menu.html")));
					} else {
						throw new ScriptException(host, new JsValue(
							host,
							"FriendFeed could not authenticate you, please check your credentials and try again."));
					}
				} else if (host.binaryOp(activeScope.requireVariable("status"),
					new JsValue(host, 204L), 12).toBoolean().booleanValue()) {
					activeScope.requireVariable("setStatusText").call(
						new ArgList(host, 1).append(new JsValue(host,
							"Request has been cancelled")));
				} else if (host.binaryOp(activeScope.requireVariable("status"),
					new JsValue(host, 401L), 12).toBoolean().booleanValue()) {
					// Only 401 reaches this authentication error here; a 404 falls through to the
					// generic message built from statusText and status.
					throw new ScriptException(host, new JsValue(host,
						"FriendFeed could not authenticate you, please check your credentials and try again."));
				} else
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
				// The caught value is passed unchanged both to showResponse and to setStatusText.
				ScriptScope catchScope = new ScriptScope(host, activeScope);
				catchScope.setValue("e", ex.value);
				catchScope.requireVariable("showResponse").call(
					new ArgList(host, 1).append(catchScope
						.requireVariable("e")));
				catchScope.requireVariable("setStatusText").call(
					new ArgList(host, 1).append(catchScope
						.requireVariable("e")));
			}

		return host.undefinedValue;
	}
}
