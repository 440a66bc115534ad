package unnamed;

import java.util.Vector;

/**
 * A script value, and also the mutable slot of a variable or property: assign copies another
 * value into it. Numbers are doubles; objects and functions are ScriptObjects.
 */
public class JsValue {

    /**
     * Each type is its own bit.
     */
    public static final int UNDEFINED = 1;
    public static final int OBJECT = 2;
    public static final int NUMBER = 4;
    public static final int BOOLEAN = 8;
    public static final int STRING = 16;
    public static final int NULL = 32;

    final ScriptHost host;
    int type;
    double number;
    boolean bool;
    String string;
    ScriptObject object;
    /** Bit 1 marks a variable that cannot be deleted. */
    int attributes;

    /** A fresh undefined slot. */
    public JsValue(ScriptHost host) {
        this.host = host;
        type = UNDEFINED;
    }

    /** A string; null gives the null value. */
    public JsValue(ScriptHost host, String s) {
        this.host = host;
        setString(s);
    }

    public JsValue(ScriptHost host, long n) {
        // Longs above 2^53 lose precision here: 2^53 + 1 becomes 2^53.
        this(host, (double) n);
    }

    public JsValue(ScriptHost host, double n) {
        this.host = host;
        type = NUMBER;
        number = n;
    }

    public JsValue(ScriptHost host, boolean b) {
        this.host = host;
        type = BOOLEAN;
        bool = b;
    }

    public JsValue(ScriptHost host, NativeFunction f) {
        this(host, (CallFrame) f);
    }

    /** An object; null gives the null value. */
    public JsValue(ScriptHost host, CallFrame frame) {
        this.host = host;
        setObject(frame);
    }

    /** An object wrapping a primitive, as "new Number(5)" gives. */
    public JsValue(ScriptHost host, JsValue primitive) {
        this.host = host;
        // A null or undefined primitive raises a TypeError here.
        setObject(primitive.toObject());
    }

    private void setString(String s) {
        type = s == null ? NULL : STRING;
        string = s;
    }

    private void setObject(CallFrame frame) {
        type = frame == null ? NULL : OBJECT;
        object = (ScriptObject) frame;
    }

    // ---- slot use ----

    /** Copies the value into this slot. Every other assign form ends here. */
    public JsValue assign(JsValue v) {
        // Attributes and host are not copied, so a slot keeps its own flags, such as not
        // deletable.
        type = v.type;
        number = v.number;
        bool = v.bool;
        string = v.string;
        object = v.object;
        return this;
    }

    public JsValue assign(String s) {
        return assign(new JsValue(host, s));
    }

    public JsValue assign(CallFrame frame) {
        return assign(new JsValue(host, frame));
    }

    public JsValue assign(NativeFunction f) {
        return assign(new JsValue(host, f));
    }

    public JsValue assignNumber(long n) {
        return assign(new JsValue(host, n));
    }

    public JsValue assignFunction(NativeFunction f) {
        return assign(new JsValue(host, f));
    }

    public JsValue setAttributes(int attributes) {
        this.attributes = attributes;
        return this;
    }

    // ---- value use ----

    /** 1 undefined, 2 object or function, 4 number, 8 boolean, 16 string, 32 null. */
    public int getType() {
        return type;
    }

    public String typeName() {
        switch (type) {
        case UNDEFINED:
            return "undefined";
        case NUMBER:
            return "number";
        case BOOLEAN:
            return "boolean";
        case STRING:
            return "string";
        case OBJECT:
            // Only functions fall out of the switch with a name. Null and other objects give
            // "object".
            if (object instanceof NativeFunction)
                return "function";
        }
        return "object";
    }

    /**
     * ToObject: strings, numbers and booleans get a String, Number or Boolean object; null and
     * undefined raise a TypeError.
     */
    public ScriptObject toObject() {
        NativeObjectBase box;
        switch (type) {
        case OBJECT:
            return object;
        case STRING:
            box = new StringObject();
            break;
        case NUMBER:
            box = new NumberObject();
            break;
        case BOOLEAN:
            box = new BooleanObject();
            break;
        default:
            host.throwError("TypeError", typeName() + " has no properties");
            return null;
        }
        // The box is made with this value as its single argument.
        box.init(host, new ArgList(host, 1).append(this));
        return host.wrap(box).toObject();
    }

