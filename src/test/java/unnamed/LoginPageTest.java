/*
 * Exercises index.html in the running emulator. Before each test the stored credentials are
 * cleared and the page is reopened, so every test starts signed out with an empty form. Tests act
 * through the page's script handlers, keys and pointer events, then check the page reached, the
 * message box and the store entries twitid, twitpwd and twitter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** index.html: sign in, guest login, remembered sign-in, quit, and the message box. */
public class LoginPageTest {

    @BeforeClass
    public static void startApp() throws Exception {
        Phone.start();
    }

    @Before
    public void signedOut() throws Exception {
        // Signing out first matters because a remembered sign-in makes index.html pass straight on
        // to the menu.
        Phone.signOut();
        Phone.open("index.html");
    }

    @Test
    public void theLoginPageIsBuiltBehindTheCheck() throws Exception {
        assertNotNull(Phone.element("twitid"));
        assertNotNull(Phone.element("twitpwd"));
        assertNotNull(Phone.handler("u1_input3_onclick"));
        assertNotNull(Phone.handler("u1_a1_onclick"));
        assertEquals("Quit", HistoryStack.current().getView().leftSoftkey.label);
    }

    @Test
    public void signInValidatesSavesAndOpensTheMenu() throws Exception {
        Phone.type("twitid", "alice");
        Phone.type("twitpwd", "key123");
        // A valid id and key lead to the menu and leave the id, the key and the twitter entry in
        // the store.
        Phone.click(Phone.handler("u1_input3_onclick"));
        Phone.waitForPage("menu.html");
        assertEquals("alice", Phone.store("getString", "twitid").stringValue());
        assertEquals("key123", Phone.store("getString", "twitpwd").stringValue());
        assertTrue(Phone.store("exists", "twitter").booleanValue());
    }

    @Test
    public void aWrongKeyIsRefusedAndAnyKeyHidesTheMessage() throws Exception {
        Phone.type("twitid", "alice");
        Phone.type("twitpwd", "wrong");
        Phone.click(Phone.handler("u1_input3_onclick"));
        // A wrong key shows the authentication message in a visible messageBox; UP, like any key,
        // hides it again, and the page and the store stay unchanged.
        Phone.waitForText("messageBox",
                "FriendFeed could not authenticate you, please check your credentials and try again.");
        assertEquals("visible", Phone.element("messageBox").get("style").toObject()
                .getPropertyOrUndefined("visibility").stringValue());
        Phone.key(Phone.UP);
        assertEquals("hidden", Phone.element("messageBox").get("style").toObject()
                .getPropertyOrUndefined("visibility").stringValue());
        assertEquals("index.html", Phone.page());
        assertFalse(Phone.store("exists", "twitter").booleanValue());
    }

    @Test
    public void anEmptyNicknameIsNotSent() throws Exception {
        // With both fields empty, the handler reports the missing ID instead of sending a request.
        Phone.click(Phone.handler("u1_input3_onclick"));
        Phone.waitForText("messageBox", "There is no FriendFeed ID to verify.");
    }

    @Test
    public void guestLoginOpensTheMenuWithNothingStored() throws Exception {
        Phone.click(Phone.handler("u1_a1_onclick"));
        Phone.waitForPage("menu.html");
        Phone.waitForText("signInOutAnchor", "Sign in");
        // A guest stores no id, so getString returns the script null.
        assertEquals(JsValue.NULL, Phone.store("getString", "twitid").getType());
    }

    @Test
    public void aTapOnTheGuestLoginLinkOpensTheMenu() throws Exception {
        PageElement link = Phone.handler("u1_a1_onclick");
        // The text sits two levels under the link; a press and release at its centre, shifted by
        // the screen's vertical scroll, act as a tap.
        PageElement words = (PageElement) ((PageElement) link.children.elementAt(0)).children.elementAt(0);
        int x = words.getOriginX() + words.getBorderWidth() / 2;
        int y = words.getOriginY() + words.getBorderHeight() / 2 - Phone.screen().scrollY;
        Phone.screen().pointerPressed(x, y);
        Phone.screen().pointerReleased(x, y);
        Phone.waitForPage("menu.html");
    }

    @Test
    public void aRememberedSignInGoesStraightToTheMenuElseTheFormIsPrefilled() throws Exception {
        Phone.signIn();
        Phone.run(new Runnable() {
            public void run() {
                // Reloading index.html while signed in must forward to the menu and leave
                // index.html as the history entry just before it.
                HistoryStack.assign("index.html");
            }
        });
        Phone.waitFor("index.html to pass on to the menu", new Phone.Condition() {
            public boolean holds() {
                return Phone.page().equals("menu.html")
                        && ((HistoryEntry) HistoryStack.entries.elementAt(HistoryStack.currentIndex - 1)).getUrl().equals("index.html");
            }
        });
        // With the twitter entry gone the page stays and fills the form from the stored id and
        // key.
        Phone.store("remove", "twitter");
        Phone.open("index.html");
        assertEquals("alice", Phone.read("twitid", "value"));
        assertEquals("key123", Phone.read("twitpwd", "value"));
    }

    @Test
    public void theQuitSoftKeyOpensTheExitPage() throws Exception {
        // LEFT_SOFT is the key labelled Quit, checked in the first test.
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitForPage("exitpage.html");
    }
}
