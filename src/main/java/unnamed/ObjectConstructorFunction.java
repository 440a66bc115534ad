/*
 * Native Object constructor. It creates plain ScriptObject instances and builds the prototype
 * objects that link back to this function.
 */
package unnamed;

final class ObjectConstructorFunction extends NativeFunction implements InstanceFactory {

    /**
     * A ScriptException is rethrown unchanged. Any other exception is raised as a script value
     * holding its message, and null is returned only if raise returns.
     */
    public final CallFrame createInstance() {
        try {
            return new ScriptObject(owner);
        } catch (ScriptException exception) {
            throw exception;
        } catch (Exception e) {
            owner.raise(new JsValue(owner, e.getMessage()));
        }
        return null;
    }

    /**
     * The prototype gets a "prototype" property whose object has "constructor" set to this
     * function.
     */
    public ObjectConstructorFunction(ScriptHost host) {
        super(host, host.scope, null);
        owner = host;
        prototype = new ScriptObject(host);
        prototype.init(host, host.scope, null);
        CallFrame innerPrototype = new ScriptObject(host);
        innerPrototype.init(host, host.scope, null);
        innerPrototype.defineProperty("constructor").assign(this);
        prototype.defineProperty("prototype").assign(innerPrototype);
    }

	private final ScriptHost owner;
}
