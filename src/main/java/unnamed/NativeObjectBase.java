package unnamed;

import java.util.Vector;

/**
 * Base of native objects whose members are read-only: init keeps the host, writes are ignored,
 * and method members are offered as bound methods.
 */
public abstract class NativeObjectBase implements NativeObject {

    protected ScriptHost host;

    public void init(ScriptHost host, Vector args) {
        // method and arg read host, so init must run before either is used.
        this.host = host;
    }

    /** The members cannot be assigned, so a write has no effect. */
    public void put(String name, JsValue value) {
    }

    /** The member name as a function value that calls call(name, ...). */
    protected final JsValue method(String name) {
        return new JsValue(host, new BoundMethod(host, this, name));
    }

    /** Argument i, or undefined when it was not passed. */
    protected final JsValue arg(Vector args, int i) {
        // Example: with two arguments, index 2 gives undefined. A null args counts as empty.
        return args != null && i < args.size() ? (JsValue) args.elementAt(i) : host.undefinedValue;
    }
}
