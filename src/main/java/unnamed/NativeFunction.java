package unnamed;

import java.util.Vector;

/**
 * A function implemented in Java. It is a script object too, so function values can carry
 * properties.
 */
class NativeFunction extends ScriptObject {

    ScriptHost host;
    /** The scope the function was defined in; a direct call runs in a new scope below it. */
    ScriptScope parentScope;
    ScriptObject prototype;

    NativeFunction(ScriptHost host, ScriptScope parentScope, String name) {
        super(host);
        this.host = host;
        // The name is not kept.
        this.parentScope = parentScope;
    }

    /**
     * Runs the function. A null scope means a direct call; otherwise frame is the object being
     * constructed and scope the scope on it. By default the frame is initialised with the
     * arguments and undefined is returned.
     */
    public JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        // A direct call has no frame and skips init.
        if (frame != null)
            frame.init(host, scope, args);
        return host.undefinedValue;
    }
}
