package unnamed;

/**
 * Turns an element (any native object) of a Vector into its script value for an Array.
 */
final class NodeConverter implements com.rennedor.util.Converter {

    public Object convert(Object item, ScriptHost host) {
        // Anything that is not a native object becomes null in the array.
        return item instanceof NativeObject ? host.wrap(item) : null;
    }
}
