package com.rennedor.util;

import javax.microedition.midlet.MIDlet;

import unnamed.BrowserScreen;
import unnamed.HistoryEntry;
import unnamed.HistoryStack;
import unnamed.HostEnvironment;

/**
 * The application MIDlet. The first startApp shows the browser screen and loads the page given
 * by firstPage; quit ends the application.
 */
public abstract class CascadaMIDlet extends MIDlet {

    private boolean started = false;

    /**
     * Set here, before startApp, so DisplayUtil.getDisplay works from the first call on.
     */
    protected CascadaMIDlet() {
        MidletHolder.setMidlet(this);
    }

    /**
     * The page shown at start. Called once, from the first startApp.
     */
    protected abstract HistoryEntry firstPage();

    /**
     * MIDP calls startApp again after pauseApp; only the first call builds the screen. The screen
     * stays blank (pending) until the first page has been built on the event queue.
     */
    protected void startApp() {
        // A resumed MIDlet keeps its existing screen and history.
        if (started) {
            return;
        }
        started = true;
        final BrowserScreen screen = new BrowserScreen();
        // Pending is set before the screen is made current, so nothing half-built is painted.
        screen.adjustPending(true);
        HostEnvironment.setHooks(screen);
        HistoryStack.setScreen(screen);
        DisplayUtil.getDisplay().setCurrent(screen);
        HistoryEntry first = firstPage();
        // Only the URL of the first entry is used; the page is loaded through the history.
        HistoryStack.open(first.getUrl(), false);
        // Posted after open. The queue is first-in first-out, so this runs after whatever open
        // posted.
        EventQueue.getInstance().post(new Runnable() {
            public void run() {
                screen.adjustPending(false);
                screen.repaint();
            }
        });
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void quit() {
        // MIDP does not call destroyApp for notifyDestroyed, so it is called here first.
        destroyApp(true);
        notifyDestroyed();
    }
}
