/*
 * Keeps a script-made option's text, value and two selection flags: init fills them from the
 * constructor arguments, and get and put read or write them by name; other names read as null and
 * writes to them are ignored.
 */
package unnamed;

import java.util.Vector;

/**
 * A script-made option, new Option(text, value, defaultSelected, selected); the value defaults to
 * the text.
 */
public final class OptionElement implements NativeObject {
    private ScriptHost host;
    private String text = "";
    /**
     * Stays null until given, and get then reports the text as the value, so new Option("a") has
     * value "a".
     */
    private String value;
    private boolean defaultSelected;
    private boolean selected;

    public OptionElement() {
    }

    public void init(ScriptHost host, Vector args) {
        this.host = host;
        // Absent arguments keep the defaults: empty text, null value, both flags false; arguments
        // past the fourth are ignored.
        int n = args == null ? 0 : args.size();
        if (n > 0) {
            text = ((JsValue) args.elementAt(0)).toStringValue().stringValue();
        }
        if (n > 1) {
            value = ((JsValue) args.elementAt(1)).toStringValue().stringValue();
        }
        if (n > 2) {
            defaultSelected = ((JsValue) args.elementAt(2)).toBoolean().booleanValue();
        }
        if (n > 3) {
            selected = ((JsValue) args.elementAt(3)).toBoolean().booleanValue();
        }
    }

    public JsValue get(String name) {
        if (name.equals("text")) {
            return new JsValue(host, text);
        }
        if (name.equals("value")) {
            return new JsValue(host, value != null ? value : text);
        }
        if (name.equals("defaultSelected")) {
            return new JsValue(host, defaultSelected);
        }
        if (name.equals("selected")) {
            return new JsValue(host, selected);
        }
        return null;
    }

    /**
     * Values are converted as in init, text and value to strings and the flags to booleans.
     */
    public void put(String name, JsValue v) {
        if (name.equals("text")) {
            text = v.toStringValue().stringValue();
        } else if (name.equals("value")) {
            value = v.toStringValue().stringValue();
        } else if (name.equals("defaultSelected")) {
            defaultSelected = v.toBoolean().booleanValue();
        } else if (name.equals("selected")) {
            selected = v.toBoolean().booleanValue();
        }
    }

    /** An option has no methods. */
    public JsValue call(String name, Vector args) {
        return null;
    }
}
