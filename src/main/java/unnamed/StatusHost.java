package unnamed;

/**
 * The script host of the status page: setupScope installs its globals in named phases.
 */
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
	static final String[] keyPressedParams = { "keyPressed" };

	/**
	 * A string array with one element, "message".
	 */
	static final String[] messageParams = { "message" };

	/**
	 * A string array with one element, "event".
	 */
	static final String[] eventParams = { "event" };

	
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
	private static Class numberStaticsClass;

	/**
	 * Cached class of the String constructor.
	 */
	private static Class stringClass;

	/**
	 * Cached second class of the String constructor.
	 */
	private static Class stringStaticsClass;

	/**
	 * Cached class of the Date constructor.
	 */
	private static Class dateClass;

	/**
	 * Cached second class of the Date constructor.
	 */
	private static Class dateStaticsClass;
	
	public StatusHost(HistoryEntry entry) {
		super(entry);
	}
	
	
	/**
	 * A null phase installs the built-ins and the page functions. "s1" resets the page variables,
	 * and "s2" or any other phase does nothing. Errors are reported, not thrown.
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
				// Each class is looked up by name once and cached in a static field, so later
				// hosts reuse it.
				scope.setValue("Array", new JsValue(this, new ValueFunction(
						this, "Array", JsValue.OBJECT, ((arrayClass == null)
								? (StatusHost.arrayClass = loadClass("gi"))
										: arrayClass), null)));
				registerClass("Math", null, (mathClass == null)
						? (StatusHost.mathClass = loadClass("cb"))
								: mathClass);
				scope.setValue("Boolean", new JsValue(this, new ValueFunction(
						this, null, JsValue.BOOLEAN, (booleanClass == null)
								? (StatusHost.booleanClass = loadClass("y"))
										: booleanClass, null)));
				scope.setValue("Number", new JsValue(this, new ValueFunction(
						this, null, JsValue.NUMBER, (numberClass == null)
								? (StatusHost.numberClass = loadClass("ch"))
										: numberClass, (numberStaticsClass == null)
												? (StatusHost.numberStaticsClass = loadClass("eq"))
														: numberStaticsClass)));
				scope.setValue("String", new JsValue(this, new ValueFunction(
						this, null, JsValue.STRING, (stringClass == null)
								? (StatusHost.stringClass = loadClass("dl"))
										: stringClass, (stringStaticsClass == null)
												? (StatusHost.stringStaticsClass = loadClass("fl"))
														: stringStaticsClass)));
				scope.setValue("Date", new JsValue(this,new ValueFunction(
						this, "Date", JsValue.OBJECT, (dateClass == null)
								? (StatusHost.dateClass = loadClass("ez"))
										: dateClass,
										(dateStaticsClass == null)
										? (StatusHost.dateStaticsClass = loadClass("p"))
												: dateStaticsClass)));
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
				// The four values pair with featureNames in order, so both lists must keep the
				// same length.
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
			// With no message, the class name is shown without its package:
			// "java.lang.NullPointerException" becomes "NullPointerException".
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
	

	private static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class becomes an Error, which the Throwable catch in setupScope reports.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	

}
