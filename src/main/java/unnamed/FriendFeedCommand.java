package unnamed;

import java.util.Vector;

/**
 * Runs the FriendFeed rendering script: rebuilds the "twits" element from the "entries" of
 * jsonTwits, one message div per entry.
 */
final class FriendFeedCommand extends ScriptFunction {

    private final FeedPageScript context;

    FriendFeedCommand(FeedPageScript ctx, ScriptScope parentScope) {
        super(ctx, parentScope, null);
        context = ctx;
    }

    /**
     * A null s_scp means a fresh scope chained to the defining scope; otherwise the caller's scope
     * is reused and s_frame is activated on it.
     */
    public final ScriptValue execute(ScriptScope s_scp, CallFrame s_frame, Vector a_scp) {
        ScriptScope scp = null;

        if (s_scp == null) {
            scp = new ScriptScope(context, this.scope);
        } else {
            scp = s_scp;
            s_frame.activate(context, s_scp, null);
        }

        // Parameters named in FeedPageScript.feedParams are bound first, so jsonTwits must arrive
        // as an argument or already be visible in an enclosing scope.
        scp.bindArguments(FeedPageScript.feedParams, a_scp); 

            try {

                    // jsonTwits is replaced by its own "entries" array, so everything below reads
                    // entries, not the wrapper object.
                    scp.resolve("jsonTwits")
                            .assign(scp.requireVariable("jsonTwits")
                                    .toObject().getProperty("entries"));

                    scp.requireVariable("setStatusText")
                            .call(new ArgumentList(context, 1)
                                    .push(new ScriptValue(context, "parsing FriendFeed data ...")));

                    scp.setValue("feedDiv", scp.requireVariable("document").toObject()
                            .getProperty("getElementById")
                            .call(new ArgumentList(context, 1)
                                    .push(new ScriptValue(context, "twits"))));

                    // Every existing child is removed before rendering, so a repeated call never
                    // stacks old messages under new ones.
                    while (scp.requireVariable("feedDiv").toObject()
                            .getProperty("hasChildNodes").call((Vector) null)
                            .booleanValue()) {
                        scp.requireVariable("feedDiv").toObject()
                                .getProperty("removeChild")
                                .call(new ArgumentList(context, 1)
                                        .push(scp.requireVariable("feedDiv").toObject()
                                                .getProperty("firstChild")));
                    }

                    // A null entries value or an empty array throws into the catch below, which
                    // reports "Error encountered: ..." through showResponse instead of rendering.
                    if (new ScriptValue(context, context.compare(
                                    scp.requireVariable("jsonTwits"),
                                    context.nullValue,
                                    12).toBooleanValue().booleanValue()
                            || context.compare(
                                    scp.requireVariable("jsonTwits").toObject()
                                            .getProperty("length"),
                                    new ScriptValue(context, 0L),
                                    12).toBooleanValue().booleanValue())
                            .toBooleanValue().booleanValue()) {
                        throw new ScriptException(context, new ScriptValue(context, "There were no messages to display!"));
                    }

                    scp.setNumber("counter", 0L);

                    // Loops while counter is below entries.length; counter is incremented at the
                    // end of each pass.
                    while (context.compare(
                            scp.requireVariable("counter"),
                            scp.requireVariable("jsonTwits").toObject().getProperty("length"),
                            14).booleanValue()) {

                        scp.setValue("status", scp.requireVariable("jsonTwits").toObject()
                                .getElement(scp.requireVariable("counter")));

                        scp.setValue("msgdiv", scp.requireVariable("document").toObject()
                                .getProperty("createElement")
                                .call(new ArgumentList(context, 1)
                                        .push(new ScriptValue(context, "div"))));

                        scp.requireVariable("msgdiv").toObject()
                                .getSlot("className").assignString("message");

                        scp.setValue("tmpTime", scp.requireVariable("status").toObject()
                                .getProperty("updated"));

                        // Turns a timestamp such as "2009-01-02T10:20:30Z" into "2009-01-02
                        // 10:20:30" by replacing the first "T" with a space and dropping the last
                        // character. A value without "T" gives indexT -1, which changes the
                        // result.
                        scp.setValue("indexT", scp.requireVariable("tmpTime").toObject()
                                .getProperty("indexOf")
                                .call(new ArgumentList(context, 1)
                                        .push(new ScriptValue(context, "T"))));

                        scp.resolve("tmpTime").assign(
                                context.add(
                                        context.add(
                                                scp.requireVariable("tmpTime").toObject()
                                                .getProperty("substring")
                                                .call(new ArgumentList(context, 2)
                                                        .push(new ScriptValue(context, 0L))
                                                        .push(scp.requireVariable("indexT"))),
                                                new ScriptValue(context, " ")),
                                        scp.requireVariable("tmpTime").toObject()
                                        .getProperty("substring")
                                        .call(new ArgumentList(context, 2)
                                                .push(context.add(
                                                        scp.requireVariable("indexT"),
                                                        new ScriptValue(context, 1L)))
                                                .push(context.arithmetic(
                                                        scp.requireVariable("tmpTime").toObject()
                                                        .getProperty("length"),
                                                        new ScriptValue(context, 1L), 22)))));

                        scp.setValue("userspan", scp.requireVariable("document").toObject()
                                .getProperty("createElement")
                                .call(new ArgumentList(context, 1)
                                        .push(new ScriptValue(context, "span"))));

                        scp.requireVariable("userspan").toObject()
                                .getSlot("className").assignString("user");

                        // The user line reads as "nickname @ time". The nickname goes through
                        // decodeReferences before it is placed as textContent.
                        scp.requireVariable("userspan").toObject()
                                .getSlot("textContent").assign(
                                        context.add(
                                                context.add(
                                                        scp.requireVariable("decodeReferences")
                                                        .call(new ArgumentList(context, 1)
                                                                .push(scp.requireVariable("status").toObject()
                                                                        .getProperty("user").toObject()
                                                                        .getProperty("nickname"))),
                                                        new ScriptValue(context, " @ ")),
                                                scp.requireVariable("tmpTime")));

                        scp.setValue("textspan", scp.requireVariable("document").toObject()
                                .getProperty("createElement")
                                .call(new ArgumentList(context, 1)
                                        .push(new ScriptValue(context, "span"))));

                        scp.requireVariable("textspan").toObject()
                                .getSlot("className").assignString("text");

                        scp.requireVariable("textspan").toObject()
                                .getSlot("textContent")
                                .assign(scp.requireVariable("decodeReferences")
                                        .call(new ArgumentList(context, 1)
                                                .push(scp.requireVariable("status").toObject()
                                                        .getProperty("title"))));

                        scp.setValue("img", scp.requireVariable(
                                "document").toObject().getProperty("createElement")
                                .call(new ArgumentList(context, 1)
                                        .push(new ScriptValue(
                                                context, "img"))));

                        scp.requireVariable("img").toObject()
                                .getSlot("className").assignString("iconUrlImage");

                        scp.resolve("source")
                                .assign(scp.requireVariable("status")
                                        .toObject().getProperty("service").toObject()
                                        .getProperty("iconUrl"));

                        scp.resolve("source")
                                .assign(scp.requireVariable("source").toObject()
                                        .getProperty("substring")
                                        .call(new ArgumentList(context, 2)
                                                .push(context.add(
                                                        scp.requireVariable("source").toObject()
                                                        .getProperty("lastIndexOf")
                                                        .call(new ArgumentList(context, 1)
                                                                .push(new ScriptValue(context, "/"))),
                                                        new ScriptValue(context, 1L)))
                                                .push(scp.requireVariable("source").toObject()
                                                        .getProperty("lastIndexOf")
                                                        .call(new ArgumentList(context, 1)
                                                                .push(new ScriptValue(context, "?")))
                                                )));

                        scp.requireVariable("img").toObject()
                                .getSlot("src").assign(context.add(
                                        new ScriptValue(context, "serviceIcons/"),
                                        scp.requireVariable("source")));

                        // notAddedYet is always true at this point, so the three children are
                        // always appended in the order icon, user, text.
                        scp.setValue("notAddedYet", context.trueValue);

                        if (scp.requireVariable("notAddedYet").toBooleanValue().booleanValue()) {

                            scp.requireVariable("msgdiv").toObject().getProperty("appendChild").call(new ArgumentList(context, 1).push(scp.requireVariable("img")));

                            scp.requireVariable("msgdiv").toObject().getProperty("appendChild").call(new ArgumentList(context, 1).push(scp.requireVariable("userspan")));
                            scp.requireVariable("msgdiv").toObject().getProperty("appendChild").call(new ArgumentList(context, 1).push(scp.requireVariable("textspan")));
                        }

                        scp.requireVariable("feedDiv").toObject().getProperty("appendChild").call(new ArgumentList(context, 1).push(scp.requireVariable("msgdiv")));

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
                            .call(new ArgumentList(context, 1)
                                    .push(context.add(
                                            new ScriptValue(context, "Error encountered: "),
                                            scp_1.requireVariable("e"))));
                } finally {
                }
            }

        // This runs after either success or a caught error, so the status text always ends with an
        // "Updated:" time.
        scp.requireVariable("setStatusText")
                .call(new ArgumentList(context, 1)
                        .push(context.add(
                                new ScriptValue(context, "Updated: "),
                                scp.requireVariable("Date")
                                .construct(null))));

        return context.undefinedValue;
    }
}
