package unnamed;

import java.util.Vector;

final class SignOutClickFunction extends NativeFunction {
  private final ScriptHost statusPage;
  SignOutClickFunction(ScriptHost statusPage, ScriptScope parent) {
    super(statusPage, parent, null);
    this.statusPage = statusPage;
  }
  public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
    final ScriptScope activation = (scope == null) ? (ScriptScope) new ScriptScope(statusPage, parentScope) : scope;
    if (scope != null) frame.init(statusPage, scope, null);
    // The call runs with the page's event argument names and forwards straight to the script's
    // signOut.
    activation.bindArguments(StatusHost.eventArgs, args);
    activation.requireVariable("signOut").call((Vector) null);
    return statusPage.undefinedValue;
  }
}
