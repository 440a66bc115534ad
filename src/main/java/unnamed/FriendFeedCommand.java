package unnamed;

import java.util.Vector;

/**
 * Runs the FriendFeed rendering script: rebuilds the "twits" element from the "entries" of
 * jsonTwits, one message div per entry.
 */
final class FriendFeedCommand extends NativeFunction {

    private final ScriptHost context;

    FriendFeedCommand(ScriptHost ctx, ScriptScope parentScope) {
        super(ctx, parentScope, null);
        context = ctx;
    }

    /**
     * A null s_scp means a fresh scope chained to the defining scope; otherwise the caller's scope
     * is reused and s_frame is initialised on it.
     */
    public final JsValue invoke(ScriptScope s_scp, CallFrame s_frame, Vector a_scp) {
        ScriptScope scp = null;

        if (s_scp == null) {
            scp = new ScriptScope(context, this.parentScope);
        } else {
            scp = s_scp;
            s_frame.init(context, s_scp, null);
        }

        // Parameters named in UserPageHost.feedParams are bound first, so jsonTwits must arrive
        // as an argument or already be visible in an enclosing scope.
        scp.bindArguments(UserPageHost.feedParams, a_scp); 

            try {

                    // jsonTwits is replaced by its own "entries" array, so everything below reads
                    // entries, not the wrapper object.
                    scp.resolve("jsonTwits")
                            .assign(scp.requireVariable("jsonTwits")
                                    .toObject().getPropertyOrUndefined("entries"));

                    scp.requireVariable("setStatusText")
                            .call(new ArgList(context, 1)
                                    .append(new JsValue(context, "parsing FriendFeed data ...")));

                    scp.setValue("feedDiv", scp.requireVariable("document").toObject()
                            .getPropertyOrUndefined("getElementById")
                            .call(new ArgList(context, 1)
                                    .append(new JsValue(context, "twits"))));

                    // Every existing child is removed before rendering, so a repeated call never
                    // stacks old messages under new ones.
                    while (scp.requireVariable("feedDiv").toObject()
                            .getPropertyOrUndefined("hasChildNodes").call((Vector) null)
                            .booleanValue()) {
                        scp.requireVariable("feedDiv").toObject()
                                .getPropertyOrUndefined("removeChild")
                                .call(new ArgList(context, 1)
                                        .append(scp.requireVariable("feedDiv").toObject()
                                                .getPropertyOrUndefined("firstChild")));
                    }

                    // A null entries value or an empty array throws into the catch below, which
                    // reports "Error encountered: ..." through showResponse instead of rendering.
                    if (new JsValue(context, context.binaryOp(
                                    scp.requireVariable("jsonTwits"),
                                    context.nullValue,
                                    12).toBoolean().booleanValue()
                            || context.binaryOp(
                                    scp.requireVariable("jsonTwits").toObject()
                                            .getPropertyOrUndefined("length"),
                                    new JsValue(context, 0L),
                                    12).toBoolean().booleanValue())
                            .toBoolean().booleanValue()) {
                        throw new ScriptException(context, new JsValue(context, "There were no messages to display!"));
                    }

                    scp.setNumber("counter", 0L);

                    // Loops while counter is below entries.length; counter is incremented at the
                    // end of each pass.
                    while (context.binaryOp(
                            scp.requireVariable("counter"),
                            scp.requireVariable("jsonTwits").toObject().getPropertyOrUndefined("length"),
                            14).booleanValue()) {

                        scp.setValue("status", scp.requireVariable("jsonTwits").toObject()
                                .getByKey(scp.requireVariable("counter")));

                        scp.setValue("msgdiv", scp.requireVariable("document").toObject()
                                .getPropertyOrUndefined("createElement")
                                .call(new ArgList(context, 1)
                                        .append(new JsValue(context, "div"))));

                        scp.requireVariable("msgdiv").toObject()
                                .defineProperty("className").assign("message");

                        scp.setValue("tmpTime", scp.requireVariable("status").toObject()
                                .getPropertyOrUndefined("updated"));

                        // Turns a timestamp such as "2009-01-02T10:20:30Z" into "2009-01-02
                        // 10:20:30" by replacing the first "T" with a space and dropping the last
                        // character. A value without "T" gives indexT -1, which changes the
                        // result.
                        scp.setValue("indexT", scp.requireVariable("tmpTime").toObject()
                                .getPropertyOrUndefined("indexOf")
                                .call(new ArgList(context, 1)
                                        .append(new JsValue(context, "T"))));

                        scp.resolve("tmpTime").assign(
                                context.add(
                                        context.add(
                                                scp.requireVariable("tmpTime").toObject()
                                                .getPropertyOrUndefined("substring")
                                                .call(new ArgList(context, 2)
                                                        .append(new JsValue(context, 0L))
                                                        .append(scp.requireVariable("indexT"))),
                                                new JsValue(context, " ")),
                                        scp.requireVariable("tmpTime").toObject()
                                        .getPropertyOrUndefined("substring")
                                        .call(new ArgList(context, 2)
                                                .append(context.add(
                                                        scp.requireVariable("indexT"),
                                                        new JsValue(context, 1L)))
                                                .append(context.binaryOp(
                                                        scp.requireVariable("tmpTime").toObject()
                                                        .getPropertyOrUndefined("length"),
                                                        new JsValue(context, 1L), 22)))));

                        scp.setValue("userspan", scp.requireVariable("document").toObject()
                                .getPropertyOrUndefined("createElement")
                                .call(new ArgList(context, 1)
                                        .append(new JsValue(context, "span"))));

                        scp.requireVariable("userspan").toObject()
                                .defineProperty("className").assign("user");

                        // The user line reads as "nickname @ time". The nickname goes through
                        // decodeReferences before it is placed as textContent.
                        scp.requireVariable("userspan").toObject()
                                .defineProperty("textContent").assign(
                                        context.add(
                                                context.add(
                                                        scp.requireVariable("decodeReferences")
                                                        .call(new ArgList(context, 1)
                                                                .append(scp.requireVariable("status").toObject()
                                                                        .getPropertyOrUndefined("user").toObject()
                                                                        .getPropertyOrUndefined("nickname"))),
                                                        new JsValue(context, " @ ")),
                                                scp.requireVariable("tmpTime")));

                        scp.setValue("textspan", scp.requireVariable("document").toObject()
                                .getPropertyOrUndefined("createElement")
                                .call(new ArgList(context, 1)
                                        .append(new JsValue(context, "span"))));

                        scp.requireVariable("textspan").toObject()
                                .defineProperty("className").assign("text");

                        scp.requireVariable("textspan").toObject()
                                .defineProperty("textContent")
                                .assign(scp.requireVariable("decodeReferences")
                                        .call(new ArgList(context, 1)
                                                .append(scp.requireVariable("status").toObject()
                                                        .getPropertyOrUndefined("title"))));

                        scp.setValue("img", scp.requireVariable(
                                "document").toObject().getPropertyOrUndefined("createElement")
                                .call(new ArgList(context, 1)
                                        .append(new JsValue(
                                                context, "img"))));

                        scp.requireVariable("img").toObject()
                                .defineProperty("className").assign("iconUrlImage");

                        scp.resolve("source")
                                .assign(scp.requireVariable("status")
                                        .toObject().getPropertyOrUndefined("service").toObject()
                                        .getPropertyOrUndefined("iconUrl"));

                        // The file name ends at the last "?", or at the end when there is none.
                        scp.setValue("queryAt", scp.requireVariable("source").toObject()
                                .getPropertyOrUndefined("lastIndexOf")
                                .call(new ArgList(context, 1)
                                        .append(new JsValue(context, "?"))));
                        if (context.binaryOp(scp.requireVariable("queryAt"),
                                new JsValue(context, 0L), 14).booleanValue()) {
                            scp.resolve("queryAt").assign(scp.requireVariable("source")
                                    .toObject().getPropertyOrUndefined("length"));
                        }

                        scp.resolve("source")
                                .assign(scp.requireVariable("source").toObject()
                                        .getPropertyOrUndefined("substring")
                                        .call(new ArgList(context, 2)
                                                .append(context.add(
                                                        scp.requireVariable("source").toObject()
                                                        .getPropertyOrUndefined("lastIndexOf")
                                                        .call(new ArgList(context, 1)
                                                                .append(new JsValue(context, "/"))),
                                                        new JsValue(context, 1L)))
                                                .append(scp.requireVariable("queryAt"))));

                        scp.requireVariable("img").toObject()
                                .defineProperty("src").assign(context.add(
                                        new JsValue(context, "serviceIcons/"),
                                        scp.requireVariable("source")));

                        // notAddedYet is always true at this point, so the three children are
                        // always appended in the order icon, user, text.
                        scp.setValue("notAddedYet", context.trueValue);

                        if (scp.requireVariable("notAddedYet").toBoolean().booleanValue()) {

                            scp.requireVariable("msgdiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(context, 1).append(scp.requireVariable("img")));

                            scp.requireVariable("msgdiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(context, 1).append(scp.requireVariable("userspan")));
                            scp.requireVariable("msgdiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(context, 1).append(scp.requireVariable("textspan")));
                        }

                        scp.requireVariable("feedDiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(context, 1).append(scp.requireVariable("msgdiv")));

                        context.increment(scp.requireVariable("counter"), 2);
                    }
            } catch (ScriptException e) {
                // The catch scope is chained to scp and adds "e", matching a script catch clause.
                // ScriptExceptions thrown by showResponse itself still propagate.
                ScriptScope s_scp_1 = scp;

                ScriptScope scp_1 = null;

                scp_1 = new ScriptScope(context, s_scp_1);

                scp_1.setValue("e", e.value);

                try {
                    scp_1.requireVariable("showResponse")
                            .call(new ArgList(context, 1)
                                    .append(context.add(
                                            new JsValue(context, "Error encountered: "),
                                            scp_1.requireVariable("e"))));
                } finally {
                }
            }

        // This runs after either success or a caught error, so the status text always ends with an
        // "Updated:" time.
        scp.requireVariable("setStatusText")
                .call(new ArgList(context, 1)
                        .append(context.add(
                                new JsValue(context, "Updated: "),
                                scp.requireVariable("Date")
                                .construct(null))));

        return context.undefinedValue;
    }
}
