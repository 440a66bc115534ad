package unnamed;

import java.util.Vector;

/**
 * A String object: the string value with length, indexOf, lastIndexOf, substring, substr,
 * charAt, toString and valueOf.
 */
public class StringObject extends NativeObjectBase {

    private String value;

    public StringObject() {
    }

    /** The value is argument 0 as a string, or "" without arguments. */
    public void init(ScriptHost host, Vector args) {
        super.init(host, args);
        // Without arguments, or with a null list, the value is "" and length is 0.
        value = args != null && args.size() > 0 ? arg(args, 0).stringValue() : "";
    }

    public JsValue get(String name) {
        if (name.equals("length"))
            return new JsValue(host, value.length());
        if (name.equals("indexOf") || name.equals("lastIndexOf") || name.equals("substring") || name.equals("substr")
                || name.equals("charAt") || name.equals("toString") || name.equals("valueOf"))
            return method(name);
        // Null tells the caller that the name is absent. Only the names listed above resolve.
        return null;
    }

    public JsValue call(String name, Vector args) {
        int length = value.length();
        if (name.equals("indexOf")) {
            // Java's indexOf treats a negative start as 0, so the start needs no clamp here.
            return new JsValue(host, value.indexOf(arg(args, 0).stringValue(), integer(arg(args, 1), 0)));
        } else if (name.equals("lastIndexOf")) {
            // The default start of length searches the whole string. A negative start gives -1.
            return new JsValue(host, value.lastIndexOf(arg(args, 0).stringValue(), integer(arg(args, 1), length)));
        } else if (name.equals("substring")) {
            // Both ends are clamped to the string and swapped when start is the larger.
            int start = clamp(integer(arg(args, 0), 0), length);
            int end = clamp(integer(arg(args, 1), length), length);
            return new JsValue(host, start <= end ? value.substring(start, end) : value.substring(end, start));
        } else if (name.equals("substr")) {
            // A negative start counts from the end; the count defaults to the rest of the string.
            int start = integer(arg(args, 0), 0);
            start = clamp(start < 0 ? length + start : start, length);
            // Example: "abcdef".substr(-2) gives start 4 and a default count of 2, so end is 6 and
            // the result is "ef". A negative count is raised to 0, which gives "".
            int end = clamp(start + Math.max(integer(arg(args, 1), length - start), 0), length);
            return new JsValue(host, value.substring(start, end));
        } else if (name.equals("charAt")) {
            int i = integer(arg(args, 0), 0);
            // An index outside the string gives "" rather than an exception.
            return new JsValue(host, i >= 0 && i < length ? value.substring(i, i + 1) : "");
        } else if (name.equals("toString") || name.equals("valueOf")) {
            return new JsValue(host, value);
        }
        return null;
    }

    /** The argument as an integer (NaN gives 0), or the default when it is undefined. */
    private static int integer(JsValue v, int undefinedValue) {
        if (v.getType() == JsValue.UNDEFINED)
            return undefinedValue;
        double d = v.numberValue();
        // This test is true only for NaN.
        if (d != d)
            return 0;
        // Values beyond the int range saturate. The cast truncates toward zero, so 2.7 gives 2 and
        // -2.7 gives -2.
        return d > Integer.MAX_VALUE ? Integer.MAX_VALUE : d < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) d;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : i > length ? length : i;
    }
}
