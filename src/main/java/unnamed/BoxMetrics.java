package unnamed;

/**
 * The painted geometry of an element in page coordinates, filled in when the element is laid out
 * and read when it is painted, together with the colours of its box.
 */
final class BoxMetrics {
    /** The content box. */
    public int x, y, width, height;
    /** The top left corner of the border box. */
    public int left, top;
    /** The box inside the borders, where text is drawn. */
    public int innerX, innerY, innerWidth;
    /** The border box, filled with the background colour. */
    public int outerX, outerY, outerWidth, outerHeight;
    /** The area framed or filled to show focus. */
    public int focusX, focusY, focusWidth, focusHeight;
    /** The text-align keyword ("left", "center" or "right"). */
    public String align;
    /** Colours as RGB, or StyleValue.TRANSPARENT.getColor(). */
    public int borderColor, focusColor, backgroundColor;
}
