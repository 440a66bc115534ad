/*
 * Native script function that starts loading a feed into the page's 'twits' container. It binds
 * its arguments under the BrowserGlobals.urlAuthParams names, empties the container, shows a
 * waiting status and prepares the shared xmlhttp request object. It then points the right soft key
 * at abortFeed and the request's onreadystatechange at timelineHandler, and opens and sends a GET.
 * State is shared with other page functions only through script variables looked up by name
 * (xmlhttp, url, auth, twitid, twitpwd), so those must exist in scope before the call.
 */
package unnamed;

import java.util.Vector;

/**
 * FetchFeedHandler
 *
 */
final class FetchFeedHandler extends NativeFunction
{
	private final ScriptHost context;

	FetchFeedHandler(ScriptHost host, ScriptScope scope)
	{
		super(host, scope, null);
		this.context = host;
	}
	
	/**
	 * Clears the feed list and requests the FriendFeed feed for the url
	 * argument, with the stored credentials when they are known. On a script
	 * error the right soft key becomes "Quit" and the error is shown.
	 */
	public final JsValue invoke(
		ScriptScope scope, CallFrame frame,
		Vector args)
	{
		ScriptScope activeScope;
		// With no caller scope, a fresh scope is made under the function's parentScope; otherwise
		// the caller's scope is reused and the frame is initialised against it.
		if (scope == null) {
			activeScope = new ScriptScope(context, parentScope);
		} else {
			activeScope = scope;
			frame.init(context, scope, null);
		}
		activeScope.bindArguments(BrowserGlobals.urlAuthParams, args);
		try {
			// feedDiv = document.getElementById('twits');
			JsValue function = activeScope.requireVariable("document").toObject().getPropertyOrUndefined("getElementById");
			ArgList argList = (new ArgList(context, 1)).append(new JsValue(context, "twits"));
			activeScope.setValue("feedDiv", function.call(argList));
			// while (feedDiv.hasChildNodes()) {
			while (activeScope.requireVariable("feedDiv").toObject().getPropertyOrUndefined("hasChildNodes").call(null).booleanValue()) {
				// feedDiv.removeChild(feedDiv.firstChild);
				function = activeScope.requireVariable("feedDiv").toObject().getPropertyOrUndefined("removeChild");
				argList = (new ArgList(context, 1)).append(activeScope.requireVariable("feedDiv").toObject().getPropertyOrUndefined("firstChild"));
				function.call(argList);
			}
			// setStatusText("Fetching data please wait...");
			ArgList statusTextArgs = (new ArgList(context, 1)).append(new JsValue(context, "Fetching data please wait..."));
			activeScope.requireVariable("setStatusText").call(statusTextArgs);
			// if (xmlhttp == undefined) {
			if (context.binaryOp(activeScope.requireVariable("xmlhttp"), context.undefinedValue, 12)
					.toBoolean().booleanValue()) {
				// xmlhttp = new CMXMLHttpRequest();
				activeScope.resolve("xmlhttp").assign(activeScope.requireVariable("CMXMLHttpRequest").construct(null));
			} else {
				// xmlhttp.abort();
				activeScope.requireVariable("xmlhttp").toObject().getPropertyOrUndefined("abort").call(null);
			}
			// window.softKeyBar.rightSoftKey: an "Abort" key that calls abortFeed
			ArgList softKeyArgs = (new ArgList(context, 2)).append(new JsValue(context, "Abort"));
			softKeyArgs = softKeyArgs.append(activeScope.requireVariable("abortFeed"));
			// The Abort key is installed before the request is opened, and the handler is assigned
			// before open and send, so both are in place while the request runs.
			activeScope.requireVariable("window").toObject().getPropertyOrUndefined("softKeyBar").toObject().defineProperty("rightSoftKey")
					.assign(context.createObject(BrowserGlobals.labelClickKeys, softKeyArgs));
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
			// The caught value is bound as e in a child scope, so the catch body resolves it like
			// a script catch variable.
			ScriptScope catchScope = new ScriptScope(context, activeScope);
			catchScope.setValue("e", e.value);
			// window.softKeyBar.rightSoftKey: a "Quit" key that calls quit
			ArgList softKeyArgs = (new ArgList(context, 2)).append(new JsValue(context, "Quit"));
			softKeyArgs = softKeyArgs.append(catchScope.requireVariable("quit"));
			catchScope.requireVariable("window").toObject().getPropertyOrUndefined("softKeyBar").toObject().defineProperty("rightSoftKey")
					.assign(context.createObject(BrowserGlobals.labelClickKeys, softKeyArgs));
			// showResponse(e);
			ArgList argList = (new ArgList(context, 1));
			argList = argList.append(catchScope.requireVariable("e"));
			catchScope.requireVariable("showResponse").call(argList);
		}

		// Returns undefined whether or not the request was started; exceptions other than
		// ScriptException propagate to the caller.
		return context.undefinedValue;
	}
}
