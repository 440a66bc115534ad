/*
 * Serves the page tree to scripts as the document global. get hands out a BoundMethod for either
 * method and wraps the body; call then does the lookup or the creation. Both always read the page
 * the screen shows at that moment.
 */
package unnamed;

import java.util.Vector;

/**
 * The script global document: body, getElementById and createElement("div" | "span" | "img").
 */
final class DocumentObject implements NativeObject {
    private final BrowserScreen screen;

    DocumentObject(BrowserScreen screen) {
        this.screen = screen;
    }

    public void init(ScriptHost host, Vector args) {
    }

    public JsValue get(String name) {
        // The engine is read from the screen on each access, not kept in a field.
        ScriptHost host = screen.getScriptEngine();
        if (name.equals("getElementById") || name.equals("createElement")) {
            return new JsValue(host, new BoundMethod(host, this, name));
        }
        if (name.equals("body")) {
            return host.wrap(screen.getPage().getDocument());
        }
        return null;
    }

    /** The document's properties are read-only. */
    public void put(String name, JsValue value) {
    }

    public JsValue call(String name, Vector args) {
        ScriptHost host = screen.getScriptEngine();
        // Both methods take exactly one argument; any other count, or a null list, goes to
        // host.throwError.
        if (args == null || args.size() != 1) {
            host.throwError("Error", "Invalid arguments.");
        }
        String arg = ((JsValue) args.elementAt(0)).toStringValue().stringValue();
        if (name.equals("getElementById")) {
            PageElement el = find(screen.getPage().getDocument(), arg);
            return el == null ? host.nullValue : host.wrap(el);
        }
        // Every name other than getElementById reaches creation. The tag is lower-cased first, so
        // "SPAN" matches "span". Tags other than img and span, such as "div", give an
        // InlineElement with a null style.
        String tag = arg.toLowerCase();
        if (tag.equals("img")) {
            return host.wrap(new ImageElement());
        }
        LayoutStyle style = null;
        if (tag.equals("span")) {
            style = new LayoutStyle();
            // Only a span gets a built-in style, with the keyword "inline" under code 65570.
            style.setKeyword(LayoutStyle.BUILT_IN, 65570, "inline");
        }
        InlineElement el = new InlineElement(style);
        // The tag name is stored upper case and interned, so "div" becomes "DIV".
        el.tagName = tag.toUpperCase().intern();
        return host.wrap(el);
    }

    /** Depth-first search of the tree, in document order. */
    private static PageElement find(PageElement el, String id) {
        // An element with no id gives null here and does not match, but its children are still
        // searched.
        JsValue v = el.get("id");
        if (v != null && id.equals(v.toStringValue().stringValue())) {
            return el;
        }
        Vector c = el.children;
        for (int i = 0; c != null && i < c.size(); i++) {
            PageElement found = find((PageElement) c.elementAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
