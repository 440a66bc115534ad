/*
 * Native script function that sends the window to menu.html through window.location.assign and
 * returns undefined. It binds its arguments under UserPageHost.eventParams and has no catch, so a
 * ScriptException from the lookups or the call reaches its caller.
 */
package unnamed;

import java.util.Vector;

final class MenuHandler extends NativeFunction
{
	private final ScriptHost context;

	MenuHandler(ScriptHost host, ScriptScope scope)
	{
		super(host, scope, null);
		this.context = host;
	}
	
	public final JsValue invoke(ScriptScope scope, CallFrame frame,
			Vector args)
	{
		ScriptScope activeScope;
		// A null scope means the call runs in a fresh child of parentScope.
		if (scope == null) {
			activeScope = new ScriptScope(context, parentScope);
		} else {
			activeScope = scope;
			frame.init(context, scope, null);
		}
		activeScope.bindArguments(UserPageHost.eventParams, args);
		// window.location.assign('menu.html');
		JsValue value = activeScope.requireVariable("window");
		value = value.toObject().getPropertyOrUndefined("location");
		value = value.toObject().getPropertyOrUndefined("assign");
		ArgList argList = new ArgList(context, 1);
		argList = argList.append(new JsValue(context, "menu.html"));
		value.call(argList);
		return context.undefinedValue;
	}

}
