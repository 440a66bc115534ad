/*
 * Walks through tellAFriend.html opened from another page. Submitting an empty form must ask for a
 * name, and a full form must be reported as sent and appear as a decoded line in the record file.
 * The left soft key must return to the page named in from, and reopening the page must prefill the
 * sender's name and number.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/** tellAFriend.html: send a recommendation, prefill the next visit, go back. */
public class TellAFriendPageTest {

    @BeforeClass
    public static void startApp() throws Exception {
        Phone.start();
    }

    @Test
    public void aRecommendationIsSentRecordedAndRemembered() throws Exception {
        Phone.open("tellAFriend.html?from=exitpage.html");
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitForText("messageBox", "Please enter your name.");
        // The friend's number comes from nanoTime and has at most eight digits, so the record line
        // matched below comes from this run.
        final String friend = String.valueOf(System.nanoTime() % 100000000L);
        Phone.type("yourName", "Ann");
        Phone.type("phoneNumber", "5550100");
        Phone.type("friendPhoneNumber", friend);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitForText("messageBox", "Your recommendation has been sent.");
        final Path record = Paths.get("target/stubs/recommendations.txt");
        Phone.waitFor("the recommendation to be recorded", new Phone.Condition() {
            public boolean holds() throws Exception {
                return Files.exists(record) && new String(Files.readAllBytes(record), "UTF-8")
                        .indexOf("senderName=Ann&senderNumber=5550100&friendNumber=" + friend) >= 0;
            }
        });
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitForPage("exitpage.html");
        Phone.open("tellAFriend.html?from=menu.html");
        assertEquals("Ann", Phone.read("yourName", "value"));
        assertEquals("5550100", Phone.read("phoneNumber", "value"));
    }
}
