package unnamed;

import java.util.Vector;

/**
 * Base of every page's script host: the global scope, the shared constants, the operators, and the
 * bridge that wraps native objects as script objects. A subclass installs its globals phase by
 * phase in setupScope.
 */
public abstract class ScriptHost {

    public final ScriptScope scope;
    public final JsValue undefinedValue;
    public final JsValue nullValue;
    public final JsValue trueValue;
    public final JsValue falseValue;
    public JsValue objectConstructor;
    public ErrorReporter errorReporter;
    /** The page this host runs the script of. */
    final HistoryEntry page;

    public ScriptHost(HistoryEntry entry) {
        page = entry;
        scope = new ScriptScope(this, (ScriptScope) null);
        undefinedValue = new JsValue(this);
        nullValue = new JsValue(this, (CallFrame) null);
        trueValue = new JsValue(this, true);
        falseValue = new JsValue(this, false);
        errorReporter = new ErrorReporter();
    }

    /**
     * Installs one phase of the page's script: null for the built-ins and functions, "s1", "s2"
     * ... for the page variables.
     */
    public abstract void setupScope(String phase);

    public final void addScript(String phase) {
        setupScope(phase);
    }

    /**
     * "new name(...)" instantiates instanceCls; "name.x" reads go to one instance of staticCls.
     */
    public final void registerClass(String name, Class instanceCls, Class staticCls) {
        scope.setValue(name, new JsValue(this, new TypedNativeFunction(this, instanceCls, staticCls)));
    }

    /**
     * An object literal: names[i] is set to values[i].
     */
    public final JsValue createObject(String[] names, Vector values) {
        ScriptObject obj = new ScriptObject(this);
        for (int i = 0; i < names.length; i++)
            obj.defineProperty(names[i]).assign((JsValue) values.elementAt(i));
        return new JsValue(this, obj);
    }

    public final JsValue getGlobal(String name) {
        return scope.requireVariable(name);
    }

    public final void setGlobal(String name, JsValue value) {
        scope.setValue(name, value);
    }

    /**
     * A native object becomes a script object that forwards to it; a script object becomes an
     * object value.
     */
    public final JsValue wrap(Object o) {
        if (o instanceof NativeObject)
            return new JsValue(this, new HostObject(this, (NativeObject) o));
        return new JsValue(this, (CallFrame) o);
    }

    public final JsValue newObject(String ctorName, Vector args) {
        return getGlobal(ctorName).construct(args);
    }

    /**
     * Throws a new script error of the named type. A type that is not (yet) defined is thrown as
     * its text, since looking it up would raise the same error again.
     */
    public final void throwError(String errorType, String msg) {
        JsValue ctor = scope.lookup(errorType, true);
        if (ctor == null)
            raise(new JsValue(this, errorType + ": " + msg));
        raise(ctor.construct(new ArgList(this, 1).append(new JsValue(this, msg))));
    }

    public final void raise(JsValue value) {
        throw new ScriptException(this, value);
    }

    /**
     * True for a non-negative decimal integer without leading zeros that fits an int.
     */
    public static boolean isIndex(String s) {
        int n = s.length();
        if (n == 0 || n > 9 || (n > 1 && s.charAt(0) == '0'))
            return false;
        for (int i = 0; i < n; i++)
            if (s.charAt(i) < '0' || s.charAt(i) > '9')
                return false;
        return true;
    }

    /**
     * The JavaScript "+": strings concatenate when either side is a string after conversion to
     * a primitive, otherwise the numbers are added.
     */
    public final JsValue add(JsValue a, JsValue b) {
        JsValue pa = a.toPrimitive(false);
        JsValue pb = b.toPrimitive(false);
        if (pa.type == JsValue.STRING || pb.type == JsValue.STRING)
            return new JsValue(this, pa.stringValue().concat(pb.stringValue()));
        return new JsValue(this, pa.numberValue() + pb.numberValue());
    }

    /**
     * Binary operators by code: 9 |, 10 ^, 11 &, 12 ==, 13 !=, 14 <, 15 <=, 16 >, 17 >=, 18 <<,
     * 19 >>, 20 >>>, 21 +, 22 -, 23 *, 24 /, 25 %, 45 ===, 46 !==.
     */
    public final JsValue binaryOp(JsValue a, JsValue b, int op) {
        switch (op) {
        case 9:
            return new JsValue(this, (long) (toInt32(a) | toInt32(b)));
        case 10:
            return new JsValue(this, (long) (toInt32(a) ^ toInt32(b)));
        case 11:
            return new JsValue(this, (long) (toInt32(a) & toInt32(b)));
        case 12:
            return new JsValue(this, looseEquals(a, b));
        case 13:
            return new JsValue(this, !looseEquals(a, b));
        case 14:
            return new JsValue(this, relation(a, b) == -1);
        case 15:
            return new JsValue(this, relation(a, b) <= 0);
        case 16:
            return new JsValue(this, relation(a, b) == 1);
        case 17:
            int c = relation(a, b);
            return new JsValue(this, c == 0 || c == 1);
        case 18:
            return new JsValue(this, (long) (toInt32(a) << (toInt32(b) & 31)));
        case 19:
            return new JsValue(this, (long) (toInt32(a) >> (toInt32(b) & 31)));
        case 20:
            return new JsValue(this, (toInt32(a) & 0xFFFFFFFFL) >>> (toInt32(b) & 31));
        case 21:
            return add(a, b);
        case 22:
            return new JsValue(this, a.numberValue() - b.numberValue());
        case 23:
            return new JsValue(this, a.numberValue() * b.numberValue());
        case 24:
            return new JsValue(this, a.numberValue() / b.numberValue());
        case 25:
            return new JsValue(this, a.numberValue() % b.numberValue());
        case 45:
            return new JsValue(this, strictEquals(a, b));
        case 46:
            return new JsValue(this, !strictEquals(a, b));
        default:
            throw new IllegalArgumentException("operator " + op);
        }
    }

