package unnamed;

import com.rennedor.util.EventQueue;

import javax.microedition.lcdui.Canvas;

/**
 * Canvas base of the browser screen: the screen size and the device key codes. The real size is
 * known only once the canvas is shown, through sizeChanged; the page is then laid out again.
 */
public abstract class BaseCanvas extends Canvas {

    protected static final int keyUp = -1;
    protected static final int keyDown = -2;
    protected static final int keyLeft = -3;
    protected static final int keyRight = -4;
    protected static final int keyFire = -5;
    protected static final int keySoftLeft = -6;
    protected static final int keySoftRight = -7;
    protected static final int keyClear = -8;

    /**
     * Static, so every canvas shares one size: the latest one set.
     */
    protected static int screenWidth;
    protected static int screenHeight;

    protected final boolean doubleBuffered = isDoubleBuffered();

    protected BaseCanvas() {
        // This may be a provisional size, since the canvas may not be shown yet.
        screenWidth = getWidth();
        screenHeight = getHeight();
    }

    public abstract void resetState();

    public abstract void refreshDocument();

    public abstract HistoryEntry getPage();

    /**
     * Stores the new size and, on the event queue, lays out the page shown for it.
     */
    protected void sizeChanged(int w, int h) {
        screenWidth = w;
        screenHeight = h;
        // Layout runs on the event queue, so it holds the render lock and never overlaps a script
        // task.
        EventQueue.getInstance().post(new Runnable() {
            public void run() {
                // Before the first page exists there is nothing to lay out, but the new size is
                // still kept.
                if (getPage() != null) {
                    // State is reset before the document is laid out for the new size.
                    resetState();
                    refreshDocument();
                    repaint();
                }
            }
        });
    }
}
