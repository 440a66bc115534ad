package unnamed;

/**
 * A constructor that makes its own kind of instance for "new".
 */
interface InstanceFactory {

    /**
     * JsValue.construct calls this before the function runs, and the function then runs on this
     * instance.
     */
    CallFrame createInstance();
}
