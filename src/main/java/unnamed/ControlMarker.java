package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Sizes and draws the inside of a FormControl and decides what its keys and clicks do.
 */
interface ControlMarker {
    /** The value the control submits, or null when it submits none. */
    String getText();

    /** Sets the owner's prefWidth and prefHeight. */
    void reset();

    /**
     * Draws inside the owner's metrics, so layout must have filled them first.
     */
    void drawMarker(Graphics g);

    /** A click; false when it changed the control's state. */
    boolean press();

    /** Restores the default state when the control is reset. */
    void release();

    /** The built-in style of the control. */
    LayoutStyle getStyle();

    /** False when the marker handles the key itself. */
    boolean acceptsKey(int keyCode);
}
