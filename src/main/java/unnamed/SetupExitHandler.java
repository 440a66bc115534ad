package unnamed;

import java.util.Vector;

/**
 * The exit page body_onload handler: runs setupExit, then focuses the element with id
 * "firstbutton".
 */
final class SetupExitHandler extends NativeFunction {

    public final JsValue invoke(ScriptScope scope, CallFrame bytecode, Vector arguments) {
        Object obj = null;
        ScriptScope scope1;
        if (scope == null) {
            scope1 = new ScriptScope(owner, parentScope);
        } else {
            scope1 = scope;
            bytecode.init(owner, scope, null);
        }
        scope1.bindArguments(ExitPageGlobals.eventKeys, arguments);
        scope1.requireVariable("setupExit").call((Vector)null);
        // If "firstbutton" is absent, the toObject and focus steps act on a missing value.
        scope1.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(owner, (byte) 1).append(new JsValue(owner, "firstbutton"))).toObject().getPropertyOrUndefined("focus").call((Vector)null);
        return owner.undefinedValue;
    }

    SetupExitHandler(ScriptHost exitpagescope, ScriptScope scope) {
        super(exitpagescope, scope, null);
        owner = exitpagescope;
    }

    private final ScriptHost owner;
}
