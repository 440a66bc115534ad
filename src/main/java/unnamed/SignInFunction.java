/*
 * Runs a script function natively to set up the sign-in form. It routes key presses on
 * document.body to keyDivert and reads the stored "twitid" and "twitpwd" strings from
 * CMLocalStore. It sets the signInOutAnchor text according to twitid, copies the tag's
 * senderNumber and senderName into the phoneNumber and yourName fields, and focuses yourName.
 * Every name is read and written through one activation scope, and the result is always undefined.
 */
package unnamed;

import java.util.Vector;

final class SignInFunction extends NativeFunction {
  private final ScriptHost owner;
  SignInFunction(ScriptHost host, ScriptScope scope) {
    super(host, scope, null);
    this.owner = host;
  }
  public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
    // Without a caller scope, a fresh scope is built under parentScope; with one, that scope is
    // reused and the frame is first initialised with it.
    final ScriptScope activation = (scope == null) ? new ScriptScope(owner, parentScope) : scope;
    if (scope != null) frame.init(owner, scope, null);
    // The arguments are bound with no parameter names, since the body reads none of them.
    activation.bindArguments(null, args);
    activation.requireVariable("document").toObject().getPropertyOrUndefined("body").toObject().defineProperty("onkeypress").assign(activation.requireVariable("keyDivert"));
    // twitid starts as null, so it keeps null unless the stored value passes both checks below.
    activation.resolve("twitid").assign(owner.nullValue);
    activation.setValue("tmp", activation.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("getString").call(
new ArgList(owner, 1).append(new JsValue(owner, "twitid"))));

    if (owner.binaryOp(activation.requireVariable("tmp"), owner.nullValue, 13).toBoolean().booleanValue()) {
    // The stored string is kept only when its length, compared with 0 under operator 16, gives
    // true; otherwise twitid is set back to null.
    activation.resolve("twitid").assign(owner.binaryOp(activation.requireVariable("tmp").toObject().getPropertyOrUndefined("length"), new JsValue(owner, 0l), 16).toBoolean().booleanValue() ? activation.requireVariable("tmp") : owner.nullValue);
    }

    activation.resolve("twitwpd").assign(owner.nullValue);
    activation.resolve("tmp").assign(activation.requireVariable("CMLocalStore").toObject().getPropertyOrUndefined("getString").call(
new ArgList(owner, 1).append(new JsValue(owner, "twitpwd"))));

    if (owner.binaryOp(activation.requireVariable("tmp"), owner.nullValue, 13).toBoolean().booleanValue()) {
    activation.resolve("twitpwd").assign(owner.binaryOp(activation.requireVariable("tmp").toObject().getPropertyOrUndefined("length"), new JsValue(owner, 0l), 16).toBoolean().booleanValue() ? activation.requireVariable("tmp") : owner.nullValue);
    }

    // The anchor text is set only when twitid compared with null under operator 12 gives true.
    if (owner.binaryOp(activation.requireVariable("twitid"), owner.nullValue, 12).toBoolean().booleanValue()) {
    activation.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(
new ArgList(owner, 1).append(new JsValue(owner, "signInOutAnchor"))).toObject().defineProperty("textContent").assign("Sign in");
    }

    // The tag variable must be present in scope; its senderNumber is fetched first and checked
    // before it is copied into the form.
    activation.setValue("senderNum", activation.requireVariable("tag").toObject().getPropertyOrUndefined("senderNumber"));

    if (owner.binaryOp(activation.requireVariable("senderNum"), owner.nullValue, 13).toBoolean().booleanValue()) {
      activation.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(
new ArgList(owner, 1).append(new JsValue(owner, "phoneNumber"))).toObject().defineProperty("value").assign(activation.requireVariable("senderNum"));
    }

    activation.setValue("senderName", activation.requireVariable("tag").toObject().getPropertyOrUndefined("senderName"));

    if (owner.binaryOp(activation.requireVariable("senderName"), owner.nullValue, 13).toBoolean().booleanValue()) {
      activation.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(
new ArgList(owner, 1).append(new JsValue(owner, "yourName"))).toObject().defineProperty("value").assign(activation.requireVariable("senderName"));
    }

    // Focus is called with null arguments, and this runs whether or not the name field was filled
    // above.
    activation.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(
new ArgList(owner, 1).append(new JsValue(owner, "yourName"))).toObject().getPropertyOrUndefined("focus").call(null);
    return owner.undefinedValue;
  }
}
