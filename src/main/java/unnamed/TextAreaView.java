package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a text area: its value line by line, rows lines high and cols characters wide.
 */
final class TextAreaView implements ControlMarker {
    private final TextAreaElement owner;

    TextAreaView(TextAreaElement owner) {
        this.owner = owner;
    }

    public String getText() {
        return owner.currentValue;
    }

    public void reset() {
        Font f = owner.getFont();
        // Example: 20 cols with an 'n' 6 pixels wide gives 120.
        owner.prefWidth = owner.cols * f.charWidth('n');
        owner.prefHeight = owner.rows * f.getHeight();
    }

    /** Lines end at '\n'; lines below the box are clipped. */
    public void drawMarker(Graphics g) {
        BoxMetrics m = owner.metrics;
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        // clipRect only narrows the clip; the caller's clip is saved above and restored at the
        // end.
        g.clipRect(m.x, m.y, m.width, m.height);
        String s = owner.currentValue;
        int y = m.y;
        int start = 0;
        // The test is start <= length, so "" draws one empty line and a value ending in '\n' draws
        // a final empty line.
        while (start <= s.length() && y < m.y + m.height) {
            int end = s.indexOf('\n', start);
            if (end < 0) {
                end = s.length();
            }
            g.drawString(s.substring(start, end), m.x, y, Graphics.TOP | Graphics.LEFT);
            y += g.getFont().getHeight();
            start = end + 1;
        }
        g.setClip(cx, cy, cw, ch);
    }

    /** A click opens the editor, which FormControl does; the view keeps no state. */
    public boolean press() {
        return true;
    }

    public void release() {
        // The text is the value, which FormControl.resetValue already restored.
    }

    public LayoutStyle getStyle() {
        return FormControl.FIELD_STYLE;
    }

    public boolean acceptsKey(int keyCode) {
        // Every key is accepted.
        return true;
    }
}
