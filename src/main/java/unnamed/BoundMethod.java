package unnamed;

import java.util.Vector;

/**
 * A method of a native object as a function value: calling it calls the object's method of that
 * name.
 */
final class BoundMethod extends NativeFunction {

    private final NativeObject target;
    private final String name;

    BoundMethod(ScriptHost host, NativeObject target, String name) {
        super(host, null, null);
        this.target = target;
        this.name = name;
    }

    /**
     * A null result of the native call reads as undefined.
     */
    public JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        // Scope and frame are ignored; only the arguments reach the native object.
        JsValue result = target.call(name, args);
        return result != null ? result : host.undefinedValue;
    }
}
