package unnamed;

import java.util.Vector;

/**
 * A Number object: the number value with toString and valueOf.
 */
public class NumberObject extends NativeObjectBase {

    private double value;

    public NumberObject() {
    }

    /** The value is argument 0 as a number, or 0 without arguments. */
    public void init(ScriptHost host, Vector args) {
        super.init(host, args);
        // With no arguments the value is 0. Otherwise argument 0 is converted with numberValue.
        value = args != null && args.size() > 0 ? arg(args, 0).numberValue() : 0;
    }

    public JsValue get(String name) {
        // Only these two names exist; any other name returns null, which reads as absent.
        if (name.equals("toString") || name.equals("valueOf"))
            return method(name);
        return null;
    }

    public JsValue call(String name, Vector args) {
        if (name.equals("toString"))
            return new JsValue(host, JsValue.numberToString(value));
        if (name.equals("valueOf"))
            return new JsValue(host, value);
        return null;
    }
}
