package unnamed;

/**
 * Runs on the event queue after the text box's OK: fires onchange on the edited control and
 * repaints the screen with the new value.
 */
final class TextBoxCommitTask implements Runnable {
    private final TextBoxCommandListener listener;

    TextBoxCommitTask(TextBoxCommandListener listener) {
        this.listener = listener;
    }

    public void run() {
        FormControl control = TextBoxCommandListener.ownerOf(listener);
        // onchange fires before the redraw, so changes made by the handler are painted too.
        control.fireEvent(0, "onchange");
        control.invalidate();
        BrowserScreen screen = TextBoxCommandListener.screenOf(listener);
        screen.refreshDocument();
        screen.repaint();
    }
}
