/*
 * Tests menu.html in the running emulator: the feed shown on load, the buttons that fetch the
 * other feeds, aborting a fetch, painting while answers arrive, answers that come after the page
 * is left, service icons, guest mode, links, soft keys and sign-out. The right soft key reads
 * Abort while a fetch runs and Quit once it has finished, and rightSoftKey reports that label.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** menu.html: the friends', own and public feeds, abort, the links and the soft keys. */
public class MenuPageTest {

    @BeforeClass
    public static void startApp() throws Exception {
        Phone.start();
    }

    static String rightSoftKey() {
        // Null when the page's view has no right soft key, as on userpage.html.
        MenuItem key = HistoryStack.current().getView().rightSoftkey;
        return key == null ? null : key.label;
    }

    @Test
    public void signedInTheFriendsFeedShowsOnLoadAndTheButtonsFetchTheOthers() throws Exception {
        Phone.signIn();
        // A line of bob's entry appearing shows that the friends' feed arrived after sign-in.
        Phone.waitForText("twits", "bob @ 2009-01-19 14:02:11");
        String twits = Phone.text("twits");
        assertTrue(twits.indexOf("Uploaded new photos from the lake") >= 0);
        assertTrue(twits.indexOf("Reading about phones & feeds") >= 0);
        assertTrue(twits.indexOf("carol") >= 0);
        assertTrue(Phone.text("status").startsWith("Updated: "));
        assertEquals("Quit", rightSoftKey());

        // mine shows only the user's own entries, so bob's must vanish while alice's remain.
        Phone.click("mine");
        Phone.waitFor("only alice's entries", new Phone.Condition() {
            public boolean holds() {
                return Phone.text("twits").indexOf("bob @") < 0 && Phone.text("twits").indexOf("alice @") >= 0;
            }
        });
        Phone.click("public");
        Phone.waitForText("twits", "bob @");
        assertTrue(Phone.text("twits").indexOf("carol @") >= 0);
        Phone.click("friend");
        Phone.waitForText("twits", "alice @");
    }

    @Test
    public void abortCancelsARunningFetch() throws Exception {
        Phone.signIn();
        Phone.waitForText("twits", "bob @");
        Phone.focus(Phone.element("friend"));
        // Fire, then the right soft key at once: both run before the answer of the fetch.
        final String[] label = new String[1];
        Phone.run(new Runnable() {
            public void run() {
                Phone.screen().handleKey(Phone.FIRE);
                label[0] = rightSoftKey();
                Phone.screen().handleKey(Phone.RIGHT_SOFT);
            }
        });
        // The label was read between the two keys, while the fetch started by FIRE was still
        // running.
        assertEquals("Abort", label[0]);
        // Abort ends the fetch with the cancellation text in status and turns the key back to
        // Quit.
        Phone.waitForText("status", "Request has been cancelled");
        assertEquals("Quit", rightSoftKey());
    }

    @Test
    public void theScreenPaintsWhileTheAnswersOfFetchesChangeThePage() throws Exception {
        Phone.signIn();
        Phone.waitForText("twits", "bob @");
        Phone.focus(Phone.element("public"));
        // The phone paints on its own thread, whenever it likes; a failed paint ends the program.
        for (int i = 0; i < 150; i++) {
            Phone.screen().keyPressed(Phone.FIRE);
            for (int j = 0; j < 20; j++) {
                Phone.display().paint(Image.createImage(240, 320).getGraphics());
            }
            assertEquals(Phone.shown(), Phone.screen(), Phone.display().getCurrent());
        }
    }

