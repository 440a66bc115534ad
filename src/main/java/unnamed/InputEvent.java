package unnamed;

/**
 * One input callback of the screen, run later on the event queue: type 1 a key (a = key code),
 * 3 a drag (b = y), 4 a pointer press and 5 a pointer release (a = x, b = y). The page is then
 * refreshed and repainted.
 */
final class InputEvent implements Runnable {

    private final BrowserScreen screen;
    private final int type;
    private final int a;
    private final int b;

    InputEvent(BrowserScreen screen, int type, int a, int b) {
        this.screen = screen;
        this.type = type;
        this.a = a;
        this.b = b;
    }

    public void run() {
        // Any other type does nothing here, but the page is still refreshed and repainted. A drag
        // uses only b.
        if (type == 1) {
            screen.handleKey(a);
        } else if (type == 3) {
            screen.onPointerMove(b);
        } else if (type == 4) {
            screen.onPointerDown(a, b);
        } else if (type == 5) {
            screen.onPointerUp(a, b);
        }
        // The refresh comes before the repaint, so the paint shows the updated document.
        screen.refreshDocument();
        screen.repaint();
    }
}
