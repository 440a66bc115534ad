package unnamed;

import java.util.Vector;

/**
 * The script global screen: width and height in pixels; availHeight leaves out the soft-key bar.
 */
final class ScreenObject implements NativeObject {
    private final BrowserScreen screen;

    ScreenObject(BrowserScreen screen) {
        this.screen = screen;
    }

    public void init(ScriptHost host, Vector args) {
    }

    /**
     * width and availWidth are both the full width. availHeight is the screen height less
     * getTopBarHeight, through the script context.
     */
    public JsValue get(String name) {
        ScriptHost host = screen.getScriptEngine();
        if (name.equals("width") || name.equals("availWidth")) {
            return new JsValue(host, screen.screenWidth);
        }
        if (name.equals("height")) {
            return new JsValue(host, screen.screenHeight);
        }
        if (name.equals("availHeight")) {
            return new JsValue(host, screen.getScriptContext().getViewHeight());
        }
        // Names not listed return null.
        return null;
    }

    /** The screen's fields are read-only. */
    public void put(String name, JsValue value) {
    }

    /** The screen has no methods. */
    public JsValue call(String name, Vector args) {
        return null;
    }
}
