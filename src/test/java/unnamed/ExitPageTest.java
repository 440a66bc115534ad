/*
 * Drives exitpage.html in the running emulator after signing in. It checks that each control leads
 * to its page and that the last one ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** exitpage.html: don't quit, tell a friend, sign out, quit. */
public class ExitPageTest {

    @BeforeClass
    public static void startApp() throws Exception {
        Phone.start();
    }

    @Test
    public void theButtonsLeadOnAndQuitEndsTheMidlet() throws Exception {
        Phone.signIn();
        Phone.open("exitpage.html");
        assertEquals(Phone.element("firstbutton"), Phone.screen().focusedElement);
        // FIRE activates the focused first button, which opens the tell-a-friend page with the
        // exit page named in its query.
        Phone.key(Phone.FIRE);
        Phone.waitForPage("tellAFriend.html");
        assertEquals("?from=exitpage.html", HistoryStack.splitUrl(HistoryStack.current().getUrl())[1]);
        Phone.open("exitpage.html");
        Phone.click(Phone.handler("u2_input3_onclick"));
        Phone.waitForPage("menu.html");
        Phone.open("exitpage.html");
        Phone.click("signInOutAnchor");
        Phone.waitForPage("index.html");
        assertFalse(Phone.store("exists", "twitid").booleanValue());
        Phone.open("exitpage.html");
        Phone.click(Phone.handler("u2_input2_onclick"));
        // The MIDlet counts as ended once the emulator bridge no longer has a context for it.
        Phone.waitFor("the MIDlet to end", new Phone.Condition() {
            public boolean holds() {
                return MIDletBridge.getMIDletContext(com.rennedor.util.MidletHolder.getMidlet()) == null;
            }
        });
    }
}
