package unnamed;

/**
 * A script "throw": carries the thrown script value.
 */
public final class ScriptException extends RuntimeException {

    /**
     * Any script value can be thrown, not only a string, and a catcher reads it here.
     */
    public final JsValue value;

    public ScriptException(ScriptHost host, JsValue value) {
        this.value = value;
    }
}
