/*
 * Script-visible native object that exposes indexed items and their count.
 */
package unnamed;

public interface ValueList extends NativeObject {
    JsValue getItem(int n);

    int size();
}