    /** Calls the function value with no "this". */
    public JsValue call(Vector args) {
        return function().invoke(null, null, args);
    }

    /**
     * "new f(args)": the function's factory makes the instance (a plain object by default), and
     * the function runs with a scope on it.
     */
    public JsValue construct(Vector args) {
        NativeFunction f = function();
        CallFrame obj = f instanceof InstanceFactory ? ((InstanceFactory) f).createInstance() : new ScriptObject(host);
        // The instance serves as both scope object and frame. The function's result is dropped,
        // and the instance is always returned.
        f.invoke(new ScriptScope(host, obj), obj, args);
        return new JsValue(host, obj);
    }

    private NativeFunction function() {
        if (type != OBJECT || !(object instanceof NativeFunction))
            host.throwError("TypeError", typeName() + " is not a function");
        return (NativeFunction) object;
    }

    public JsValue toBoolean() {
        return new JsValue(host, booleanValue());
    }

    /** ToBoolean of this value. */
    public boolean booleanValue() {
        switch (type) {
        case BOOLEAN:
            return bool;
        case NUMBER:
            // number == number is false only for NaN, so NaN, 0 and -0 are all false.
            return number != 0 && number == number;
        case STRING:
            // Only the empty string is false; " " is true.
            return string.length() > 0;
        case OBJECT:
            return true;
        default:
            return false;
        }
    }

    public JsValue toNumber() {
        return new JsValue(host, numberValue());
    }

    /** ToNumber of this value; text that is not a number gives NaN. */
    public double numberValue() {
        switch (type) {
        case NUMBER:
            return number;
        case BOOLEAN:
            return bool ? 1 : 0;
        case NULL:
            return 0;
        case STRING:
            // Blank text gives 0 and "12abc" gives NaN. Java's parser also takes forms such as
            // "1d" or "Infinity".
            String s = string.trim();
            if (s.length() == 0)
                return 0;
            try {
                return Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        case OBJECT:
            // Objects try valueOf first for numbers.
            return toPrimitive(false).numberValue();
        default:
            return Double.NaN;
        }
    }

    public JsValue toStringValue() {
        return new JsValue(host, stringValue());
    }

    /** ToString of this value; integral numbers print without a fraction. */
    public String stringValue() {
        switch (type) {
        case STRING:
            return string;
        case NUMBER:
            return numberToString(number);
        case BOOLEAN:
            return bool ? "true" : "false";
        case NULL:
            return "null";
        case OBJECT:
            // Objects try toString first for strings.
            return toPrimitive(true).stringValue();
        default:
            return "undefined";
        }
    }

    public String toString() {
        return stringValue();
    }

    /**
     * The primitive of an object: its valueOf, then its toString (toString first when preferString
     * is set), else "[object Object]". Primitives are returned as they are.
     */
    JsValue toPrimitive(boolean preferString) {
        if (type != OBJECT)
            return this;
        // Functions print as "function" without calling any of their methods.
        if (object instanceof NativeFunction)
            return new JsValue(host, "function");
        JsValue v = callMethod(preferString ? "toString" : "valueOf");
        if (v == null)
            v = callMethod(preferString ? "valueOf" : "toString");
        return v != null ? v : new JsValue(host, "[object Object]");
    }

    /** The primitive result of the object's method, or null when there is none. */
    private JsValue callMethod(String name) {
        JsValue f = object.getPropertyOrUndefined(name);
        if (f.type != OBJECT || !(f.object instanceof NativeFunction))
            return null;
        JsValue v = f.call(null);
        // An object result counts as no result, so toPrimitive tries the other method.
        return v.type == OBJECT ? null : v;
    }

    static String numberToString(double d) {
        // Only NaN differs from itself.
        if (d != d)
            return "NaN";
        if (Double.isInfinite(d))
            return d > 0 ? "Infinity" : "-Infinity";
        // 3.0 prints "3", 2.5 prints "2.5", and -0.0 prints "0". 1e20 is beyond long, so it prints
        // "1.0E20".
        if (d == (long) d)
            return Long.toString((long) d);
        return Double.toString(d);
    }
}
