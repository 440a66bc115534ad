package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Started today (the real clock, no faketime: see pom.xml), the beta has expired. */
public class ExpiredPageTest {

    @Test
    public void theFirstPageSaysTheBetaHasExpiredAndRunsNoScript() throws Exception {
        // The expiry page replaces the first page, so there is no script host and none of the
        // first page's elements exist.
        Phone.start();
        StringBuffer text = new StringBuffer();
        HistoryStack.current().getDocument().appendText(text);
        assertEquals("This beta application has expired.", text.toString().trim());
        assertNull(Phone.screen().getScriptEngine());
        assertNull(Phone.element("twitid"));
    }
}
