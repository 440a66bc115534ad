package unnamed;

/**
 * Constructor of one error type (Error, TypeError, RangeError): "new" makes an ErrorObject of
 * that name, whose prototype chain runs through the parent type's prototype.
 */
final class ErrorConstructor extends NativeFunction implements InstanceFactory {

    private final String name;

    /**
     * @param parentName the type this one derives from, already defined; null for Error itself
     */
    ErrorConstructor(ScriptHost host, String name, String parentName) {
        super(host, host.scope, null);
        this.name = name;
        prototype = new ScriptObject(host);
        // parentName must name a global that is already a NativeFunction, so Error has to be
        // defined before the types derived from it.
        if (parentName != null)
            prototype.setPrototypeScope(((NativeFunction) host.getGlobal(parentName).toObject()).prototype);
    }

    public CallFrame createInstance() {
        ScriptObject error = host.wrap(new ErrorObject(name)).toObject();
        error.setPrototypeScope(prototype);
        return error;
    }
}
