/*
 * Builds the global scope of one page in stages chosen by the phase string. With no phase it
 * installs the built-in constructors, the Math object, the global functions, the page's handler
 * functions and a feature object. Phase s1 resets the page variables to undefined, and s2 does
 * nothing. Class objects for the built-ins are found by name on first use and kept in static
 * fields shared by every instance. A failure during a phase goes to the error reporter instead of
 * escaping.
 */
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
	static final String[] eventParams = { "event" };

	/**
	 * A string array with one element, "jsonTwits".
	 */
	static final String[] jsonTwitsParams = { "jsonTwits" };

	/**
	 * A string array with one element, "message".
	 */
	static final String[] messageParams = { "message" };

	/**
	 * Each cache starts null and is filled by the first setupScope(null) that needs it; later
	 * hosts reuse the loaded class.
	 */
	private static Class arrayClass;
	private static Class mathClass;
	private static Class booleanClass;
	private static Class numberClass;
	private static Class numberStaticsClass;
	private static Class stringClass;
	private static Class stringStaticsClass;
	private static Class dateClass;
	private static Class dateStaticsClass;

	public UserPageHost(HistoryEntry entry) {
		super(entry);
	}

	/**
	 * Script exceptions are reported with their value's string form. Any other Throwable,
	 * including a NoClassDefFoundError from loadClass, is reported with its message or a shortened
	 * class name.
	 */
	public final void setupScope(String phase) {
		try {
			if (phase == null) {
				// Set up the built-in objects and the page functions
				scope.setValue("Object", objectConstructor = new JsValue(this,
						new ObjectConstructorFunction(this)));
				scope.setValue("Error", new JsValue(this, new ErrorConstructor(
						this, "Error", null)));
				scope.setValue("RangeError", new JsValue(this,
						new ErrorConstructor(this, "RangeError", "Error")));
				scope.setValue("TypeError", new JsValue(this, new ErrorConstructor(
						this, "TypeError", "Error")));
				GlobalFunctions.install(this);
				// Array and Date pass a name while Boolean, Number and String pass null. Only
				// Number, String and Date have a statics class; Array passes null there.
				scope.setValue("Array", new JsValue(this, new ValueFunction(
						this, "Array", JsValue.OBJECT, (arrayClass == null)
								? (UserPageHost.arrayClass = loadClass("gi"))
								: arrayClass, null)));
				registerClass("Math", null, (mathClass == null)
						? (UserPageHost.mathClass = loadClass("cb"))
						: mathClass);
				scope.setValue("Boolean", new JsValue(this, new ValueFunction(
						this, null, JsValue.BOOLEAN, (booleanClass == null)
								? (UserPageHost.booleanClass = loadClass("y"))
								: booleanClass, null)));
				scope.setValue("Number", new JsValue(this, new ValueFunction(
						this, null, JsValue.NUMBER, (numberClass == null)
								? (UserPageHost.numberClass = loadClass("ch"))
								: numberClass, (numberStaticsClass == null)
								? (UserPageHost.numberStaticsClass = loadClass("eq"))
								: numberStaticsClass)));
				scope.setValue("String", new JsValue(this, new ValueFunction(
						this, null, JsValue.STRING, (stringClass == null)
								? (UserPageHost.stringClass = loadClass("dl"))
								: stringClass, (stringStaticsClass == null)
								? (UserPageHost.stringStaticsClass = loadClass("fl"))
								: stringStaticsClass)));
				scope.setValue("Date", new JsValue(this, new ValueFunction(
						this, "Date", JsValue.OBJECT, (dateClass == null)
								? (UserPageHost.dateClass = loadClass("ez"))
								: dateClass, (dateStaticsClass == null)
								? (UserPageHost.dateStaticsClass = loadClass("p"))
								: dateStaticsClass)));
				// Each page function is a native function bound to this host and this global
				// scope.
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
				// featureNames pairs with the four arguments in order, so each of the four
				// features is set to true.
				scope.setValue("CascadaFeatures", createObject(
						featureNames, new ArgList(this, 4).append(trueValue).append(
								trueValue).append(trueValue).append(trueValue)));
			} else if (phase.equals("s1")) {
				// Initialise the page variables
				scope.setValue("twitid", undefinedValue);
				scope.setValue("twitpwd", undefinedValue);
				scope.setValue("xmlhttp", undefinedValue);
			} else if (phase.equals("s2")) {
				// Nothing yet
			}
		} catch (ScriptException e) {
			// Uncaught script exception
			errorReporter.report(0, e.value.toStringValue().stringValue(), e);
		} catch (Throwable t) {
			// Without a message, the class name from toString is cut after its last dot, e.g.
			// java.lang.OutOfMemoryError becomes OutOfMemoryError.
			String message = t.getMessage();
			if (message == null) {
				message = t.toString();
				int lastDot = message.lastIndexOf('.');
				if (lastDot != -1) {
					message = message.substring(lastDot + 1);
				}
			}
			errorReporter.report(0, message, t);
		}
	}

	/**
	 * Turns a missing class into an unchecked error, so the static-cache expressions can use the
	 * result directly; the Throwable catch in setupScope reports it.
	 */
	private static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
