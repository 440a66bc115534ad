/*
 * Native script function that checks the ID and password typed into the 'twitid' and 'twitpwd'
 * fields against the validate endpoint. It copies both values into testid and testpwd, refuses an
 * empty ID, and prepares the shared xmlhttp request with verifyHandler as its onreadystatechange.
 * It then opens a GET with the credentials, sends it, and only after that sets the waiting status.
 * Every ScriptException, including the empty-ID one it throws itself, lands in its catch, which
 * blanks the 'twits' container when one exists and passes the error to showResponse.
 */
package unnamed;

import java.util.Vector;

final class VerifyTwitterHandler extends NativeFunction
{
	private final ScriptHost context;

	VerifyTwitterHandler(ScriptHost host, ScriptScope scope)
	{
		super(host, scope, null);
		this.context = host;
	}
	
	public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args)
	{
		ScriptScope activeScope;
		if (scope == null) {
			activeScope = new ScriptScope(context, parentScope);
		} else {
			activeScope = scope;
			frame.init(context, scope, null);
		}
		// A null name list binds no named parameters.
		activeScope.bindArguments(null, args);
		try {
			// testid = document.getElementById('twitid').value;
			activeScope.setValue("testid", activeScope.requireVariable("document").toObject().getPropertyOrUndefined("getElementById")
					.call(new ArgList(context, 1).append(new JsValue(context, "twitid"))).toObject().getPropertyOrUndefined("value"));
			// testpwd = document.getElementById('twitpwd').value;
			activeScope.setValue("testpwd", activeScope.requireVariable("document").toObject().getPropertyOrUndefined("getElementById")
					.call(new ArgList(context, 1).append(new JsValue(context, "twitpwd"))).toObject().getPropertyOrUndefined("value"));
			// if (testid.length == 0) throw "There is no FriendFeed ID to verify.";
			if (context.binaryOp(activeScope.requireVariable("testid").toObject().getPropertyOrUndefined("length"),
					new JsValue(context, 0L), 12).toBoolean().booleanValue()) {
				// Thrown inside the try, so this method's own catch handles it and it does not
				// reach the caller.
				throw new ScriptException(context, new JsValue(context, "There is no FriendFeed ID to verify."));
			}
			// if (xmlhttp == undefined) {
			if (context.binaryOp(activeScope.requireVariable("xmlhttp"), context.undefinedValue, 12)
					.toBoolean().booleanValue()) {
				// xmlhttp = new CMXMLHttpRequest();
				activeScope.resolve("xmlhttp").assign(activeScope.requireVariable("CMXMLHttpRequest").construct(null));
			} else {
				// xmlhttp.abort();
				activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("abort").call(null);
			}
			// xmlhttp.onreadystatechange = verifyHandler;
			activeScope.requireVariable("xmlhttp").toObject().defineProperty("onreadystatechange")
					.assign(activeScope.requireVariable("verifyHandler"));
			// xmlhttp.open("GET", 'http://friendfeed.com/api/validate', testid, testpwd);
			ArgList argList = new ArgList(context, 4);
			argList = argList.append(new JsValue(context, "GET"));
			argList = argList.append(new JsValue(context, "http://friendfeed.com/api/validate"));
			argList = argList.append(activeScope.requireVariable("testid"));
			argList = argList.append(activeScope.requireVariable("testpwd"));
			activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("open").call(argList);
			// xmlhttp.send();
			argList = (new ArgList(context, 1)).append(context.undefinedValue);
			activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("send").call(argList);
			// setStatusText("Validating credentials please wait...");
			argList = new ArgList(context, 1);
			argList = argList.append(new JsValue(context, "Validating credentials please wait..."));
			// Because this follows send, a failure in open or send skips the status message and
			// goes straight to the catch.
			activeScope.requireVariable("setStatusText").call(argList);
		} catch (ScriptException e) {
			ScriptScope catchScope = new ScriptScope(context, activeScope);
			catchScope.setValue("e", e.value);
			// feedDiv = document.getElementById('twits');
			JsValue function = catchScope.requireVariable("document").toObject().getPropertyOrUndefined("getElementById");
			ArgList argList = (new ArgList(this.context, 1)).append(new JsValue(context, "twits"));
			catchScope.setValue("feedDiv", function.call(argList));
			// if (feedDiv != undefined) feedDiv.textContent = '';
			if (context.binaryOp(catchScope.requireVariable("feedDiv"), context.undefinedValue, 13)
					.toBoolean().booleanValue()) {
				catchScope.requireVariable("feedDiv").toObject().defineProperty("textContent").assign("");
			}
			// showResponse(e);
			function = catchScope.requireVariable("showResponse");
			argList = (new ArgList(this.context, 1));
			argList = argList.append(catchScope.requireVariable("e"));
			function.call(argList);
		}
		// Returns undefined on both paths.
		return context.undefinedValue;
	}

}
