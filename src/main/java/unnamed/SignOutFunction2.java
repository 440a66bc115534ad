package unnamed;

import java.util.Vector;

final class SignOutFunction2 extends NativeFunction {
  private final StatusPage statusPage;
  SignOutFunction2(StatusPage statusPage, ScriptScope parent) {
    super(statusPage, parent, null);
    this.statusPage = statusPage;
  }
  public final JsValue call(ScriptScope scope, CallFrame frame, Vector args) {
    final ScriptScope activation = (scope == null) ? (ScriptScope) new ScriptScope(statusPage, parentScope) : scope;
    if (scope != null) frame.enter(statusPage, scope, null);
    // The call runs with the page's event argument names and forwards straight to the script's
    // signOut.
    activation.bindArguments(StatusPage.eventArgs, args);
    activation.requireVariable("signOut").invoke((Vector) null);
    return statusPage.undefinedValue;
  }
}
