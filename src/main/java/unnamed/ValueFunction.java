/*
 * Backs the Boolean, Number and String wrapper functions. With a globalName it hands the work to
 * that global or to the inherited invoke. Otherwise it converts the first argument to the kind in
 * valueKind, or uses false, 0 or "" when there are no arguments. It then wraps the result.
 */
package unnamed;

import java.util.Vector;

/*
 * VALUE WRAPPERS
 */

public final class ValueFunction extends TypedNativeFunction {

  /**
   * Name of a global to delegate to instead, or null.
   */
  private final String globalName;
  private final int valueKind;

  public ValueFunction(ScriptHost host, String globalName, int valueKind, Class instanceCls, Class staticCls) {
    super(host, instanceCls, staticCls);
    this.globalName = globalName;
    this.valueKind = valueKind;
  }

  public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
    if (globalName != null) {
      // Without a scope, the named global is constructed from the same arguments.
      if (scope == null) return host.getGlobal(globalName).construct(args);
      return super.invoke(scope, frame, args);
    }
    JsValue value;
    if (valueKind == JsValue.BOOLEAN) {
      if (args != null && args.size() > 0) {
        value = ((JsValue) args.elementAt(0)).toBoolean();
      } else {
        value = host.falseValue;
      }
    } else if (valueKind == JsValue.NUMBER) {
      if (args != null && args.size() > 0) {
        value = ((JsValue) args.elementAt(0)).toNumber();
      } else {
        value = new JsValue(host, 0L);
      }
    } else if (valueKind == JsValue.STRING) {
      if (args != null && args.size() > 0) {
        value = ((JsValue) args.elementAt(0)).toStringValue();
      } else {
        value = new JsValue(host, "");
      }
    } else {
      // Any other valueKind wraps undefined.
      value = host.undefinedValue;
    }
    JsValue wrapper = new JsValue(host, value);
    // Without a scope the wrapper is returned as it is; for example, an empty call of the number
    // kind gives a wrapper of 0. With a scope, the wrapper becomes the sole argument to the
    // inherited invoke.
    if (scope == null) return wrapper;
    Vector wrapperArgs = new Vector();
    wrapperArgs.addElement(wrapper);
    return super.invoke(scope, frame, wrapperArgs);
  }

}
