package unnamed;

import java.util.Vector;

/**
 * The members of the String constructor. The page scripts read none of its members, so it has none: every name is absent.
 */
public class StringStatics extends NativeObjectBase {

    public JsValue get(String name) {
        // Null means absent, for every name.
        return null;
    }

    public JsValue call(String name, Vector args) {
        // Null for every name: there is nothing to call.
        return null;
    }
}
