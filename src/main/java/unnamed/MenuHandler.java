package unnamed;

import java.util.Vector;

final class MenuHandler extends NativeFunction
{
	private final ScriptHost context;

	MenuHandler(ScriptHost aHost, ScriptScope aScope)
	{
		super(aHost, aScope, null);
		this.context = aHost;
	}
	
	public final JsValue invoke(ScriptScope scope, CallFrame caller,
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
		activeScope.bindArguments(UserPageHost.menuArgNames, args);
		// window.location.assign('menu.html');
		JsValue jcop = activeScope.requireVariable("window");
		jcop = jcop.toObject().getPropertyOrUndefined("location");
		jcop = jcop.toObject().getPropertyOrUndefined("assign");
		ArgList argList = new ArgList(context, 1);
		argList = argList.append(new JsValue(context, "menu.html"));
		jcop.call(argList);
		return context.undefinedValue;
	}

}
