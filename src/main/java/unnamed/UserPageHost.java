package unnamed;

/**
 * Script host of the search page (userpage.html): installs the built-ins and the page's functions,
 * which look up another user's feed.
 */
public final class UserPageHost extends ScriptHost {
	/**
	 * Names of the features reported in CascadaFeatures.
	 */
	private static String[] featureNames = {
			"RECOMMEND",
			"LOCALSTORE",
			"XMLHTTPREQUEST",
			"JSON"
	};

	/**
	 * A string array with one element, "event".
	 */
	static final String[] setupParams = { "event" };

	/**
	 * A string array with one element, "event".
	 */
	static final String[] menuArgNames = { "event" };

	/**
	 * A string array with one element, "jsonTwits".
	 */
	static final String[] feedParams = { "jsonTwits" };

	/**
	 * A string array with one element, "message".
	 */
	static final String[] messageParams = { "message" };

	private static Class arrayClass;
	private static Class mathClass;
	private static Class booleanClass;
	private static Class numberClass;
	private static Class numberParamClass;
	private static Class stringClass;
	private static Class stringParamClass;
	private static Class dateClass;
	private static Class dateParamClass;

	public UserPageHost(HistoryEntry aEntry) {
		super(aEntry);
	}

	public final void setupScope(String recipient) {
		ScriptHost host = this;
		ScriptScope scope = this.scope;
		try {
			if (recipient == null) {
				// Set up the built-in objects and the page functions
				scope.setValue("Object", objectConstructor = new JsValue(host,
						new ObjectConstructorFunction(host)));
				scope.setValue("Error", new JsValue(host, new ErrorConstructor(
						host, "Error", null)));
				scope.setValue("RangeError", new JsValue(host,
						new ErrorConstructor(host, "RangeError", "Error")));
				scope.setValue("TypeError", new JsValue(host, new ErrorConstructor(
						host, "TypeError", "Error")));
				GlobalFunctions.install(host);
				scope.setValue("Array", new JsValue(host, new ValueFunction(
						host, "Array", 2, (arrayClass == null)
								? (UserPageHost.arrayClass = lookupClass("gi"))
								: arrayClass, null)));
				registerClass("Math", null, (mathClass == null)
						? (UserPageHost.mathClass = lookupClass("cb"))
						: mathClass);
				scope.setValue("Boolean", new JsValue(host, new ValueFunction(
						host, null, 8, (booleanClass == null)
								? (UserPageHost.booleanClass = lookupClass("y"))
								: booleanClass, null)));
				scope.setValue("Number", new JsValue(host, new ValueFunction(
						host, null, 4, (numberClass == null)
								? (UserPageHost.numberClass = lookupClass("ch"))
								: numberClass, (numberParamClass == null)
								? (UserPageHost.numberParamClass = lookupClass("eq"))
								: numberParamClass)));
				scope.setValue("String", new JsValue(host, new ValueFunction(
						host, null, 16, (stringClass == null)
								? (UserPageHost.stringClass = lookupClass("dl"))
								: stringClass, (stringParamClass == null)
								? (UserPageHost.stringParamClass = lookupClass("fl"))
								: stringParamClass)));
				scope.setValue("Date", new JsValue(host, new ValueFunction(
						host, "Date", 2, (dateClass == null)
								? (UserPageHost.dateClass = lookupClass("ez"))
								: dateClass, (dateParamClass == null)
								? (UserPageHost.dateParamClass = lookupClass("p"))
								: dateParamClass)));
				scope.setFunction("signOut", new SignOutHandler(this, scope));
				scope.setFunction("setupUserPage", new UserPageSetupFunction(this, scope));
				scope.setFunction("getUserFeed", new GetUserFeedFunction(this, scope));
				scope.setFunction("userFeedHandler", new FriendFeedFetchFunction(this, scope));
				// The spelling is the one the feed handler calls.
				scope.setFunction("showJSONTWits", new FriendFeedCommand(this, scope));
				scope.setFunction("abortFeed", new AbortUserFeedFunction(this, scope));
				scope.setFunction("keyDivert", new HideMessageHandler(this, scope));
				scope.setFunction("showResponse", new ShowMessageCommand(this, scope));
				scope.setFunction("setStatusText", new StatusMessageFunction(this, scope));
				scope.setFunction("body_onload", new SetupUserPageFunction(this, scope));
				scope.setFunction("u6_a1_onclick", new SignOutButtonHandler(this, scope));
				scope.setFunction("u6_input2_onclick", new UserSearchClickFunction(this, scope));
				scope.setFunction("key0_onclick", new MenuHandler(this, scope));
				scope.setValue("CascadaFeatures", createObject(
						featureNames, new ArgList(host, 4).append(trueValue).append(
								trueValue).append(trueValue).append(trueValue)));
			} else if (recipient.equals("s1")) {
				// Initialise the page variables
				scope.setValue("twitid", host.undefinedValue);
				scope.setValue("twitpwd", host.undefinedValue);
				scope.setValue("xmlhttp", host.undefinedValue);
			} else if (recipient.equals("s2")) {
				// Nothing yet
			}
		} catch (ScriptException e) {
			// Uncaught script exception
			errorReporter.report(0, e.value.toStringValue().stringValue(), e);
		} catch (Throwable f) {
			String theMessage = f.getMessage();
			if (theMessage == null) {
				theMessage = f.toString();
				int lastDot = theMessage.lastIndexOf('.');
				if (lastDot != -1) {
					theMessage = theMessage.substring(lastDot + 1);
				}
			}
			errorReporter.report(0, theMessage, f);
		}
	}

	private static Class lookupClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
