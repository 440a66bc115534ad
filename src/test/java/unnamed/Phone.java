package unnamed;

import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Test driver: starts the program as its users do (the MIDlet named in the JAD, in a headless
 * MicroEmulator on a 240x320 screen, with the stand-ins of stubs/), presses keys and reads the
 * elements of the page shown.
 */
final class Phone {

    /**
     * Key codes the browser canvas handles, pressed through key().
     */
    static final int UP = BaseCanvas.keyUp, DOWN = BaseCanvas.keyDown, FIRE = BaseCanvas.keyFire,
            LEFT_SOFT = BaseCanvas.keySoftLeft, RIGHT_SOFT = BaseCanvas.keySoftRight;

    static void start() throws Exception {
        if (!listening(80)) {
            Process p = new ProcessBuilder("bash", "stubs/start-stubs.sh").inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("stubs/start-stubs.sh failed");
            }
        }
        Thread emulator = new Thread() {
            public void run() {
                org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
                        "com.rennedor.breeze.BreezeMIDlet", "--propertiesjad", "src/main/jad/breeze.jad"});
            }
        };
        // A daemon thread, so the emulator, which never returns, does not keep the JVM open after
        // the tests.
        emulator.setDaemon(true);
        emulator.start();
        // Returns only once the login page is shown, or fails after the 60 seconds of waitFor.
        waitForPage("index.html");
    }

    static boolean listening(int port) {
        try {
            // Any failure to connect, refused or otherwise, counts as not listening.
            new Socket("127.0.0.1", port).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static DisplayAccess display() {
        // Null until the emulator has started the MIDlet.
        return MIDletBridge.getMIDletAccess() == null ? null : MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static BrowserScreen screen() {
        return HostEnvironment.getHooks();
    }

    /**
     * Waits until the event queue has run everything posted so far, twice over, then paints the
     * screen as the phone would (the headless emulator does not paint by itself).
     */
    static void settle() throws InterruptedException {
        // One round waits only for tasks posted before it. A second round also covers tasks that
        // those posted in turn.
        for (int i = 0; i < 2; i++) {
            final Object done = new Object();
            // The flag keeps a notify that comes before the wait from being lost, and keeps a
            // spurious wakeup from being taken as done.
            final boolean[] ran = new boolean[1];
            com.rennedor.util.EventQueue.getInstance().post(new Runnable() {
                public void run() {
                    synchronized (done) {
                        ran[0] = true;
                        done.notifyAll();
                    }
                }
            });
            synchronized (done) {
                while (!ran[0]) {
                    done.wait();
                }
            }
        }
        // Paints only while the browser screen is the one shown, into an offscreen 240x320 image,
        // so layout and focus are brought up to date as on the phone.
        if (display() != null && display().getCurrent() == screen()) {
            display().paint(Image.createImage(240, 320).getGraphics());
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(String what, Condition condition) throws Exception {
        // 60 seconds in all, polled every 200 ms.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Before the MIDlet and its browser screen exist there is nothing to settle.
            if (display() != null && HostEnvironment.getHooks() != null) {
                settle();
            }
            synchronized (BrowserScreen.renderLock) { // no script task runs meanwhile
                if (condition.holds()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                // The message names the page and the displayable shown, with an alert's text, to
                // tell where the program stopped.
                throw new AssertionError("timed out waiting for " + what + "; shown: " + shown());
            }
            Thread.sleep(200);
        }
    }

    static String shown() {
        Object current = display() == null ? null : display().getCurrent();
        String page = HistoryStack.current() == null ? null : HistoryStack.current().getUrl();
        return page + " on " + current + (current instanceof javax.microedition.lcdui.Alert
                ? " \"" + ((javax.microedition.lcdui.Alert) current).getString() + "\"" : "");
    }

    /** Waits until the page of that file name is shown with its scripts run (or shown without any). */
    static void waitForPage(final String file) throws Exception {
        waitFor(file, new Condition() {
            public boolean holds() {
                HistoryEntry page = HistoryStack.current();
                // The screen must hold the current history entry and be on display, so a page
                // assigned but not yet rendered does not count.
                return page != null && screen() != null && display() != null && HistoryStack.splitUrl(page.getUrl())[0].equals(file)
                        && screen().getPage() == page && display().getCurrent() == screen();
            }
        });
    }

    /** Runs the code on the script thread, as the program runs all script code, and waits for it. */
    static void run(Runnable code) throws Exception {
        com.rennedor.util.EventQueue.getInstance().post(code);
        settle();
    }

    /** Goes to the URL as a script's location.assign does and waits for the page. */
    static void open(final String url) throws Exception {
        run(new Runnable() {
            public void run() {
                HistoryStack.assign(url);
            }
        });
        waitForPage(HistoryStack.splitUrl(url)[0]);
    }

    /** Calls a method of the page's CMLocalStore with one name, as the page scripts do. */
    static JsValue store(final String method, final String name) throws Exception {
        // An array, since the anonymous class cannot assign a local. It is read only after run has
        // settled.
        final JsValue[] result = new JsValue[1];
        run(new Runnable() {
            public void run() {
                ScriptHost host = screen().getScriptEngine();
                result[0] = host.getGlobal("CMLocalStore").toObject().getPropertyOrUndefined(method)
                        .call(new ArgList(host, 1).append(new JsValue(host, name)));
            }
        });
        return result[0];
    }

    /** Signs in as alice on the login page (which passes a remembered sign-in on) and waits for the menu. */
    static void signIn() throws Exception {
        run(new Runnable() {
            public void run() {
                HistoryStack.assign("index.html");
            }
        });
        waitFor("index.html or menu.html", new Condition() {
            public boolean holds() {
                // The login page may pass a remembered sign-in straight on to the menu. The screen
                // must hold the current entry before any field is typed into.
                return (page().equals("index.html") || page().equals("menu.html")) && screen().getPage() == HistoryStack.current();
            }
        });
        if (page().equals("index.html")) {
            type("twitid", "alice");
            type("twitpwd", "key123");
            click(handler("u1_input3_onclick"));
        }
        waitForPage("menu.html");
    }

    /** Forgets the stored sign-in, as signOut does, without leaving the page. */
    static void signOut() throws Exception {
        // The page is not reloaded, so the guest state shows only on the next page opened.
        store("remove", "twitter");
        store("remove", "twitid");
        store("remove", "twitpwd");
    }

    static void waitForText(final String id, final String expected) throws Exception {
        waitFor("\"" + expected + "\" in #" + id, new Condition() {
            public boolean holds() {
                // The element may not exist yet, which counts as not yet shown.
                String text = element(id) == null ? null : text(id);
                return text != null && text.indexOf(expected) >= 0;
            }
        });
    }

    static String page() {
        // Throws NullPointerException while no page is in the history.
        return HistoryStack.splitUrl(HistoryStack.current().getUrl())[0];
    }

    /** A key press as the canvas gets it from the phone (the emulator's own dispatch runs on another thread). */
    static void key(int code) throws Exception {
        // Calls the canvas directly and then settles, so the press has taken effect when this
        // returns.
        screen().keyPressed(code);
        screen().keyReleased(code);
        settle();
    }

    static PageElement element(String id) {
        return find(HistoryStack.current().getDocument(), id);
    }

    /** The element whose onclick names that script function (buttons and links have no id). */
    static PageElement handler(String function) {
        return find(HistoryStack.current().getDocument(), "onclick=" + function);
    }

    private static PageElement find(PageElement e, String id) {
        // An element matches by id or, as handler() asks, by "onclick=" plus its onclick
        // attribute. The first match in document order wins.
        if (id.equals(e.id) || id.equals("onclick=" + e.getAttribute("onclick"))) {
            return e;
        }
        for (int i = 0; e.children != null && i < e.children.size(); i++) {
            Object child = e.children.elementAt(i);
            // Children that are not PageElements are skipped.
            PageElement found = child instanceof PageElement ? find((PageElement) child, id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A script property of the element with that id, as text. */
    static String read(String id, String property) {
        // The render lock keeps script tasks from changing the element during the read. An id that
        // is not found throws NullPointerException.
        synchronized (BrowserScreen.renderLock) {
            JsValue v = element(id).get(property);
            return v == null ? null : v.stringValue();
        }
    }

    static String text(String id) {
        return read(id, "textContent");
    }

    /** Moves the focus with the down key to the element with that id and presses fire. */
    static void click(String id) throws Exception {
        click(element(id));
    }

    static void click(PageElement target) throws Exception {
        focus(target);
        key(FIRE);
    }

    /** Moves the focus with the down (then up) key to the element. */
    static void focus(PageElement target) throws Exception {
        // Up to 20 down presses, then up to 20 up presses for a target above the starting focus.
        // The focus is checked before each press.
        for (int i = 0; i < 40 && screen().focusedElement != target; i++) {
            key(i < 20 ? DOWN : UP);
        }
        if (screen().focusedElement != target) {
            throw new AssertionError("cannot focus " + target);
        }
    }

    /** Clicks the text input with that id and types the text into the TextBox that opens. */
    static void type(String id, String text) throws Exception {
        edit(id, text, Command.OK);
    }

    /** As type, then chooses the TextBox's command of that type (OK keeps the text, BACK drops it). */
    static void edit(String id, String text, int commandType) throws Exception {
        click(id);
        waitFor("the text box of " + id, new Condition() {
            public boolean holds() {
                return display().getCurrent() instanceof TextBox;
            }
        });
        TextBox box = (TextBox) display().getCurrent();
        box.setString(text);
        // MIDP's Displayable has no public getter for its commands, so the declared method is
        // called by reflection.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector all = (Vector) getCommands.invoke(box);
        for (int i = 0; i < all.size(); i++) {
            Command c = (Command) all.elementAt(i);
            // Every command of that type is chosen, not only the first.
            if (c.getCommandType() == commandType) {
                display().commandAction(c, box);
            }
        }
        settle();
    }
}
