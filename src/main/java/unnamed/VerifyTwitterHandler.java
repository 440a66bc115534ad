package unnamed;

import java.util.Vector;

final class VerifyTwitterHandler extends NativeFunction
{
	private final ScriptHost context;

	VerifyTwitterHandler(ScriptHost aHost, ScriptScope aScope)
	{
		super(aHost, aScope, null);
		this.context = aHost;
	}
	
	public final JsValue invoke(ScriptScope scope, CallFrame caller, Vector args)
	{
		JsValue value1 = null;
		ScriptScope activeScope;
		if (scope == null) {
			activeScope = new ScriptScope(context, parentScope);
		} else {
			activeScope = scope;
			caller.init(context, scope, null);
		}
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
				throw new ScriptException(context, new JsValue(context, "There is no FriendFeed ID to verify."));
			}
			// if (xmlhttp == undefined) {
			if (context.binaryOp(activeScope.requireVariable("xmlhttp"), context.undefinedValue, 12)
					.toBoolean().booleanValue()) {
				// xmlhttp = new CMXMLHttpRequest();
				activeScope.resolve("xmlhttp").assign(activeScope.requireVariable("CMXMLHttpRequest").construct(null));
			} else {
				// xmlhttp.abort();
				activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("abort").call((Vector) null);
			}
			// xmlhttp.onreadystatechange = verifyHandler;
			activeScope.requireVariable("xmlhttp").toObject().defineProperty("onreadystatechange")
					.assign(activeScope.requireVariable("verifyHandler"));
			// xmlhttp.open("GET", 'http://friendfeed.com/api/validate', testid, testpwd);
			ArgList fiArgs = new ArgList(context, 4);
			fiArgs = fiArgs.append(new JsValue(context, "GET"));
			fiArgs = fiArgs.append(new JsValue(context, "http://friendfeed.com/api/validate"));
			fiArgs = fiArgs.append(activeScope.requireVariable("testid"));
			fiArgs = fiArgs.append(activeScope.requireVariable("testpwd"));
			activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("open").call(fiArgs);
			// xmlhttp.send();
			fiArgs = (new ArgList(context, 1)).append(context.undefinedValue);
			activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("send").call(fiArgs);
			// setStatusText("Validating credentials please wait...");
			fiArgs = new ArgList(context, 1);
			fiArgs = fiArgs.append(new JsValue(context, "Validating credentials please wait..."));
			activeScope.requireVariable("setStatusText").call(fiArgs);
		} catch (ScriptException e) {
			JsValue eValue = e.value;
			ScriptScope newScope = new ScriptScope(context, activeScope);
			newScope.setValue("e", eValue);
			// feedDiv = document.getElementById('twits');
			JsValue jcop = newScope.requireVariable("document").toObject().getPropertyOrUndefined("getElementById");
			ArgList argList = (new ArgList(this.context, 1)).append(new JsValue(context, "twits"));
			newScope.setValue("feedDiv", jcop.call(argList));
			// if (feedDiv != undefined) feedDiv.textContent = '';
			if (context.binaryOp(newScope.requireVariable("feedDiv"), context.undefinedValue, 13)
					.toBoolean().booleanValue()) {
				newScope.requireVariable("feedDiv").toObject().defineProperty("textContent").assign("");
			}
			// showResponse(e);
			jcop = newScope.requireVariable("showResponse");
			argList = (new ArgList(this.context, 1));
			argList = argList.append(newScope.requireVariable("e"));
			jcop.call(argList);
		}
		return context.undefinedValue;
	}

}
