/*
 * Builds the script global scope for a page: the core constructors, its page functions and a
 * feature object. setupScope(null) does all of this, and the named phases "s1", "s2" and "s3" make
 * later changes to the same scope. Built-in classes are loaded by name once and cached in static
 * fields. Any failure during setup is caught and passed to errorReporter instead of being thrown
 * to the caller.
 */
package unnamed;

public final class BrowserGlobals extends ScriptHost {
	private static String[] featureNames = {"RECOMMEND", "LOCALSTORE", "XMLHTTPREQUEST", "JSON"};

	public BrowserGlobals(HistoryEntry entry) {
		super(entry);
	}

	/**
	 * A null phase must come first because it creates every binding. "s1" and "s3" return with no
	 * change, "s2" only clears xmlhttp, and any other phase name falls through and does nothing.
	 */
	public final void setupScope(String phase) {
		try {
			if (phase == null) {
				scope.setValue("Object", objectConstructor = new JsValue(this, new ObjectConstructorFunction(this)));
				scope.setValue("Error", new JsValue(this, new ErrorConstructor(this, "Error", null)));
				scope.setValue("RangeError", new JsValue(this, new ErrorConstructor(this, "RangeError", "Error")));
				scope.setValue("TypeError", new JsValue(this, new ErrorConstructor(this, "TypeError", "Error")));
				GlobalFunctions.install(this);
				// Each conditional loads its class only while the static cache is null, so later
				// BrowserGlobals instances reuse the same Class objects.
				scope.setValue("Array", new JsValue(this, new ValueFunction(this, "Array", JsValue.OBJECT, arrayClass != null ? arrayClass : (arrayClass = loadClass("gi")), null)));
				registerClass("Math", null, mathClass != null ? mathClass : (mathClass = loadClass("cb")));
				scope.setValue("Boolean", new JsValue(this, new ValueFunction(this, null, JsValue.BOOLEAN, booleanClass != null ? booleanClass : (booleanClass = loadClass("y")), null)));
				scope.setValue("Number", new JsValue(this, new ValueFunction(this, null, JsValue.NUMBER, numberClass != null ? numberClass : (numberClass = loadClass("ch")), numberStaticsClass != null ? numberStaticsClass : (numberStaticsClass = loadClass("eq")))));
				scope.setValue("String", new JsValue(this, new ValueFunction(this, null, JsValue.STRING, stringClass != null ? stringClass : (stringClass = loadClass("dl")), stringStaticsClass != null ? stringStaticsClass : (stringStaticsClass = loadClass("fl")))));
				scope.setValue("Date", new JsValue(this, new ValueFunction(this, "Date", JsValue.OBJECT, dateClass != null ? dateClass : (dateClass = loadClass("ez")), dateStaticsClass != null ? dateStaticsClass : (dateStaticsClass = loadClass("p")))));
				// the second "signOut" definition replaces the first
				scope.setFunction("signOut", new SignOutFunction(this, scope));
				scope.setFunction("signOut", new SignOutHandler(this, scope));

				// Each name is bound to a native function that other handlers look up at call time
				// through requireVariable, so a later rebinding changes what they call.
				scope.setFunction("setupFeedPage", new SetupFeedPageFunction(this, scope));
				scope.setFunction("publicTimeline", new PublicTimelineCommand(this, scope));
				scope.setFunction("getTimeline", new FetchFeedHandler(this, scope));

				scope.setFunction("quit", new ExitPageFunction(this, scope));
				scope.setFunction("abortFeed", new AbortFeedFunction(this, scope));
				scope.setFunction("timelineHandler", new TimelineHandlerFunction(this, scope));
				scope.setFunction("showJSONTwits", new FriendFeedLoader(this, scope));
				scope.setFunction("keyDivert", new HideMessageHandler(this, scope));
				scope.setFunction("showResponse", new ShowMessageHandler(this, scope));
				scope.setFunction("setStatusText", new StatusMessageFunction(this, scope));

				// body_onload and the onclick names are the functions that the page's event
				// attributes run.
				scope.setFunction("body_onload", new BodyOnloadFunction(this, scope));

				scope.setFunction("u3_a1_onclick", new StatusPageFunction(this, scope));
				scope.setFunction("u3_a2_onclick", new Anchor2ClickFunction(this, scope));
				scope.setFunction("u3_a3_onclick", new SignOutButtonHandler(this, scope));
				scope.setFunction("u3_input1_onclick", new Input1ClickFunction(this, scope));
				scope.setFunction("u3_input2_onclick", new Input2ClickFunction(this, scope));
				scope.setFunction("u3_input3_onclick", new Input3ClickFunction(this, scope));
				scope.setFunction("key0_onclick", new Key0ClickFunction(this, scope));
				scope.setFunction("key1_onclick", new ExitPageHandler(this, scope));

				// Builds an object whose properties are the four featureNames, each set to
				// trueValue.
				scope.setValue("CascadaFeatures", createObject(featureNames, new ArgList(this, 4).append(trueValue).append(trueValue).append(trueValue).append(trueValue)));
			} else if (phase.equals("s1")) {
				return;
			} else if (phase.equals("s2")) {
				// Phase "s2" resets xmlhttp to nullValue and returns at once.
				scope.setValue("xmlhttp", nullValue);
				return;
			} else if (phase.equals("s3")) {
				return;
			}
		} catch (ScriptException e) {
			// Script exceptions are reported with the text of the thrown script value.
			errorReporter.report(0, e.value.toStringValue().stringValue(), e);
		} catch (Throwable t) {
			// With no message, the simple class name is reported instead; for example,
			// "java.lang.OutOfMemoryError" becomes "OutOfMemoryError" after the last dot. With no
			// dot, the whole toString text is kept.
			String message;
			int lastDot;
			// without a message, report the simple class name of the throwable
			if ((message = t.getMessage()) == null && (lastDot = (message = t.toString()).lastIndexOf('.')) != -1)
				message = message.substring(lastDot + 1);
			errorReporter.report(0, message, t);
		}
	}

	/**
	 * A missing class becomes NoClassDefFoundError, which is an Error. Inside setupScope the
	 * Throwable catch reports it, so setup stops at that step.
	 */
	private static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Parameter-name arrays that handlers pass to bindArguments; for example, ExitPageHandler
	 * binds its first argument to "event" through eventParams.
	 */
	static final String[] urlAuthParams = {"url", "auth"};
	static final String[] labelClickKeys = {"label", "onClick"};
	static final String[] jsonTwitsParams = {"jsonTwits"};
	static final String[] keyPressedParams = {"keyPressed"};
	static final String[] messageParams = {"message"};
	static final String[] eventParams = {"event"};

	private static Class arrayClass;
	private static Class mathClass;
	private static Class booleanClass;
	private static Class numberClass;
	private static Class numberStaticsClass;
	private static Class stringClass;
	private static Class stringStaticsClass;
	private static Class dateClass;
	private static Class dateStaticsClass;
}
