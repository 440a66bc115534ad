package unnamed;

import java.util.Vector;

/**
 * Script function that empties the element with id "twits" and fills it with one message div per
 * entry of the jsonTwits argument.
 */
final class FriendFeedLoader extends ScriptFunction {
    private final BrowserGlobals engine;

    FriendFeedLoader(final BrowserGlobals engine, final ScriptScope scriptScope) {
        super(engine, scriptScope, null);
        this.engine = engine;
    }

    /**
     * With no scope, a fresh scope under parentScope is used. Otherwise the given scope is reused
     * and the call frame is entered.
     */
    public final JsValue loadFriendFeed(final ScriptScope scriptScope, final CallFrame callFrame, final Vector vector) {
        ScriptScope scriptScope2 = null;
        if (scriptScope == null) {
            scriptScope2 = new ScriptScope(this.engine, parentScope);
        } else {
            scriptScope2 = scriptScope;
            callFrame.enter(this.engine, scriptScope, null);
        }
        scriptScope2.bindArguments(BrowserGlobals.paramNames, vector);
        try {
            // jsonTwits is replaced by its entries before anything else reads it.
            scriptScope2.ref("jsonTwits").set(scriptScope2.lookup("jsonTwits").toObject().get("entries"));
            scriptScope2.lookup("setStatusText").call(new ArgList(this.engine, 1).push(new JsValue(this.engine, "parsing FriendFeed data ...")));
            scriptScope2.declare("feedDiv", scriptScope2.lookup("document").toObject().get("getElementById").call(new ArgList(this.engine, 1).push(new JsValue(this.engine, "twits"))));
            // Removes the first child until none remain.
            while (scriptScope2.lookup("feedDiv").toObject().get("hasChildNodes").call((Vector) null).isTrue()) {
                scriptScope2.lookup("feedDiv").toObject().get("removeChild").call(new ArgList(this.engine, 1).push(scriptScope2.lookup("feedDiv").toObject().get("firstChild")));
            }
            // The exception thrown here is caught below and passed to showResponse; the status
            // text is still updated afterwards.
            if (new JsValue(this.engine, this.engine.compare(scriptScope2.lookup("jsonTwits"), this.engine.nullValue, 12).toBooleanValue().isTrue() || this.engine.compare(scriptScope2.lookup("jsonTwits").toObject().get("length"), new JsValue(this.engine, 0L), 12).toBooleanValue().isTrue()).toBooleanValue().isTrue()) {
                throw new ScriptException(this.engine, new JsValue(this.engine, "There were no messages to display!"));
            }
            scriptScope2.declare("counter", 0L);
            while (this.engine.compare(scriptScope2.lookup("counter"), scriptScope2.lookup("jsonTwits").toObject().get("length"), 14).isTrue()) {
                scriptScope2.declare("status", scriptScope2.lookup("jsonTwits").toObject().getElement(scriptScope2.lookup("counter")));
                scriptScope2.declare("msgdiv", scriptScope2.lookup("document").toObject().get("createElement").call(new ArgList(this.engine, 1).push(new JsValue(this.engine, "div"))));
                scriptScope2.lookup("msgdiv").toObject().property("className").set("message");
                scriptScope2.declare("tmpTime", scriptScope2.lookup("status").toObject().get("updated"));
                scriptScope2.declare("indexT", scriptScope2.lookup("tmpTime").toObject().get("indexOf").call(new ArgList(this.engine, 1).push(new JsValue(this.engine, "T"))));
                // Puts a space in place of the first "T". The tail's end index is derived from the
                // string's length.
                scriptScope2.ref("tmpTime").set(this.engine.add(this.engine.add(scriptScope2.lookup("tmpTime").toObject().get("substring").call(new ArgList(this.engine, 2).push(new JsValue(this.engine, 0L)).push(scriptScope2.lookup("indexT"))), new JsValue(this.engine, " ")), scriptScope2.lookup("tmpTime").toObject().get("substring").call(new ArgList(this.engine, 2).push(this.engine.add(scriptScope2.lookup("indexT"), new JsValue(this.engine, 1L))).push(this.engine.arithmetic(scriptScope2.lookup("tmpTime").toObject().get("length"), new JsValue(this.engine, 1L), 22)))));
                scriptScope2.declare("userspan", scriptScope2.lookup("document").toObject().get("createElement").call(new ArgList(this.engine, 1).push(new JsValue(this.engine, "span"))));
                scriptScope2.lookup("userspan").toObject().property("className").set("user");
                scriptScope2.lookup("userspan").toObject().property("textContent").set(this.engine.add(this.engine.add(scriptScope2.lookup("decodeReferences").call(new ArgList(this.engine, 1).push(scriptScope2.lookup("status").toObject().get("user").toObject().get("nickname"))), new JsValue(this.engine, " @ ")), scriptScope2.lookup("tmpTime")));
                scriptScope2.declare("textspan", scriptScope2.lookup("document").toObject().get("createElement").call(new ArgList(this.engine, 1).push(new JsValue(this.engine, "span"))));
                scriptScope2.lookup("textspan").toObject().property("className").set("text");
                scriptScope2.declare("img", scriptScope2.lookup("document").toObject().get("createElement").call(new ArgList(this.engine, 1).push(new JsValue(this.engine, "img"))));
                scriptScope2.lookup("img").toObject().property("className").set("iconUrlImage");
                scriptScope2.ref("source").set(scriptScope2.lookup("status").toObject().get("service").toObject().get("iconUrl"));
                // Keeps the file name between the last "/" and the last "?": "a/b/icon.png?v=2"
                // gives "icon.png", shown as "serviceIcons/icon.png".
                scriptScope2.ref("source").set(scriptScope2.lookup("source").toObject().get("substring").call(new ArgList(this.engine, 2).push(this.engine.add(scriptScope2.lookup("source").toObject().get("lastIndexOf").call(new ArgList(this.engine, 1).push(new JsValue(this.engine, "/"))), new JsValue(this.engine, 1L))).push(scriptScope2.lookup("source").toObject().get("lastIndexOf").call(new ArgList(this.engine, 1).push(new JsValue(this.engine, "?"))))));
                scriptScope2.lookup("img").toObject().property("src").set(this.engine.add(new JsValue(this.engine, "serviceIcons/"), scriptScope2.lookup("source")));
                scriptScope2.lookup("textspan").toObject().property("textContent").set(scriptScope2.lookup("decodeReferences").call(new ArgList(this.engine, 1).push(scriptScope2.lookup("status").toObject().get("title"))));
                scriptScope2.lookup("msgdiv").toObject().get("appendChild").call(new ArgList(this.engine, 1).push(scriptScope2.lookup("img")));
                scriptScope2.lookup("msgdiv").toObject().get("appendChild").call(new ArgList(this.engine, 1).push(scriptScope2.lookup("userspan")));
                scriptScope2.lookup("msgdiv").toObject().get("appendChild").call(new ArgList(this.engine, 1).push(scriptScope2.lookup("textspan")));
                scriptScope2.lookup("feedDiv").toObject().get("appendChild").call(new ArgList(this.engine, 1).push(scriptScope2.lookup("msgdiv")));
                this.engine.increment(scriptScope2.lookup("counter"), 2);
            }
        } catch (ScriptException se) {
            final ScriptScope savedScope = scriptScope2;
            final ScriptScope catchScope = new ScriptScope(this.engine, savedScope);
            catchScope.declare("e", se.value);
            try {
                catchScope.lookup("showResponse").call(new ArgList(this.engine, 1).push(catchScope.lookup("e")));
                scriptScope2 = savedScope;
            } catch (Throwable e) {
                throw e;
            }
        }
        // Runs after success and after a handled ScriptException alike.
        scriptScope2.lookup("setStatusText").call(new ArgList(this.engine, 1).push(this.engine.add(new JsValue(this.engine, "Updated: "), scriptScope2.lookup("Date").construct(null))));
        return this.engine.undefinedValue;
    }
}
