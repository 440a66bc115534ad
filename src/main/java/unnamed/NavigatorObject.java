package unnamed;

import java.util.Vector;

/**
 * The script global navigator: read-only fields from BrowserScreen's navigator table.
 */
final class NavigatorObject implements NativeObject {
    private final BrowserScreen screen;

    NavigatorObject(BrowserScreen screen) {
        this.screen = screen;
    }

    /**
     * The host is fetched from the screen on each get, so nothing is kept here.
     */
    public void init(ScriptHost host, Vector args) {
    }

    public JsValue get(String name) {
        ScriptHost host = screen.getScriptEngine();
        Object v = BrowserScreen.getNavigatorInfo().get(name);
        if (v instanceof Boolean) {
            return new JsValue(host, ((Boolean) v).booleanValue());
        }
        // A value that is not a Boolean must be a String. An unknown name gives null, which reads
        // as absent.
        return v == null ? null : new JsValue(host, (String) v);
    }

    /** The navigator's fields are read-only. */
    public void put(String name, JsValue value) {
    }

    /** The navigator has no methods. */
    public JsValue call(String name, Vector args) {
        return null;
    }
}
