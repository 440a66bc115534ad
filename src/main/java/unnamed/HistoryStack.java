package unnamed;

import com.rennedor.util.DisplayUtil;
import com.rennedor.util.EventQueue;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

/**
 * The page table and the list of visited pages. Pages are keyed by their file name
 * ("menu.html"); a URL may carry a query ("tellAFriend.html?from=menu.html") that stays in the
 * entry's URL for location.search. Loads are posted to the event queue and run there.
 */
public final class HistoryStack {

    /** Visited entries; the one at currentIndex is the page shown. */
    static Vector entries = new Vector();

    /**
     * -1 means nothing has been shown yet, and current() then returns null.
     */
    static int currentIndex = -1;

    private static Hashtable pages = new Hashtable();

    private static BrowserScreen screen;

    /**
     * A repeated key replaces the earlier page.
     */
    public static void register(String key, HistoryEntry entry) {
        pages.put(key, entry);
    }

    public static void setScreen(BrowserScreen browserScreen) {
        screen = browserScreen;
    }

    /**
     * Splits a URL into path, "?query" and "#fragment"; missing parts are "". The "?" and "#"
     * stay in their parts, so the three concatenated give the URL back.
     */
    public static String[] splitUrl(String url) {
        String[] parts = new String[3];
        // The fragment is found first, so a '?' after the '#' belongs to it: "a.html#x?y" gives
        // "a.html", "" and "#x?y".
        int hash = url.indexOf('#');
        if (hash == -1) {
            hash = url.length();
        }
        int query = url.indexOf('?');
        if (query == -1 || query > hash) {
            query = hash;
        }
        parts[0] = url.substring(0, query);
        parts[1] = url.substring(query, hash);
        parts[2] = url.substring(hash);
        return parts;
    }

    /**
     * Goes to the URL as a new history entry. An unknown page is reported in an alert.
     */
    public static void assign(String url) {
        if (!open(url, false)) {
            showAlert("Error", "Page not found: " + url, AlertType.ERROR, screen);
        }
    }

    /**
     * Finds the page by the URL's path, gives it the full URL and posts its load. With replace
     * the current entry is overwritten; otherwise the entries after it are dropped and the page
     * is added. Returns false when no page has that path.
     */
    public static boolean open(String url, boolean replace) {
        // Only the path is looked up. The same entry object serves every visit to a page, so
        // setUrl also changes the URL of its earlier history entries.
        HistoryEntry page = (HistoryEntry) pages.get(splitUrl(url)[0]);
        if (page == null) {
            return false;
        }
        page.setUrl(url);
        synchronized (entries) {
            // Replacing with an empty history falls through to adding the first entry.
            if (replace && currentIndex >= 0) {
                entries.setElementAt(page, currentIndex);
            } else {
                // Drops the forward entries after the current one before adding the new page.
                entries.setSize(currentIndex + 1);
                entries.addElement(page);
                currentIndex++;
            }
        }
        // The load is posted outside the lock and runs later on the event queue.
        load(page);
        return true;
    }

    public static HistoryEntry current() {
        synchronized (entries) {
            if (currentIndex < 0) {
                return null;
            }
            return (HistoryEntry) entries.elementAt(currentIndex);
        }
    }

    /**
     * Posts a (re)build of the page; the running script finishes first.
     */
    public static void load(final HistoryEntry page) {
        EventQueue.getInstance().post(new Runnable() {
            public void run() {
                show(page);
            }
        });
    }

    /**
     * Builds the page on a fresh document and shows it. The expired page has no script host: it
     * is shown without scripts.
     */
    private static void show(HistoryEntry page) {
        screen.adjustPending(true);
        screen.resetState();
        page.resetDocument();
        ScriptHost host = page.buildPage();
        if (host != null) {
            page.registerComponents(host);
        }
        // setPage comes before initEngine and onload, so getScriptHost already answers for this
        // page while its scripts run.
        screen.setPage(page);
        if (host != null) {
            screen.initEngine(host);
        }
        screen.notifyPage();
        screen.adjustPending(false);
        screen.refreshDocument();
        if (host != null) {
            page.getDocument().fireEvent(0, "onload");
            // The document is refreshed again because onload may have changed it.
            screen.refreshDocument();
        }
        screen.repaint();
    }

    public static void showAlert(String title, String text, AlertType type, Displayable next) {
        Alert alert = new Alert(title, text, null, type);
        // The alert stays until it is dismissed, and then next is shown.
        alert.setTimeout(Alert.FOREVER);
        DisplayUtil.getDisplay().setCurrent(alert, next);
    }
}
