package unnamed;

public final class StatusHost extends ScriptHost {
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
	 * A string array with one element, "keyPressed".
	 */
	static final String[] keyHandlerArgs = { "keyPressed" };

	/**
	 * A string array with one element, "message".
	 */
	static final String[] messageArgs = { "message" };

	/**
	 * A string array with one element, "event".
	 */
	static final String[] eventArgs = { "event" };

	
	/**
	 * Cached class of the Array constructor.
	 */
	private static Class arrayClass;

	/**
	 * Cached class of the Math object.
	 */
	private static Class mathClass;

	/**
	 * Cached class of the Boolean constructor.
	 */
	private static Class booleanClass;

	/**
	 * Cached class of the Number constructor.
	 */
	private static Class numberClass;

	/**
	 * Cached second class of the Number constructor.
	 */
	private static Class numberParamClass;

	/**
	 * Cached class of the String constructor.
	 */
	private static Class stringClass;

	/**
	 * Cached second class of the String constructor.
	 */
	private static Class stringParamClass;

	/**
	 * Cached class of the Date constructor.
	 */
	private static Class dateClass;

	/**
	 * Cached second class of the Date constructor.
	 */
	private static Class dateParamClass;
	
	public StatusHost(HistoryEntry aEntry) {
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
						host, "Array", 2, ((arrayClass == null)
								? (StatusHost.arrayClass = lookupClass("gi"))
										: arrayClass), null)));
				registerClass("Math", null, (mathClass == null)
						? (StatusHost.mathClass = lookupClass("cb"))
								: mathClass);
				scope.setValue("Boolean", new JsValue(host, new ValueFunction(
						host, null, 8, (booleanClass == null)
								? (StatusHost.booleanClass = lookupClass("y"))
										: booleanClass, null)));
				scope.setValue("Number", new JsValue(host, new ValueFunction(
						host, null, 4, (numberClass == null)
								? (StatusHost.numberClass = lookupClass("ch"))
										: numberClass, (numberParamClass == null)
												? (StatusHost.numberParamClass = lookupClass("eq"))
														: numberParamClass)));
				scope.setValue("String", new JsValue(host, new ValueFunction(
						host, null, 16, (stringClass == null)
								? (StatusHost.stringClass = lookupClass("dl"))
										: stringClass, (stringParamClass == null)
												? (StatusHost.stringParamClass = lookupClass("fl"))
														: stringParamClass)));
				scope.setValue("Date", new JsValue(host,new ValueFunction(
						host, "Date", 2, (dateClass == null)
								? (StatusHost.dateClass = lookupClass("ez"))
										: dateClass,
										(dateParamClass == null)
										? (StatusHost.dateParamClass = lookupClass("p"))
												: dateParamClass)));
				scope.setFunction("signOut", new SignOutFunction(this, scope));
				scope.setFunction("setupStatusPage", new FeedInitHandler(this, scope));
				scope.setFunction("sendUpdate", new PostStatusFunction(this, scope));
				scope.setFunction("updateHandler", new UpdateHandlerFunction(this, scope));
				scope.setFunction("keyDivert", new HideMessageHandler(this, scope));
				scope.setFunction("showResponse", new ShowMessageHandler(this, scope));
				scope.setFunction("setStatusText", new StatusMessageFunction(this, scope));
				scope.setFunction("body_onload", new SetupStatusCommand(this, scope));
				scope.setFunction("u4_a1_onclick", new SignOutClickFunction(this, scope));
				scope.setFunction("u4_input2_onclick", new SendUpdateClickFunction(this, scope));
				scope.setFunction("key0_onclick", new GoToMenuCommand(this, scope));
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
			NoClassDefFoundError f = new NoClassDefFoundError(e.getMessage());
			throw f;
		}
	}
	
	

}
