package unnamed;

import java.util.Vector;

/**
 * What the runtime calls on a script object, in particular on the frame a function runs with.
 */
interface CallFrame {

    /**
     * Script functions call this before running in a scope they were given.
     */
    void init(ScriptHost host, ScriptScope scope, Vector args);

    JsValue defineProperty(String name);

    JsValue lookupProperty(String name);
}
