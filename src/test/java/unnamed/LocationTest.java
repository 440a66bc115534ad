package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennedor.breeze.TellAFriendPage;

/**
 * window.location in the running program: a URL with a query opens the page of its path and
 * keeps the query for location.search, which the tell-a-friend page's Back script reads.
 */
public class LocationTest {

    @BeforeClass
    public static void startApp() throws Exception {
        Phone.start();
    }

    @Test
    public void aQueryOpensThePageOfItsPathAndStaysInLocationSearch() throws Exception {
        // The first page is opened without a query, so search starts empty.
        assertEquals("", location("search").stringValue());

        script(new Runnable() {
            public void run() {
                ScriptHost host = Phone.screen().getScriptEngine();
                location().getPropertyOrUndefined("assign").call(
                        new ArgList(host, 1).append(new JsValue(host, "tellAFriend.html?from=menu.html")));
            }
        });
        Phone.waitForPage("tellAFriend.html");
        assertTrue(HistoryStack.current() instanceof TellAFriendPage);
        assertEquals("?from=menu.html", location("search").stringValue());
        assertEquals("tellAFriend.html", location("pathname").stringValue());

        // The page's Back script (key0_onclick) goes to the page named after "=" in location.search.
        script(new Runnable() {
            public void run() {
                Phone.screen().getScriptEngine().getGlobal("key0_onclick").call(null);
            }
        });
        Phone.waitForPage("menu.html");
        assertEquals("menu.html", HistoryStack.current().getUrl());
    }

    /**
     * Call this only inside script(), so that window.location is read on the event queue like the
     * page's own scripts.
     */
    private static ScriptObject location() {
        return Phone.screen().getScriptEngine().getGlobal("window").toObject().getPropertyOrUndefined("location").toObject();
    }

    /**
     * The one-element array carries the value out of the posted code.
     */
    private static JsValue location(final String field) throws Exception {
        final JsValue[] value = new JsValue[1];
        script(new Runnable() {
            public void run() {
                value[0] = location().getPropertyOrUndefined(field);
            }
        });
        return value[0];
    }

    /** Runs the code on the event queue, as the program runs its scripts, and rethrows its failure. */
    private static void script(final Runnable code) throws Exception {
        // Only RuntimeExceptions are caught and rethrown on the test thread; an Error thrown by
        // the code is not carried back.
        final RuntimeException[] failure = new RuntimeException[1];
        com.rennedor.util.EventQueue.getInstance().post(new Runnable() {
            public void run() {
                try {
                    code.run();
                } catch (RuntimeException e) {
                    failure[0] = e;
                }
            }
        });
        // Phone.settle lets the posted code run before failure is checked.
        Phone.settle();
        if (failure[0] != null) {
            throw failure[0];
        }
    }
}
