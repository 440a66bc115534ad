package unnamed;

import java.util.Vector;

/**
 * FetchFeedHandler
 *
 */
final class FetchFeedHandler extends NativeFunction
{
	private final ScriptHost context;

	FetchFeedHandler(ScriptHost aHost, ScriptScope aScope)
	{
		super(aHost, aScope, null);
		this.context = aHost;
	}
	
	/**
	 * Clears the feed list and requests the FriendFeed feed for the url
	 * argument, with the stored credentials when they are known. On a script
	 * error the right soft key becomes "Quit" and the error is shown.
	 */
	public final JsValue invoke(
		ScriptScope scope, CallFrame caller,
		Vector args)
	{
		JsValue value1 = null;
		ScriptScope activeScope;
		if (scope == null) {
			activeScope = new ScriptScope(context, parentScope);
		} else {
			activeScope = scope;
			caller.init(context, scope, null);
		}
		activeScope.bindArguments(BrowserGlobals.urlAuthKeys, args);
		try {
			// feedDiv = document.getElementById('twits');
			JsValue jcop = activeScope.requireVariable("document").toObject().getPropertyOrUndefined("getElementById");
			ArgList argList = (new ArgList(context, 1)).append(new JsValue(context, "twits"));
			activeScope.setValue("feedDiv", jcop.call(argList));
			// while (feedDiv.hasChildNodes()) {
			while (activeScope.requireVariable("feedDiv").toObject().getPropertyOrUndefined("hasChildNodes").call((Vector) null).booleanValue()) {
				// feedDiv.removeChild(feedDiv.firstChild);
				jcop = activeScope.requireVariable("feedDiv").toObject().getPropertyOrUndefined("removeChild");
				argList = (new ArgList(context, 1)).append(activeScope.requireVariable("feedDiv").toObject().getPropertyOrUndefined("firstChild"));
				jcop.call(argList);
			}
			// setStatusText("Fetching data please wait...");
			ArgList fiArgs = (new ArgList(context, 1)).append(new JsValue(context, "Fetching data please wait..."));
			activeScope.requireVariable("setStatusText").call(fiArgs);
			// if (xmlhttp == undefined) {
			if (context.binaryOp(activeScope.requireVariable("xmlhttp"), context.undefinedValue, 12)
					.toBoolean().booleanValue()) {
				// xmlhttp = new CMXMLHttpRequest();
				activeScope.resolve("xmlhttp").assign(activeScope.requireVariable("CMXMLHttpRequest").construct(null));
			} else {
				// xmlhttp.abort();
				activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("abort").call((Vector) null);
			}
			// window.softKeyBar.rightSoftKey: an "Abort" key that calls abortFeed
			ArgList aArgs = (new ArgList(context, 2)).append(new JsValue(context, "Abort"));
			aArgs = aArgs.append(activeScope.requireVariable("abortFeed"));
			activeScope.requireVariable("window").toObject().getPropertyOrUndefined("softKeyBar").toObject().defineProperty("rightSoftKey")
					.assign(context.createObject(BrowserGlobals.labelClickKeys, aArgs));
			// xmlhttp.onreadystatechange = timelineHandler;
			activeScope.requireVariable("xmlhttp").toObject().defineProperty("onreadystatechange")
					.assign(activeScope.requireVariable("timelineHandler"));
			// var userId;
			activeScope.declare("userId");
			// if (url == '/home') {
			if (context.binaryOp(activeScope.requireVariable("url"), new JsValue(context, "/home"), 12)
					.toBoolean().booleanValue()) {
				// userId = '';
				activeScope.resolve("userId").assign("");
			} else {
				// userId = '/' + twitid;
				activeScope.resolve("userId").assign(context.add(new JsValue(context, "/"), activeScope.requireVariable("twitid")));
			}
			// if (auth && twitid != undefined) {
			if (new JsValue(context, activeScope.requireVariable("auth").toBoolean().booleanValue()
					&& context.binaryOp(activeScope.requireVariable("twitid"), context.undefinedValue, 13)
							.toBoolean().booleanValue()).toBoolean().booleanValue()) {
				// xmlhttp.open("GET", 'http://friendfeed.com/api/feed' + url + userId, twitid, twitpwd);
				argList = (new ArgList(context, 4)).append(new JsValue(context, "GET"));
				argList = argList.append(context.add(context.add(new JsValue(context, "http://friendfeed.com/api/feed"),
						activeScope.requireVariable("url")), activeScope.requireVariable("userId")));
				argList = argList.append(activeScope.requireVariable("twitid"));
				argList = argList.append(activeScope.requireVariable("twitpwd"));
				activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("open").call(argList);
			} else {
				// xmlhttp.open("GET", 'http://friendfeed.com/api/feed' + url);
				argList = (new ArgList(context, 2)).append(new JsValue(context, "GET"));
				argList = argList.append(context.add(new JsValue(context, "http://friendfeed.com/api/feed"),
						activeScope.requireVariable("url")));
				activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("open").call(argList);
			}
			// xmlhttp.send();
			argList = (new ArgList(context, 1)).append(context.undefinedValue);
			activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("send").call(argList);
		} catch (ScriptException e) {
			JsValue eValue = e.value;
			ScriptScope newScope = new ScriptScope(context, activeScope);
			newScope.setValue("e", eValue);
			// window.softKeyBar.rightSoftKey: a "Quit" key that calls quit
			ArgList aArgs = (new ArgList(context, 2)).append(new JsValue(context, "Quit"));
			aArgs = aArgs.append(newScope.requireVariable("quit"));
			newScope.requireVariable("window").toObject().getPropertyOrUndefined("softKeyBar").toObject().defineProperty("rightSoftKey")
					.assign(context.createObject(BrowserGlobals.labelClickKeys, aArgs));
			// showResponse(e);
			ArgList argList = (new ArgList(context, 1));
			argList = argList.append(newScope.requireVariable("e"));
			newScope.requireVariable("showResponse").call(argList);
		}

		return context.undefinedValue;
	}
}
