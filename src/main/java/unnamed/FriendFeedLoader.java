/*
 * Native form of a script function that rebuilds a message list in the page from feed data. The
 * argument is bound to jsonTwits and replaced by its entries. The element with id twits is
 * emptied, and if the entries are missing or have no length, a script error is thrown. Otherwise,
 * for each entry, a div holding an icon image, a user span and a text span is built and appended.
 * A ScriptException raised anywhere in that work is passed to showResponse, and the status text is
 * then set to an update time.
 */
package unnamed;

import java.util.Vector;

final class FriendFeedLoader extends NativeFunction {
    /**
     * Builds every value and carries out every operation below; it is the same host passed to the
     * superclass.
     */
    private final ScriptHost engine;

    FriendFeedLoader(final ScriptHost host, final ScriptScope scope) {
        super(host, scope, null);
        this.engine = host;
    }

    /**
     * Without a scope, a new activation scope is created under parentScope; otherwise the caller's
     * scope is reused and the frame is initialised with it. Returns undefined.
     */
    public final JsValue invoke(final ScriptScope scope, final CallFrame frame, final Vector args) {
        ScriptScope activation = null;
        if (scope == null) {
            activation = new ScriptScope(this.engine, parentScope);
        } else {
            activation = scope;
            frame.init(this.engine, scope, null);
        }
        // Binds the call arguments to the parameter names in BrowserGlobals.jsonTwitsParams;
        // jsonTwits is read from this binding.
        activation.bindArguments(BrowserGlobals.jsonTwitsParams, args);
        try {
            // From here on, jsonTwits refers to the entry list and no longer to the argument
            // object.
            activation.resolve("jsonTwits").assign(activation.requireVariable("jsonTwits").toObject().getPropertyOrUndefined("entries"));
            activation.requireVariable("setStatusText").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "parsing FriendFeed data ...")));
            activation.setValue("feedDiv", activation.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "twits"))));
            // Removes firstChild until hasChildNodes reports false, leaving the container empty
            // before anything is added.
            while (activation.requireVariable("feedDiv").toObject().getPropertyOrUndefined("hasChildNodes").call(null).booleanValue()) {
                activation.requireVariable("feedDiv").toObject().getPropertyOrUndefined("removeChild").call(new ArgList(this.engine, 1).append(activation.requireVariable("feedDiv").toObject().getPropertyOrUndefined("firstChild")));
            }
            // Either test being true aborts before any message is added, and the error goes to the
            // catch block below.
            if (new JsValue(this.engine, this.engine.binaryOp(activation.requireVariable("jsonTwits"), this.engine.nullValue, 12).toBoolean().booleanValue() || this.engine.binaryOp(activation.requireVariable("jsonTwits").toObject().getPropertyOrUndefined("length"), new JsValue(this.engine, 0L), 12).toBoolean().booleanValue()).toBoolean().booleanValue()) {
                throw new ScriptException(this.engine, new JsValue(this.engine, "There were no messages to display!"));
            }
            // counter indexes the entries through getByKey on each pass.
            activation.setNumber("counter", 0L);
            while (this.engine.binaryOp(activation.requireVariable("counter"), activation.requireVariable("jsonTwits").toObject().getPropertyOrUndefined("length"), 14).booleanValue()) {
                activation.setValue("status", activation.requireVariable("jsonTwits").toObject().getByKey(activation.requireVariable("counter")));
                activation.setValue("msgdiv", activation.requireVariable("document").toObject().getPropertyOrUndefined("createElement").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "div"))));
                activation.requireVariable("msgdiv").toObject().defineProperty("className").assign("message");
                activation.setValue("tmpTime", activation.requireVariable("status").toObject().getPropertyOrUndefined("updated"));
                activation.setValue("indexT", activation.requireVariable("tmpTime").toObject().getPropertyOrUndefined("indexOf").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "T"))));
                // Rewrites tmpTime as the text before the first T, a space, then the text after
                // the T up to an end index derived from the length.
                activation.resolve("tmpTime").assign(this.engine.add(this.engine.add(activation.requireVariable("tmpTime").toObject().getPropertyOrUndefined("substring").call(new ArgList(this.engine, 2).append(new JsValue(this.engine, 0L)).append(activation.requireVariable("indexT"))), new JsValue(this.engine, " ")), activation.requireVariable("tmpTime").toObject().getPropertyOrUndefined("substring").call(new ArgList(this.engine, 2).append(this.engine.add(activation.requireVariable("indexT"), new JsValue(this.engine, 1L))).append(this.engine.binaryOp(activation.requireVariable("tmpTime").toObject().getPropertyOrUndefined("length"), new JsValue(this.engine, 1L), 22)))));
                activation.setValue("userspan", activation.requireVariable("document").toObject().getPropertyOrUndefined("createElement").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "span"))));
                activation.requireVariable("userspan").toObject().defineProperty("className").assign("user");
                // The user line is the decoded nickname, " @ ", then the reformatted time.
                activation.requireVariable("userspan").toObject().defineProperty("textContent").assign(this.engine.add(this.engine.add(activation.requireVariable("decodeReferences").call(new ArgList(this.engine, 1).append(activation.requireVariable("status").toObject().getPropertyOrUndefined("user").toObject().getPropertyOrUndefined("nickname"))), new JsValue(this.engine, " @ ")), activation.requireVariable("tmpTime")));
                activation.setValue("textspan", activation.requireVariable("document").toObject().getPropertyOrUndefined("createElement").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "span"))));
                activation.requireVariable("textspan").toObject().defineProperty("className").assign("text");
                activation.setValue("img", activation.requireVariable("document").toObject().getPropertyOrUndefined("createElement").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "img"))));
                activation.requireVariable("img").toObject().defineProperty("className").assign("iconUrlImage");
                activation.resolve("source").assign(activation.requireVariable("status").toObject().getPropertyOrUndefined("service").toObject().getPropertyOrUndefined("iconUrl"));
                // Keeps the file name between the last "/" and the last "?", or the end when there
                // is no "?": "a/b/icon.png?v=2" and "a/b/icon.png" give "icon.png", shown as
                // "serviceIcons/icon.png".
                activation.setValue("queryAt", activation.requireVariable("source").toObject().getPropertyOrUndefined("lastIndexOf").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "?"))));
                if (this.engine.binaryOp(activation.requireVariable("queryAt"), new JsValue(this.engine, 0L), 14).booleanValue()) {
                    activation.resolve("queryAt").assign(activation.requireVariable("source").toObject().getPropertyOrUndefined("length"));
                }
                activation.resolve("source").assign(activation.requireVariable("source").toObject().getPropertyOrUndefined("substring").call(new ArgList(this.engine, 2).append(this.engine.add(activation.requireVariable("source").toObject().getPropertyOrUndefined("lastIndexOf").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "/"))), new JsValue(this.engine, 1L))).append(activation.requireVariable("queryAt"))));
                activation.requireVariable("img").toObject().defineProperty("src").assign(this.engine.add(new JsValue(this.engine, "serviceIcons/"), activation.requireVariable("source")));
                activation.requireVariable("textspan").toObject().defineProperty("textContent").assign(activation.requireVariable("decodeReferences").call(new ArgList(this.engine, 1).append(activation.requireVariable("status").toObject().getPropertyOrUndefined("title"))));
                // Each message holds the icon, the user line and the text in that order, and
                // messages are appended in entry order.
                activation.requireVariable("msgdiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(this.engine, 1).append(activation.requireVariable("img")));
                activation.requireVariable("msgdiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(this.engine, 1).append(activation.requireVariable("userspan")));
                activation.requireVariable("msgdiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(this.engine, 1).append(activation.requireVariable("textspan")));
                activation.requireVariable("feedDiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(this.engine, 1).append(activation.requireVariable("msgdiv")));
                // The counter is advanced through the engine; 2 is passed as is.
                this.engine.increment(activation.requireVariable("counter"), 2);
            }
        } catch (ScriptException se) {
            final ScriptScope catchScope = new ScriptScope(this.engine, activation);
            catchScope.setValue("e", se.value);
            try {
                catchScope.requireVariable("showResponse").call(new ArgList(this.engine, 1).append(catchScope.requireVariable("e")));
            } catch (Throwable e) {
                throw e;
            }
        }
        // Runs after a completed loop and after a handled error, adding the result of constructing
        // Date to the Updated: prefix.
        activation.requireVariable("setStatusText").call(new ArgList(this.engine, 1).append(this.engine.add(new JsValue(this.engine, "Updated: "), activation.requireVariable("Date").construct(null))));
        return this.engine.undefinedValue;
    }
}
