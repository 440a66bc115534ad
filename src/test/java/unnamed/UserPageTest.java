/*
 * Looks up users by nickname on userpage.html: a known one must show that user's entries and no
 * one else's, an unknown one must produce the not-found message, and the left soft key returns to
 * the menu page.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** userpage.html: look up another user's feed. */
public class UserPageTest {

    @BeforeClass
    public static void startApp() throws Exception {
        Phone.start();
    }

    @Test
    public void aNicknameShowsThatUsersEntriesAndAnUnknownOneIsReported() throws Exception {
        Phone.signIn();
        Phone.open("userpage.html");
        Phone.type("userid", "carol");
        Phone.click("fetchBtn");
        Phone.waitForText("twits", "Watched a talk on small screens");
        assertTrue(Phone.text("twits").indexOf("bob @") < 0);
        Phone.type("userid", "nobody");
        Phone.click("fetchBtn");
        Phone.waitForText("messageBox", "FriendFeed could not find the specified user account.");
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitForPage("menu.html");
    }
}
