/*
 * Native script function that posts the text of the element with id update as a status. It checks
 * that twitid and the entered text are present, then prepares the shared xmlhttp request with
 * updateHandler as its onreadystatechange. It opens a POST whose URL carries the escaped text,
 * sends it and sets a sending message. Each failed check is thrown as a ScriptException and
 * handled in the single catch, which passes the error to showResponse.
 */
package unnamed;

import java.util.Vector;

final class PostStatusFunction extends NativeFunction {

	private final ScriptHost host;

	PostStatusFunction(ScriptHost host, ScriptScope scope) {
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

		try {
			if (host.binaryOp(
				activeScope.requireVariable("twitid"), host.nullValue, 12)
				.toBoolean().booleanValue())
				throw new ScriptException(host, new JsValue(host,
					"You must have a valid FriendFeed id to set a status"));

			activeScope.setValue("status", activeScope
				.requireVariable("document").toObject()
				.getPropertyOrUndefined("getElementById")
				.call(new ArgList(host, 1).append(new JsValue(host, "update")))
				.toObject().getPropertyOrUndefined("value"));

			// Java's || reads length only when the test against null fails; either test holding
			// throws the empty-input error.
			if (new JsValue(host,
				host.binaryOp(activeScope.requireVariable("status"), host.nullValue,
					12)
					.toBoolean().booleanValue()
					|| host.binaryOp(
						activeScope.requireVariable("status").toObject()
							.getPropertyOrUndefined("length"), new JsValue(host, 0L), 12)
						.toBoolean().booleanValue()).toBoolean().booleanValue())
				throw new ScriptException(host, new JsValue(host,
					"You have not entered anything."));

			// A single xmlhttp is kept in script scope. When its test against null holds, a new
			// CMXMLHttpRequest is built and stored through resolve; otherwise the existing request
			// is aborted before it is reused.
			if (host.binaryOp(activeScope.requireVariable("xmlhttp"), host.nullValue,
				12).toBoolean().booleanValue())
				activeScope.resolve("xmlhttp").assign(
					activeScope.requireVariable("CMXMLHttpRequest")
						.construct(null));
			else
				activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("abort")
					.call(null);

			activeScope
				.requireVariable("xmlhttp")
				.toObject()
				.defineProperty("onreadystatechange")
				.assign(
					activeScope.requireVariable("updateHandler"));

			// The four arguments are POST, the fixed base URL with escape(status) appended, then
			// twitid and twitpwd.
			activeScope
				.requireVariable("xmlhttp")
				.toObject()
				.getPropertyOrUndefined("open")
				.call(
					new ArgList(host, 4)
						.append(new JsValue(host, "POST"))
						.append(host.add(
							new JsValue(
								host,
								"https://friendfeed.com/api/share?title="),
							activeScope
								.requireVariable("escape").call(new ArgList(
								host, 1).append(activeScope
								.requireVariable("status")))))
						.append(activeScope.requireVariable("twitid"))
						.append(activeScope.requireVariable("twitpwd")));

			activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("send")
				.call(null);

			activeScope.requireVariable("setStatusText").call(
				new ArgList(host, 1).append(new JsValue(host,
					"Sending update to FriendFeed...")));
		} catch (ScriptException ex) {
			ScriptScope catchScope = new ScriptScope(host, activeScope);
			catchScope.setValue("e", ex.value);
			catchScope
				.setValue(
					"feedDiv",
					catchScope
						.requireVariable("document")
						.toObject()
						.getPropertyOrUndefined("getElementById")
						.call(
							new ArgList(
								host,
								1)
								.append(new JsValue(
									host,
									"twits"))));

			// The twits element is emptied only when its binaryOp test against null (code 13)
			// holds; showResponse runs either way.
			if (host.binaryOp(
				catchScope.requireVariable("feedDiv"), host.nullValue, 13)
				.toBoolean().booleanValue())

				catchScope
					.requireVariable("feedDiv")
					.toObject()
					.defineProperty("textContent")
					.assign("");

			catchScope.requireVariable("showResponse").call(
				new ArgList(host, 1).append(catchScope
					.requireVariable("e")));
		}

		return host.undefinedValue;
	}
}
