package unnamed;

import java.util.Vector;

/**
 * The elements of an array; unset places read as absent.
 */
final class ElementStore {

    private final Vector elements = new Vector();

    int size() {
        return elements.size();
    }

    /** The element at i, or null when there is none. */
    JsValue getElement(int i) {
        return i < elements.size() ? (JsValue) elements.elementAt(i) : null;
    }

    /** Sets element i, growing the array as needed. */
    void setElement(int i, JsValue value) {
        // setSize pads the gap with nulls, so indices that were skipped read back as absent
        // through getElement.
        if (i >= elements.size())
            elements.setSize(i + 1);
        elements.setElementAt(value, i);
    }
}
