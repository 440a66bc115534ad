package unnamed;

import java.util.Random;
import java.util.Vector;

/**
 * The Math object: PI, abs, ceil, floor, max, min, random and round.
 */
public class MathObject extends NativeObjectBase {

    private static final Random RANDOM = new Random();

    public MathObject() {
    }

    public JsValue get(String name) {
        if (name.equals("PI"))
            return new JsValue(host, Math.PI);
        if (name.equals("abs") || name.equals("ceil") || name.equals("floor") || name.equals("max") || name.equals("min")
                || name.equals("random") || name.equals("round"))
            return method(name);
        return null;
    }

    public JsValue call(String name, Vector args) {
        double x = arg(args, 0).numberValue();
        if (name.equals("abs"))
            return new JsValue(host, Math.abs(x));
        if (name.equals("ceil"))
            return new JsValue(host, Math.ceil(x));
        if (name.equals("floor"))
            return new JsValue(host, Math.floor(x));
        if (name.equals("round"))
            return new JsValue(host, Math.floor(x + 0.5));
        if (name.equals("random"))
            return new JsValue(host, RANDOM.nextDouble());
        if (name.equals("max") || name.equals("min")) {
            // max() is -Infinity and min() Infinity; a NaN argument makes the result NaN.
            boolean max = name.equals("max");
            double result = max ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
            for (int i = 0; args != null && i < args.size(); i++) {
                double d = arg(args, i).numberValue();
                if (d != d || (max ? d > result : d < result))
                    result = d;
                if (d != d)
                    break;
            }
            return new JsValue(host, result);
        }
        return null;
    }
}