    /**
     * Mode 0 is ++x, 1 --x, 2 x++, 3 x--. The slot is updated; the result is the new value for
     * the prefix forms and the old number for the postfix forms.
     */
    public final JsValue increment(JsValue slot, int mode) {
        double old = slot.numberValue();
        double now = (mode == 0 || mode == 2) ? old + 1 : old - 1;
        slot.assign(new JsValue(this, now));
        return new JsValue(this, mode < 2 ? now : old);
    }

    private static int toInt32(JsValue v) {
        double d = v.numberValue();
        if (d != d || Double.isInfinite(d))
            return 0;
        return (int) (long) d;
    }

    /**
     * Relational comparison of the primitives: strings compare as strings, anything else as
     * numbers. Returns -1, 0 or 1, and 2 when a NaN makes the comparison undefined.
     */
    private static int relation(JsValue a, JsValue b) {
        JsValue pa = a.toPrimitive(false);
        JsValue pb = b.toPrimitive(false);
        if (pa.type == JsValue.STRING && pb.type == JsValue.STRING) {
            int c = pa.string.compareTo(pb.string);
            return c < 0 ? -1 : c > 0 ? 1 : 0;
        }
        double x = pa.numberValue();
        double y = pb.numberValue();
        if (x != x || y != y)
            return 2;
        return x < y ? -1 : x > y ? 1 : 0;
    }

    private static boolean strictEquals(JsValue a, JsValue b) {
        if (a.type != b.type)
            return false;
        switch (a.type) {
        case JsValue.UNDEFINED:
        case JsValue.NULL:
            return true;
        case JsValue.NUMBER:
            return a.number == b.number;
        case JsValue.BOOLEAN:
            return a.bool == b.bool;
        case JsValue.STRING:
            return a.string.equals(b.string);
        default:
            return identity(a.object) == identity(b.object);
        }
    }

    /**
     * The JavaScript "==": null and undefined equal each other only, numbers and strings compare
     * as numbers, booleans as 0 and 1, and an object against a primitive by its primitive value.
     */
    private static boolean looseEquals(JsValue a, JsValue b) {
        if (a.type == b.type)
            return strictEquals(a, b);
        boolean aNone = a.type == JsValue.UNDEFINED || a.type == JsValue.NULL;
        boolean bNone = b.type == JsValue.UNDEFINED || b.type == JsValue.NULL;
        if (aNone || bNone)
            return aNone && bNone;
        if (a.type == JsValue.OBJECT)
            return looseEquals(a.toPrimitive(false), b);
        if (b.type == JsValue.OBJECT)
            return looseEquals(a, b.toPrimitive(false));
        if (a.type == JsValue.STRING && b.type == JsValue.STRING)
            return a.string.equals(b.string);
        return a.numberValue() == b.numberValue();
    }

    /**
     * The native object behind a wrapped value (an element handed to appendChild), else the script object.
     */
    public final Object unwrap(JsValue v) {
        return v.object == null ? null : identity(v.object);
    }

    /**
     * What an object value stands for: the native object behind a wrapper, else the object.
     */
    private static Object identity(ScriptObject o) {
        return o instanceof HostObject ? (Object) ((HostObject) o).target : o;
    }

    /**
     * Script view of a native object: reads go to get, writes through a property slot go to put,
     * and construction goes to init.
     */
    private static final class HostObject extends ScriptObject {

        final NativeObject target;

        HostObject(ScriptHost host, NativeObject target) {
            super(host);
            this.target = target;
        }

        public void init(ScriptHost host, ScriptScope scope, Vector args) {
            super.init(host, scope, args);
            target.init(host, args);
        }

        public JsValue getProperty(String name) {
            return target.get(name);
        }

        public JsValue defineProperty(final String name) {
            return new JsValue(ownerOf(this)) {
                public JsValue assign(JsValue value) {
                    target.put(name, value);
                    return this;
                }
            };
        }
    }
}
