package unnamed;

import java.util.Vector;

/**
 * The members of the Date constructor: now().
 */
public class DateStatics extends NativeObjectBase {

    public DateStatics() {
    }

    public JsValue get(String name) {
        return name.equals("now") ? method(name) : null;
    }

    public JsValue call(String name, Vector args) {
        return name.equals("now") ? new JsValue(host, System.currentTimeMillis()) : null;
    }
}
