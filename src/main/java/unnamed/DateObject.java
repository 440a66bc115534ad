package unnamed;

import java.util.Date;
import java.util.Vector;

/**
 * A Date object: the time now, or the milliseconds given; toString gives the date as text and
 * getTime the milliseconds. It has no valueOf, so "+" joins it as text.
 */
public class DateObject extends NativeObjectBase {

    private long time;

    public DateObject() {
    }

    public void init(ScriptHost host, Vector args) {
        super.init(host, args);
        // The cast drops fractions, so 1500.7 gives 1500. With no argument the current time is
        // taken.
        time = args != null && args.size() > 0 ? (long) arg(args, 0).numberValue() : System.currentTimeMillis();
    }

    public JsValue get(String name) {
        if (name.equals("toString") || name.equals("getTime"))
            return method(name);
        // Null for any other name, valueOf included.
        return null;
    }

    public JsValue call(String name, Vector args) {
        if (name.equals("toString"))
            return new JsValue(host, new Date(time).toString());
        if (name.equals("getTime"))
            return new JsValue(host, time);
        return null;
    }
}
