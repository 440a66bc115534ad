/*
 * Builds the message feed inside the page element with id "twits", written as Java calls on a
 * script activation scope. The jsonTwits argument is replaced by its entries array, the container
 * is emptied, and each entry becomes a div holding a service icon, a user-and-time line and a text
 * line. A null, undefined or empty entries array throws a script exception, which the catch turns
 * into an error message through showResponse. On both paths setStatusText ends with an "Updated:"
 * stamp. Every script variable lives in the activation, so each read walks the scope chain.
 */
package unnamed;

import java.util.Vector;

/**
 * A script function object: the host calls invoke, which runs the whole function body against one
 * activation scope per call.
 */
final class FriendFeedCommand extends NativeFunction {

    /**
     * The host that supplies the shared constants, the operators and value construction; it is the
     * same host passed to the superclass.
     */
    private final ScriptHost context;

    FriendFeedCommand(ScriptHost host, ScriptScope scope) {
        super(host, scope, null);
        context = host;
    }

    /**
     * A null scope means a fresh scope chained to the defining scope; otherwise the caller's scope
     * is reused and frame is initialised on it.
     */
    public final JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
        ScriptScope activation = null;

        if (scope == null) {
            // Free names such as document, setStatusText, decodeReferences and showResponse are
            // found by walking up from this activation through parentScope.
            activation = new ScriptScope(context, this.parentScope);
        } else {
            activation = scope;
            // The frame is initialised against the reused scope before bindArguments declares the
            // parameters into it.
            frame.init(context, scope, null);
        }

        // Parameters named in UserPageHost.jsonTwitsParams are bound first, so jsonTwits must arrive
        // as an argument or already be visible in an enclosing scope.
        activation.bindArguments(UserPageHost.jsonTwitsParams, args); 

