package unnamed;

import java.util.Vector;

/**
 * The script Array: "new Array(a, b, ...)" holds copies of the arguments; length and index
 * reads come from the element store.
 */
public class ArrayObject extends ScriptObject {

    private final ElementStore elements = new ElementStore();

    public ArrayObject() {
        super(null);
    }

    public void init(ScriptHost host, ScriptScope scope, Vector args) {
        super.init(host, scope, args);
        // Element i is argument i. Null or no arguments add nothing.
        for (int i = 0; args != null && i < args.size(); i++)
            elements.setElement(i, new JsValue(host).assign((JsValue) args.elementAt(i)));
    }

    Object getElements() {
        return elements;
    }

    public JsValue getProperty(String name) {
        if (name.equals("length"))
            return new JsValue(ownerOf(this), elements.size());
        // Any index goes to the store, including ones past the length.
        if (ScriptHost.isIndex(name))
            return elements.getElement(Integer.parseInt(name));
        return super.getProperty(name);
    }
}
