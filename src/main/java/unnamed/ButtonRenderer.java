package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a push button (button, submit): its value is the label, centred in the box.
 */
final class ButtonRenderer implements ControlMarker {
    /**
     * Made once and shared by all ButtonRenderers.
     */
    private static final LayoutStyle BUTTON_STYLE = frameStyle(0xDDDDDD);
    private final FormControl owner;

    ButtonRenderer(FormControl owner) {
        this.owner = owner;
    }

    /**
     * A built-in control style at the lowest priority, so page rules win: a 1px solid grey border,
     * 2px padding and the given background.
     */
    static LayoutStyle frameStyle(int background) {
        LayoutStyle s = new LayoutStyle();
        // Border color, style and width codes per side: bottom 21, left 24, right 27, top 30.
        for (int code = LayoutStyle.BORDER_BOTTOM_COLOR; code <= LayoutStyle.BORDER_TOP_COLOR; code += 3) {
            s.setColor(LayoutStyle.BUILT_IN, code, new StyleValue(0x808080));
            s.setKeyword(LayoutStyle.BUILT_IN, code + 1, "solid");
            // The width entry of each side gets 1 pixel.
            s.setLength(LayoutStyle.BUILT_IN, 0x10000 | (code + 2), 0, 1);
        }
        // Every code from PADDING_BOTTOM to PADDING_TOP gets 2 pixels.
        for (int code = LayoutStyle.PADDING_BOTTOM; code <= LayoutStyle.PADDING_TOP; code++) {
            s.setLength(LayoutStyle.BUILT_IN, code, 0, 2);
        }
        s.setColor(LayoutStyle.BUILT_IN, LayoutStyle.BACKGROUND_COLOR, new StyleValue(background));
        return s;
    }

    public String getText() {
        return owner.currentValue;
    }

    public void reset() {
        Font f = owner.getFont();
        // The preferred size is the label in the control's font: one line high, with no wrapping.
        owner.prefWidth = f.stringWidth(owner.currentValue);
        owner.prefHeight = f.getHeight();
    }

    public void drawMarker(Graphics g) {
        BoxMetrics m = owner.metrics;
        // Anchored at its top centre. For example, x 10 and width 60 put the label's centre at 40.
        g.drawString(owner.currentValue, m.x + m.width / 2, m.y, Graphics.TOP | Graphics.HCENTER);
    }

    /** A button has no state of its own; the click only fires onclick. */
    public boolean press() {
        return true;
    }

    public void release() {
        // The label is the value, which FormControl.resetValue already restored.
    }

    public LayoutStyle getStyle() {
        return BUTTON_STYLE;
    }

    public boolean acceptsKey(int keyCode) {
        // True: the button leaves every key to its owner.
        return true;
    }
}
