package unnamed;

import java.util.Vector;

/**
 * The members of the Number constructor: MAX_VALUE, MIN_VALUE, NaN, POSITIVE_INFINITY and
 * NEGATIVE_INFINITY.
 */
public class NumberStatics extends NativeObjectBase {

    public NumberStatics() {
    }

    public JsValue get(String name) {
        if (name.equals("MAX_VALUE"))
            return new JsValue(host, Double.MAX_VALUE);
        if (name.equals("MIN_VALUE"))
            return new JsValue(host, Double.MIN_VALUE);
        if (name.equals("NaN"))
            return new JsValue(host, Double.NaN);
        if (name.equals("POSITIVE_INFINITY"))
            return new JsValue(host, Double.POSITIVE_INFINITY);
        if (name.equals("NEGATIVE_INFINITY"))
            return new JsValue(host, Double.NEGATIVE_INFINITY);
        return null;
    }

    /** It has no methods. */
    public JsValue call(String name, Vector args) {
        return null;
    }
}
