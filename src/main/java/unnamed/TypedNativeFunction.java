package unnamed;

/**
 * A constructor backed by Java classes: "new" makes an instance of the instance class (a native
 * object is wrapped), and property reads on the constructor go to one instance of the statics
 * class.
 */
class TypedNativeFunction extends NativeFunction implements InstanceFactory {

    private final Class instanceCls;
    private final Class staticCls;
    private ScriptObject statics;

    TypedNativeFunction(ScriptHost host, Class instanceCls, Class staticCls) {
        super(host, host.scope, null);
        this.instanceCls = instanceCls;
        this.staticCls = staticCls;
    }

    public CallFrame createInstance() {
        return newObject(instanceCls);
    }

    /**
     * Constructor properties come from one statics instance, made and initialised on the first
     * read and then kept. With no statics class, the ordinary function properties are used.
     */
    public JsValue getProperty(String name) {
        if (staticCls == null)
            return super.getProperty(name);
        if (statics == null) {
            statics = newObject(staticCls);
            statics.init(host, host.scope, null);
        }
        return statics.getProperty(name);
    }

    /**
     * newInstance needs a public no-argument constructor. Any failure becomes a script "Error"
     * carrying the exception's text.
     */
    private ScriptObject newObject(Class cls) {
        Object o;
        try {
            o = cls.newInstance();
        } catch (Exception e) {
            host.throwError("Error", e.toString());
            return null;
        }
        return host.wrap(o).toObject();
    }
}
