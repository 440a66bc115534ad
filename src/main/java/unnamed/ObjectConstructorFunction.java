package unnamed;

/**
 * The script "Object" constructor. Each instance it creates is a plain ScriptObject owned by the
 * host.
 */
final class ObjectConstructorFunction extends NativeFunction implements InstanceFactory {

    public final CallFrame createInstance() {
        try {
            return new ScriptObject(owner);
        } catch (ScriptException exception) {
            throw exception;
        } catch (Exception e) {
            owner.raise(new JsValue(owner, e.getMessage()));
        }
		ScriptObject obj = null;
        return obj;
    }

    public ObjectConstructorFunction(ScriptHost scripthost) {
        super(scripthost, scripthost.scope, null);
        owner = scripthost;
        prototype = new ScriptObject(scripthost);
        prototype.init(scripthost, scripthost.scope, null);
        CallFrame bytecode1 = new ScriptObject(scripthost);
        bytecode1.init(scripthost, scripthost.scope, null);
        bytecode1.defineProperty("constructor").assign(this);
        // The prototype object holds a "prototype" property whose "constructor" points back to
        // this function.
        prototype.defineProperty("prototype").assign(bytecode1);
    }

	private final ScriptHost owner;
}
