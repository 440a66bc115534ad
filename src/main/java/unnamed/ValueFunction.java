package unnamed;

import java.util.Vector;

/*
 * VALUE WRAPPERS
 */

public final class ValueFunction extends TypedNativeFunction {

  /**
   * Name of a global to delegate to instead, or null.
   */
  private final String propertyName;
  private final int valueKind;

  public ValueFunction(ScriptHost host, String propertyName, int declaredType, Class returnType, Class valueType) {
    super(host, returnType, valueType);
    this.propertyName = propertyName;
    this.valueKind = declaredType;
  }

  public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
    if (propertyName != null) {
      // When called without a scope and a global name is set, the call constructs that global
      // instead.
      if (scope == null) return host.getGlobal(propertyName).construct(args);
      return super.invoke(scope, frame, args);
    }
    JsValue value;
    // Kinds 8, 4 and 16 convert the first argument to boolean, number and string. With no
    // arguments they give false, 0 and "". Any other kind gives undefined.
    if (valueKind == 8) {
      if (args != null && args.size() > 0) {
        value = ((JsValue) args.elementAt(0)).toBoolean();
      } else {
        value = host.falseValue;
      }
    } else if (valueKind == 4) {
      if (args != null && args.size() > 0) {
        value = ((JsValue) args.elementAt(0)).toNumber();
      } else {
        value = new JsValue(host, 0L);
      }
    } else if (valueKind == 16) {
      if (args != null && args.size() > 0) {
        value = ((JsValue) args.elementAt(0)).toStringValue();
      } else {
        value = new JsValue(host, "");
      }
    } else {
      value = host.undefinedValue;
    }
    // The primitive is wrapped in an object value. That wrapper is returned as is for a plain
    // call, or passed as the single argument when a scope is given.
    JsValue value2 = new JsValue(host, value);
    if (scope == null) return value2;
    Vector argvec = new Vector();
    argvec.addElement(value2);
    return super.invoke(scope, frame, argvec);
  }

}
