package unnamed;

import java.util.Vector;

/**
 * Script function that empties the element with id "twits" and fills it with one message div per
 * entry of the jsonTwits argument.
 */
final class FriendFeedLoader extends NativeFunction {
    private final ScriptHost engine;

    FriendFeedLoader(final ScriptHost engine, final ScriptScope scriptScope) {
        super(engine, scriptScope, null);
        this.engine = engine;
    }

    /**
     * With no scope, a fresh scope under parentScope is used. Otherwise the given scope is reused
     * and the call frame is entered.
     */
    public final JsValue invoke(final ScriptScope scriptScope, final CallFrame callFrame, final Vector vector) {
        ScriptScope scriptScope2 = null;
        if (scriptScope == null) {
            scriptScope2 = new ScriptScope(this.engine, parentScope);
        } else {
            scriptScope2 = scriptScope;
            callFrame.init(this.engine, scriptScope, null);
        }
        scriptScope2.bindArguments(BrowserGlobals.jsonTwitsKeys, vector);
        try {
            // jsonTwits is replaced by its entries before anything else reads it.
            scriptScope2.resolve("jsonTwits").assign(scriptScope2.requireVariable("jsonTwits").toObject().getPropertyOrUndefined("entries"));
            scriptScope2.requireVariable("setStatusText").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "parsing FriendFeed data ...")));
            scriptScope2.setValue("feedDiv", scriptScope2.requireVariable("document").toObject().getPropertyOrUndefined("getElementById").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "twits"))));
            // Removes the first child until none remain.
            while (scriptScope2.requireVariable("feedDiv").toObject().getPropertyOrUndefined("hasChildNodes").call((Vector) null).booleanValue()) {
                scriptScope2.requireVariable("feedDiv").toObject().getPropertyOrUndefined("removeChild").call(new ArgList(this.engine, 1).append(scriptScope2.requireVariable("feedDiv").toObject().getPropertyOrUndefined("firstChild")));
            }
            // The exception thrown here is caught below and passed to showResponse; the status
            // text is still updated afterwards.
            if (new JsValue(this.engine, this.engine.binaryOp(scriptScope2.requireVariable("jsonTwits"), this.engine.nullValue, 12).toBoolean().booleanValue() || this.engine.binaryOp(scriptScope2.requireVariable("jsonTwits").toObject().getPropertyOrUndefined("length"), new JsValue(this.engine, 0L), 12).toBoolean().booleanValue()).toBoolean().booleanValue()) {
                throw new ScriptException(this.engine, new JsValue(this.engine, "There were no messages to display!"));
            }
            scriptScope2.setNumber("counter", 0L);
            while (this.engine.binaryOp(scriptScope2.requireVariable("counter"), scriptScope2.requireVariable("jsonTwits").toObject().getPropertyOrUndefined("length"), 14).booleanValue()) {
                scriptScope2.setValue("status", scriptScope2.requireVariable("jsonTwits").toObject().getByKey(scriptScope2.requireVariable("counter")));
                scriptScope2.setValue("msgdiv", scriptScope2.requireVariable("document").toObject().getPropertyOrUndefined("createElement").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "div"))));
                scriptScope2.requireVariable("msgdiv").toObject().defineProperty("className").assign("message");
                scriptScope2.setValue("tmpTime", scriptScope2.requireVariable("status").toObject().getPropertyOrUndefined("updated"));
                scriptScope2.setValue("indexT", scriptScope2.requireVariable("tmpTime").toObject().getPropertyOrUndefined("indexOf").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "T"))));
                // Puts a space in place of the first "T". The tail's end index is derived from the
                // string's length.
                scriptScope2.resolve("tmpTime").assign(this.engine.add(this.engine.add(scriptScope2.requireVariable("tmpTime").toObject().getPropertyOrUndefined("substring").call(new ArgList(this.engine, 2).append(new JsValue(this.engine, 0L)).append(scriptScope2.requireVariable("indexT"))), new JsValue(this.engine, " ")), scriptScope2.requireVariable("tmpTime").toObject().getPropertyOrUndefined("substring").call(new ArgList(this.engine, 2).append(this.engine.add(scriptScope2.requireVariable("indexT"), new JsValue(this.engine, 1L))).append(this.engine.binaryOp(scriptScope2.requireVariable("tmpTime").toObject().getPropertyOrUndefined("length"), new JsValue(this.engine, 1L), 22)))));
                scriptScope2.setValue("userspan", scriptScope2.requireVariable("document").toObject().getPropertyOrUndefined("createElement").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "span"))));
                scriptScope2.requireVariable("userspan").toObject().defineProperty("className").assign("user");
                scriptScope2.requireVariable("userspan").toObject().defineProperty("textContent").assign(this.engine.add(this.engine.add(scriptScope2.requireVariable("decodeReferences").call(new ArgList(this.engine, 1).append(scriptScope2.requireVariable("status").toObject().getPropertyOrUndefined("user").toObject().getPropertyOrUndefined("nickname"))), new JsValue(this.engine, " @ ")), scriptScope2.requireVariable("tmpTime")));
                scriptScope2.setValue("textspan", scriptScope2.requireVariable("document").toObject().getPropertyOrUndefined("createElement").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "span"))));
                scriptScope2.requireVariable("textspan").toObject().defineProperty("className").assign("text");
                scriptScope2.setValue("img", scriptScope2.requireVariable("document").toObject().getPropertyOrUndefined("createElement").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "img"))));
                scriptScope2.requireVariable("img").toObject().defineProperty("className").assign("iconUrlImage");
                scriptScope2.resolve("source").assign(scriptScope2.requireVariable("status").toObject().getPropertyOrUndefined("service").toObject().getPropertyOrUndefined("iconUrl"));
                // Keeps the file name between the last "/" and the last "?", or the end when there
                // is no "?": "a/b/icon.png?v=2" and "a/b/icon.png" give "icon.png", shown as
                // "serviceIcons/icon.png".
                scriptScope2.setValue("queryAt", scriptScope2.requireVariable("source").toObject().getPropertyOrUndefined("lastIndexOf").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "?"))));
                if (this.engine.binaryOp(scriptScope2.requireVariable("queryAt"), new JsValue(this.engine, 0L), 14).booleanValue()) {
                    scriptScope2.resolve("queryAt").assign(scriptScope2.requireVariable("source").toObject().getPropertyOrUndefined("length"));
                }
                scriptScope2.resolve("source").assign(scriptScope2.requireVariable("source").toObject().getPropertyOrUndefined("substring").call(new ArgList(this.engine, 2).append(this.engine.add(scriptScope2.requireVariable("source").toObject().getPropertyOrUndefined("lastIndexOf").call(new ArgList(this.engine, 1).append(new JsValue(this.engine, "/"))), new JsValue(this.engine, 1L))).append(scriptScope2.requireVariable("queryAt"))));
                scriptScope2.requireVariable("img").toObject().defineProperty("src").assign(this.engine.add(new JsValue(this.engine, "serviceIcons/"), scriptScope2.requireVariable("source")));
                scriptScope2.requireVariable("textspan").toObject().defineProperty("textContent").assign(scriptScope2.requireVariable("decodeReferences").call(new ArgList(this.engine, 1).append(scriptScope2.requireVariable("status").toObject().getPropertyOrUndefined("title"))));
                scriptScope2.requireVariable("msgdiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(this.engine, 1).append(scriptScope2.requireVariable("img")));
                scriptScope2.requireVariable("msgdiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(this.engine, 1).append(scriptScope2.requireVariable("userspan")));
                scriptScope2.requireVariable("msgdiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(this.engine, 1).append(scriptScope2.requireVariable("textspan")));
                scriptScope2.requireVariable("feedDiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(this.engine, 1).append(scriptScope2.requireVariable("msgdiv")));
                this.engine.increment(scriptScope2.requireVariable("counter"), 2);
            }
        } catch (ScriptException se) {
            final ScriptScope savedScope = scriptScope2;
            final ScriptScope catchScope = new ScriptScope(this.engine, savedScope);
            catchScope.setValue("e", se.value);
            try {
                catchScope.requireVariable("showResponse").call(new ArgList(this.engine, 1).append(catchScope.requireVariable("e")));
                scriptScope2 = savedScope;
            } catch (Throwable e) {
                throw e;
            }
        }
        // Runs after success and after a handled ScriptException alike.
        scriptScope2.requireVariable("setStatusText").call(new ArgList(this.engine, 1).append(this.engine.add(new JsValue(this.engine, "Updated: "), scriptScope2.requireVariable("Date").construct(null))));
        return this.engine.undefinedValue;
    }
}
