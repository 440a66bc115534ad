package unnamed;

/**
 * The screen's view of the page for layout and painting: the visible rectangle, the height left
 * above the soft-key bar, and the edit state of a focused text field.
 */
final class ScriptContext implements LineBoxContext {
    private final BrowserScreen screen;

    ScriptContext(BrowserScreen screen) {
        this.screen = screen;
    }

    /** The visible part of the page, in page coordinates. */
    Rect getClipRect() {
        // scrollY 100 on a 320 px screen with a 20 px bar gives rows 100 up to, but not including,
        // 400.
        return new Rect(0, screen.scrollY, screen.screenWidth, screen.scrollY + getViewHeight());
    }

    /** Screen height less the soft-key bar. */
    int getViewHeight() {
        // The result comes from getTopBarHeight, whatever the bar's own height is.
        return screen.screenHeight - screen.getTopBarHeight();
    }

    /**
     * Marks the newly focused editable control ready for editing; the text box itself opens only
     * when FIRE or a click reaches the control.
     */
    void beginEdit() {
        ((FormControl) screen.focusedElement).editing = true;
    }
}
