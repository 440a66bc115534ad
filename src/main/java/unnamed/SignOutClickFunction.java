/*
 * Handles a sign-out click. It binds the call's arguments to StatusHost's event parameter names,
 * calls the script's signOut function with no arguments and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class SignOutClickFunction extends NativeFunction {
  private final ScriptHost owner;
  SignOutClickFunction(ScriptHost host, ScriptScope scope) {
    super(host, scope, null);
    this.owner = host;
  }
  public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
    final ScriptScope activation = (scope == null) ? new ScriptScope(owner, parentScope) : scope;
    if (scope != null) frame.init(owner, scope, null);
    activation.bindArguments(StatusHost.eventParams, args);
    activation.requireVariable("signOut").call(null);
    return owner.undefinedValue;
  }
}
