package unnamed;

import java.util.Vector;

/**
 * The "arguments" object of a call: length and the argument slots by index. The slots of named
 * parameters are the variables themselves, so both names see the same value.
 */
final class ArgumentsObject extends ScriptObject {

    private final Vector slots;

    ArgumentsObject(ScriptHost host, Vector slots) {
        super(host);
        this.slots = slots;
    }

    public JsValue getProperty(String name) {
        if (name.equals("length"))
            return new JsValue(ownerOf(this), slots.size());
        // Indexes past the last slot fall back to the ordinary property lookup.
        if (ScriptHost.isIndex(name) && Integer.parseInt(name) < slots.size())
            return (JsValue) slots.elementAt(Integer.parseInt(name));
        return super.getProperty(name);
    }
}