            try {

                    // From here on jsonTwits names the entries array rather than the response
                    // object; resolve finds the bound parameter slot, and assign overwrites it in
                    // place.
                    activation.resolve("jsonTwits")
                            .assign(activation.requireVariable("jsonTwits")
                                    .toObject().getPropertyOrUndefined("entries"));

                    // The parsing message is shown before the container is touched.
                    activation.requireVariable("setStatusText")
                            .call(new ArgList(context, 1)
                                    .append(new JsValue(context, "parsing FriendFeed data ...")));

                    // setValue declares feedDiv in the activation, so it stays local to this call.
                    activation.setValue("feedDiv", activation.requireVariable("document").toObject()
                            .getPropertyOrUndefined("getElementById")
                            .call(new ArgList(context, 1)
                                    .append(new JsValue(context, "twits"))));

                    // Removes firstChild until hasChildNodes reports false, so a refresh replaces
                    // earlier messages instead of adding to them.
                    while (activation.requireVariable("feedDiv").toObject()
                            .getPropertyOrUndefined("hasChildNodes").call(null)
                            .booleanValue()) {
                        activation.requireVariable("feedDiv").toObject()
                                .getPropertyOrUndefined("removeChild")
                                .call(new ArgList(context, 1)
                                        .append(activation.requireVariable("feedDiv").toObject()
                                                .getPropertyOrUndefined("firstChild")));
                    }

                    // Operator 12 is loose ==, so both undefined and null match the first test,
                    // and Java's || skips the length read when that test is true. For example, an
                    // entries value of [] has length 0, which equals 0, so the exception is
                    // thrown.
                    if (new JsValue(context, context.binaryOp(
                                    activation.requireVariable("jsonTwits"),
                                    context.nullValue,
                                    12).toBoolean().booleanValue()
                            || context.binaryOp(
                                    activation.requireVariable("jsonTwits").toObject()
                                            .getPropertyOrUndefined("length"),
                                    new JsValue(context, 0L),
                                    12).toBoolean().booleanValue())
                            .toBoolean().booleanValue()) {
                        // The thrown value is a plain string. The catch below shows it as "Error
                        // encountered: There were no messages to display!".
                        throw new ScriptException(context, new JsValue(context, "There were no messages to display!"));
                    }

                    // counter is compared with operator 14 (<) against a length that is read again
                    // on every pass.
                    activation.setNumber("counter", 0L);

                    while (context.binaryOp(
                            activation.requireVariable("counter"),
                            activation.requireVariable("jsonTwits").toObject().getPropertyOrUndefined("length"),
                            14).booleanValue()) {

                        // getByKey with the counter value reads the entry at that index.
                        activation.setValue("status", activation.requireVariable("jsonTwits").toObject()
                                .getByKey(activation.requireVariable("counter")));

                        activation.setValue("msgdiv", activation.requireVariable("document").toObject()
                                .getPropertyOrUndefined("createElement")
                                .call(new ArgList(context, 1)
                                        .append(new JsValue(context, "div"))));

                        // The class names message, user, text and iconUrlImage select the styles
                        // of the four parts of one message.
                        activation.requireVariable("msgdiv").toObject()
                                .defineProperty("className").assign("message");

                        activation.setValue("tmpTime", activation.requireVariable("status").toObject()
                                .getPropertyOrUndefined("updated"));

                        // indexT is the position of the "T" that separates the date part from the
                        // time part of updated.
                        activation.setValue("indexT", activation.requireVariable("tmpTime").toObject()
                                .getPropertyOrUndefined("indexOf")
                                .call(new ArgList(context, 1)
                                        .append(new JsValue(context, "T"))));

                        // Rebuilds tmpTime from the text before T, a space, and the text after T
                        // without its last character; operator 22 computes length - 1. Example:
                        // "aaaTbbbZ" has indexT 3 and length 8, so the result is "aaa" + " " +
                        // substring(4, 7) = "aaa bbb".
                        activation.resolve("tmpTime").assign(
                                context.add(
                                        context.add(
                                                activation.requireVariable("tmpTime").toObject()
                                                .getPropertyOrUndefined("substring")
                                                .call(new ArgList(context, 2)
                                                        .append(new JsValue(context, 0L))
                                                        .append(activation.requireVariable("indexT"))),
                                                new JsValue(context, " ")),
                                        activation.requireVariable("tmpTime").toObject()
                                        .getPropertyOrUndefined("substring")
                                        .call(new ArgList(context, 2)
                                                .append(context.add(
                                                        activation.requireVariable("indexT"),
                                                        new JsValue(context, 1L)))
                                                .append(context.binaryOp(
                                                        activation.requireVariable("tmpTime").toObject()
                                                        .getPropertyOrUndefined("length"),
                                                        new JsValue(context, 1L), 22)))));

                        activation.setValue("userspan", activation.requireVariable("document").toObject()
                                .getPropertyOrUndefined("createElement")
                                .call(new ArgList(context, 1)
                                        .append(new JsValue(context, "span"))));

                        activation.requireVariable("userspan").toObject()
                                .defineProperty("className").assign("user");

                        // The user line is the decoded status.user.nickname, then " @ ", then the
                        // reformatted time. For example, nickname "x" gives "x @ aaa bbb".
                        activation.requireVariable("userspan").toObject()
                                .defineProperty("textContent").assign(
                                        context.add(
                                                context.add(
                                                        activation.requireVariable("decodeReferences")
                                                        .call(new ArgList(context, 1)
                                                                .append(activation.requireVariable("status").toObject()
                                                                        .getPropertyOrUndefined("user").toObject()
                                                                        .getPropertyOrUndefined("nickname"))),
                                                        new JsValue(context, " @ ")),
                                                activation.requireVariable("tmpTime")));

                        activation.setValue("textspan", activation.requireVariable("document").toObject()
                                .getPropertyOrUndefined("createElement")
                                .call(new ArgList(context, 1)
                                        .append(new JsValue(context, "span"))));

                        activation.requireVariable("textspan").toObject()
                                .defineProperty("className").assign("text");

                        // The text line is status.title passed through decodeReferences.
                        activation.requireVariable("textspan").toObject()
                                .defineProperty("textContent")
                                .assign(activation.requireVariable("decodeReferences")
                                        .call(new ArgList(context, 1)
                                                .append(activation.requireVariable("status").toObject()
                                                        .getPropertyOrUndefined("title"))));

                        activation.setValue("img", activation.requireVariable(
                                "document").toObject().getPropertyOrUndefined("createElement")
                                .call(new ArgList(context, 1)
                                        .append(new JsValue(
                                                context, "img"))));

                        activation.requireVariable("img").toObject()
                                .defineProperty("className").assign("iconUrlImage");

                        // resolve writes into a visible source variable if there is one; otherwise
                        // it declares source in the global scope, not in this activation.
                        activation.resolve("source")
                                .assign(activation.requireVariable("status")
                                        .toObject().getPropertyOrUndefined("service").toObject()
                                        .getPropertyOrUndefined("iconUrl"));

                        // The file name ends at the last "?", or at the end when there is none.
                        activation.setValue("queryAt", activation.requireVariable("source").toObject()
                                .getPropertyOrUndefined("lastIndexOf")
                                .call(new ArgList(context, 1)
                                        .append(new JsValue(context, "?"))));
                        // Operator 14 is <, so a result of -1 (no "?") moves queryAt to the end of
                        // the string.
                        if (context.binaryOp(activation.requireVariable("queryAt"),
                                new JsValue(context, 0L), 14).booleanValue()) {
                            activation.resolve("queryAt").assign(activation.requireVariable("source")
                                    .toObject().getPropertyOrUndefined("length"));
                        }

                        // Keeps the file name between the last "/" and queryAt. Example: for
                        // "a/b/icon.png?v=1", lastIndexOf("/") is 3 and queryAt is 12, so
                        // substring(4, 12) gives "icon.png".
                        activation.resolve("source")
                                .assign(activation.requireVariable("source").toObject()
                                        .getPropertyOrUndefined("substring")
                                        .call(new ArgList(context, 2)
                                                .append(context.add(
                                                        activation.requireVariable("source").toObject()
                                                        .getPropertyOrUndefined("lastIndexOf")
                                                        .call(new ArgList(context, 1)
                                                                .append(new JsValue(context, "/"))),
                                                        new JsValue(context, 1L)))
                                                .append(activation.requireVariable("queryAt"))));

                        // The icon is loaded by file name from the local serviceIcons folder, for
                        // example "serviceIcons/icon.png".
                        activation.requireVariable("img").toObject()
                                .defineProperty("src").assign(context.add(
                                        new JsValue(context, "serviceIcons/"),
                                        activation.requireVariable("source")));

                        // notAddedYet is set to true just before the test, so the branch runs on
                        // every pass.
                        activation.setValue("notAddedYet", context.trueValue);

                        if (activation.requireVariable("notAddedYet").toBoolean().booleanValue()) {

                            // The children are appended in display order: icon, user line, then
                            // text.
                            activation.requireVariable("msgdiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(context, 1).append(activation.requireVariable("img")));

                            activation.requireVariable("msgdiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(context, 1).append(activation.requireVariable("userspan")));
                            activation.requireVariable("msgdiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(context, 1).append(activation.requireVariable("textspan")));
                        }

                        // Each finished message goes after the previous ones, so the feed keeps
                        // the order of the entries array.
                        activation.requireVariable("feedDiv").toObject().getPropertyOrUndefined("appendChild").call(new ArgList(context, 1).append(activation.requireVariable("msgdiv")));

                        // Mode 2 is postfix ++. The counter slot is updated in place, and the
                        // returned old value is discarded.
                        context.increment(activation.requireVariable("counter"), 2);
                    }
            } catch (ScriptException e) {
                // The catch scope is chained to activation and adds "e", matching a script catch clause.
                // ScriptExceptions thrown by showResponse itself still propagate.
                ScriptScope catchScope = null;

                catchScope = new ScriptScope(context, activation);

                // e.value is the thrown script value. It is either the string above or an error
                // object raised by the host, such as the TypeError from requireVariable when a
                // name is missing.
                catchScope.setValue("e", e.value);

                try {
                    catchScope.requireVariable("showResponse")
                            .call(new ArgList(context, 1)
                                    .append(context.add(
                                            new JsValue(context, "Error encountered: "),
                                            catchScope.requireVariable("e"))));
                } finally {
                }
            }

        // This runs after the loop and after the catch, so the stamp appears even when no messages
        // were shown. Because the left side is a string, add concatenates the Date in its string
        // form.
        activation.requireVariable("setStatusText")
                .call(new ArgList(context, 1)
                        .append(context.add(
                                new JsValue(context, "Updated: "),
                                activation.requireVariable("Date")
                                .construct(null))));

        return context.undefinedValue;
    }
}
