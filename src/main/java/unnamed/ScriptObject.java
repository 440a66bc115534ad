/*
 * Script object backed by a lazily created Hashtable. Reads fall back along a chain of prototype
 * frames, and own writes go through PropertyValue slots. Index keys are turned into decimal
 * strings, so a[2] and a["2"] reach the same entry.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class ScriptObject implements CallFrame {

    public void init(ScriptHost host, ScriptScope scope, Vector args) { owner = host; }

    public final void setPrototypeScope(CallFrame prototype) {
        prototypeScope = prototype;
    }

    public final CallFrame getPrototypeScope() {
        return prototypeScope;
    }

    /**
     * Reads own properties only and returns null when the property is absent, including before the
     * table exists.
     */
    public JsValue getProperty(String s) {
        if(properties != null)
            return (JsValue)properties.get(s);
        else
            return null;
    }

    /**
     * Walks the prototype chain until some frame has the name, and returns null if none does.
     */
    public final JsValue lookupProperty(String s) {
        JsValue jsvalue;
        if((jsvalue = getProperty(s)) == null && prototypeScope != null)
            jsvalue = prototypeScope.lookupProperty(s);
        return jsvalue;
    }

    public final JsValue getPropertyOrUndefined(String s) {
        JsValue jsvalue;
        if((jsvalue = lookupProperty(s)) != null)
            return jsvalue;
        else
            return owner.undefinedValue;
    }

    /**
     * Creates the table and the slot on first use. A second call for the same name returns the
     * existing slot rather than replacing it.
     */
    public JsValue defineProperty(String s) {
        JsValue jsvalue;
        if(properties == null)
            properties = new Hashtable();
        if((jsvalue = (JsValue)properties.get(s)) == null)
            properties.put(s, jsvalue = new PropertyValue(this));
        return jsvalue;
    }

    /**
     * A string that ScriptHost.isIndex accepts goes through getIndex, which turns it back into the
     * same decimal key.
     */
    public JsValue getIndexedOrNamed(String s) {
        if(ScriptHost.isIndex(s))
            return getIndex(Integer.parseInt(s));
        else
            return getPropertyOrUndefined(s);
    }

    public JsValue getIndex(int i) {
        return getPropertyOrUndefined(String.valueOf(i));
    }

    public JsValue getByKey(JsValue key) {
        // The key is the value's string contents, so a[i] reads element i.
        return getIndexedOrNamed(key.toStringValue().stringValue());
    }

    /**
     * Always returns trueValue, whether or not the name was present.
     */
    public JsValue deleteProperty(String s) {
        if(properties != null)
            properties.remove(s);
        return owner.trueValue;
    }

    /**
     * Returns a snapshot, so later changes to the table do not affect an enumeration already
     * handed out.
     */
    public Enumeration propertyNames() {
        Vector vector = new Vector();
        if(properties != null)
        {
            // "constructor" and "prototype" are not enumerated
            String s;
            for(Enumeration enumeration = properties.keys(); enumeration.hasMoreElements();)
                if(!(s = (String)enumeration.nextElement()).equals("constructor") && !s.equals("prototype"))
                    vector.addElement(s);

        }
        return vector.elements();
    }

    static ScriptHost ownerOf(ScriptObject object) {
        return object.owner;
    }

    ScriptObject(ScriptHost host) {
        owner = host;
        properties = null;
    }

    private CallFrame prototypeScope;
    private ScriptHost owner;
    Hashtable properties;
}
