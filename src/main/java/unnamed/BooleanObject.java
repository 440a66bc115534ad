package unnamed;

import java.util.Vector;

/**
 * A Boolean object: the boolean value with toString and valueOf.
 */
public class BooleanObject extends NativeObjectBase {

    private boolean value;

    public BooleanObject() {
    }

    /** The value is argument 0 as a boolean, or false without arguments. */
    public void init(ScriptHost host, Vector args) {
        super.init(host, args);
        // Only argument 0 counts. For example, new Boolean() and new Boolean(false) are both
        // false.
        value = args != null && args.size() > 0 && arg(args, 0).booleanValue();
    }

    public JsValue get(String name) {
        if (name.equals("toString") || name.equals("valueOf"))
            return method(name);
        // Null means there is no such property.
        return null;
    }

    public JsValue call(String name, Vector args) {
        if (name.equals("toString"))
            return new JsValue(host, value ? "true" : "false");
        if (name.equals("valueOf"))
            return new JsValue(host, value);
        // Null for other names, which BoundMethod turns into undefined.
        return null;
    }
}