    @Test
    public void theAnswerOfAFetchOfAPageLeftBehindDoesNotReachTheNextPage() throws Exception {
        Phone.signIn();
        Phone.waitForText("twits", "bob @");
        Phone.focus(Phone.element("friend"));
        Phone.run(new Runnable() {
            public void run() {
                Phone.screen().handleKey(Phone.FIRE);
                // Leaving in the same turn as FIRE means the fetch is answered for a page that is
                // no longer shown.
                HistoryStack.assign("userpage.html");
            }
        });
        Phone.waitForPage("userpage.html");
        Thread.sleep(2000); // the stand-in answers within milliseconds
        Phone.settle();
        // That answer must neither fill twits nor set a soft key on userpage.html.
        assertEquals("", Phone.text("twits"));
        assertEquals(null, HistoryStack.current().getView().rightSoftkey);
    }

    @Test
    public void theIconOfAServiceIsNamedByTheFileOfItsUrlWithOrWithoutAQuery() throws Exception {
        Phone.signIn();
        Phone.waitForText("twits", "bob @");
        Phone.run(new Runnable() {
            public void run() {
                ScriptHost host = Phone.screen().getScriptEngine();
                // Two entries whose icon URLs differ in the file name and in a query; the icon
                // shown is serviceIcons/ plus the file name, without the query.
                String entry = "{\"updated\":\"2009-01-20T10:00:00Z\",\"title\":\"Hi\",\"user\":{\"nickname\":\"dave\"},"
                        + "\"service\":{\"iconUrl\":\"http://friendfeed.com/static/images/icons/";
                JsValue feed = host.getGlobal("CMJSON").toObject().getPropertyOrUndefined("fromString").call(new ArgList(host, 1)
                        .append(new JsValue(host, "{\"entries\":[" + entry + "flickr.png?v=2\"}}," + entry + "twitter.png\"}}]}")));
                // showJSONTwits renders the feed into twits, one child per entry, with the icon
                // image as the entry's first child.
                host.getGlobal("showJSONTwits").call(new ArgList(host, 1).append(feed));
            }
        });
        PageElement twits = Phone.element("twits");
        assertEquals("serviceIcons/flickr.png", icon(twits, 0));
        assertEquals("serviceIcons/twitter.png", icon(twits, 1));
    }

    private static String icon(PageElement feed, int entry) {
        return ((PageElement) ((PageElement) feed.children.elementAt(entry)).children.elementAt(0)).get("src").stringValue();
    }

    @Test
    public void asAGuestThePublicFeedShowsAndTheLinkReadsSignIn() throws Exception {
        // As a guest the page loads the public feed, and the sign-in link reads Sign in.
        Phone.signOut();
        Phone.open("menu.html");
        Phone.waitForText("twits", "carol @");
        assertEquals("Sign in", Phone.text("signInOutAnchor"));
    }

    @Test
    public void theLinksAndSoftKeysOpenTheirPages() throws Exception {
        Phone.signIn();
        Phone.click(Phone.handler("u3_a1_onclick"));
        Phone.waitForPage("status.html");
        Phone.open("menu.html");
        Phone.click(Phone.handler("u3_a2_onclick"));
        Phone.waitForPage("userpage.html");
        Phone.open("menu.html");
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitForPage("tellAFriend.html");
        // The tell-a-friend page gets the menu as its from query, which its Back script reads.
        assertEquals("?from=menu.html", HistoryStack.splitUrl(HistoryStack.current().getUrl())[1]);
        Phone.open("menu.html");
        // Waiting for the feed makes the right soft key read Quit, not Abort, when it is pressed.
        Phone.waitForText("twits", "bob @");
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitForPage("exitpage.html");
    }

    @Test
    public void signOutForgetsTheCredentialsAndShowsTheEmptyForm() throws Exception {
        Phone.signIn();
        Phone.click("signInOutAnchor");
        Phone.waitForPage("index.html");
        // Sign-out removes both the twitter entry and the stored id, and the form opens empty.
        assertFalse(Phone.store("exists", "twitter").booleanValue());
        assertFalse(Phone.store("exists", "twitid").booleanValue());
        assertEquals("", Phone.read("twitid", "value"));
    }
}
