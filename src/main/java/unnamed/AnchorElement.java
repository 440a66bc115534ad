package unnamed;

/**
 * A link, &lt;a&gt;: an inline element that can take focus. A click fires onclick and then,
 * unless the handler returned false, goes to href when there is one.
 */
public class AnchorElement extends InlineElement {
    private String href;

    public AnchorElement(String href, LayoutStyle style) {
        super(style);
        tagName = "A";
        this.href = href;
    }

    private AnchorElement(AnchorElement source) {
        super(source);
        href = source.href;
    }

    public PageElement copy(boolean deep) {
        AnchorElement clone = new AnchorElement(this);
        if (deep) {
            clone.copyChildrenFrom(this);
        }
        return clone;
    }

    public boolean onClick(int keyCode) {
        // onclick returned false, so there is no navigation.
        if (!super.onClick(keyCode)) {
            return false;
        }
        // An element without href only runs onclick.
        if (href != null) {
            HistoryStack.assign(href);
            // False once it has navigated; true only when there was no href to follow.
            return false;
        }
        return true;
    }

    public JsValue get(String name) {
        ScriptHost host = getScriptHost();
        // Without a script host, href falls through to the generic lookup.
        if (host != null && name.equals("href")) {
            return new JsValue(host, href);
        }
        return super.get(name);
    }

    public void put(String name, JsValue value) {
        if (name.equals("href")) {
            // Any value is stored as its string form.
            href = value.toStringValue().stringValue();
        } else {
            super.put(name, value);
        }
    }
}
