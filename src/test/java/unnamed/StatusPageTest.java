package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

/** status.html: share a status update. */
public class StatusPageTest {

    @BeforeClass
    public static void startApp() throws Exception {
        Phone.start();
    }

    /** alice's feed as the FriendFeed stand-in serves it now. */
    static String alicesFeed() throws Exception {
        InputStream in = new URL("http://127.0.0.1/api/feed/user/alice").openStream();
        // The \\A delimiter makes the whole stream one token, so next() returns the entire body.
        String feed = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return feed;
    }

    @Test
    public void signedInAnUpdateIsSharedAndThenShowsInTheFeeds() throws Exception {
        Phone.signIn();
        Phone.open("status.html");
        Phone.click("updatebutton");
        Phone.waitForText("messageBox", "You have not entered anything.");
        // nanoTime makes the text unique, so entries left by earlier runs cannot satisfy the feed
        // checks.
        String update = "Testing shares " + System.nanoTime();
        Phone.type("update", update);
        Phone.click("updatebutton");
        Phone.waitFor("the input to be cleared", new Phone.Condition() {
            public boolean holds() {
                return "".equals(Phone.read("update", "value"));
            }
        });
        assertTrue(alicesFeed().indexOf(update) >= 0);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitForPage("menu.html");
        Phone.click("mine");
        Phone.waitForText("twits", update);
    }

    @Test
    public void aGuestFindsTheInputDisabled() throws Exception {
        Phone.signOut();
        Phone.open("status.html");
        Phone.waitForText("messageBox", "Sign in to update your status.");
        assertEquals("true", Phone.read("update", "disabled"));
        assertEquals("true", Phone.read("updatebutton", "disabled"));
        assertEquals("Sign in", Phone.text("signInOutAnchor"));
    }
}
