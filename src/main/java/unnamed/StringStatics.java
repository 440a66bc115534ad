package unnamed;

import java.util.Vector;

/**
 * The members of the String constructor: fromCharCode(code, ...).
 */
public class StringStatics extends NativeObjectBase {

    public StringStatics() {
    }

    public JsValue get(String name) {
        return name.equals("fromCharCode") ? method(name) : null;
    }

    public JsValue call(String name, Vector args) {
        if (!name.equals("fromCharCode"))
            return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; args != null && i < args.size(); i++)
            sb.append((char) (long) arg(args, i).numberValue());
        return new JsValue(host, sb.toString());
    }
}
