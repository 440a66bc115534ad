package unnamed;

import java.util.Vector;

/**
 * Fills the lines of one block: inline boxes go side by side and wrap when the line is full,
 * blocks take lines of their own, floats narrow the lines beside them and absolutely
 * positioned boxes are placed by their left and top.
 */
final class LineBuilder {
    /** The layout that owns this builder; blocks inside lay out their own lines with it. */
    final LineBoxLayout layout;
    private final ElementLayout root;
    private final int x0, left, top, width;
    private final String align;
    private final Vector lines = new Vector();
    private LineBox current;
    /** The top of the current line. */
    private int y;
    /** The right edge of the widest line so far. */
    private int maxRight;
    /** Floats: the edge each side takes up to, and the bottom of the lowest one. */
    private int leftFloatEdge, leftFloatBottom, rightFloatEdge, rightFloatBottom;

    /**
     * @param root the layout node of the block
     * @param x0 the left edge of the block's content
     * @param x the left edge lines start at
     * @param y the top of the first line
     * @param width the width of the block's content
     */
    LineBuilder(LineBoxLayout layout, ElementLayout root, int x0, int x, int y, int width) {
        this.layout = layout;
        this.root = root;
        this.x0 = x0;
        this.left = x;
        this.top = y;
        this.y = y;
        this.width = width;
        this.maxRight = x;
        this.leftFloatEdge = x;
        // Floats start out at the line edges: left ones at x, which may differ from x0, and right
        // ones at the content's right edge.
        this.rightFloatEdge = x0 + width;
        String a = root == null ? null : root.textAlign;
        // A block with no text-align gets the interned literal "left".
        this.align = a == null ? "left" : a;
        current = newLine();
    }

    private LineBox newLine() {
        // A line starting above a float's bottom begins at that float's edge; lines below it use
        // the block's own edges.
        int l = y < leftFloatBottom ? leftFloatEdge : left;
        int r = y < rightFloatBottom ? rightFloatEdge : x0 + width;
        return new LineBox(align, l, r, y);
    }

    /** The width of the block's content. */
    int getAvailableWidth() {
        return width;
    }

    /** The left edge of the block's content. */
    int getLeft() {
        return x0;
    }

    /** Where the next inline box would start. */
    int getPenX() {
        return current.x + current.width;
    }

    /** The top of the current line. */
    int getLineTop() {
        return current.topline;
    }

    /** Ends the current line; an empty line takes no room. */
    void breakLine() {
        // An empty line is neither stored nor used to advance y, so repeated breaks add no height.
        if (current.isEmpty()) {
            return;
        }
        current.baseline = current.topline + current.height;
        lines.addElement(current);
        if (current.x + current.width > maxRight) {
            maxRight = current.x + current.width;
        }
        // The next line starts right below this one. Floats are not cleared; newLine checks their
        // bottoms.
        y = current.topline + current.height;
        current = newLine();
    }

    /** The width of the widest line. */
    int getWidth() {
        // The width is measured from the line start x, not from the content edge x0.
        return maxRight - left;
    }

    /** The height of the lines and floats from the top of the block. */
    int getHeight() {
        // A float can reach below the last line, so the block is made tall enough to hold it.
        int bottom = Math.max(y, Math.max(leftFloatBottom, rightFloatBottom));
        return bottom - top;
    }

    Vector getLines() {
        return lines;
    }

    LineBox getCurrentLine() {
        return current;
    }

    boolean atLineStart() {
        return current.isEmpty();
    }

    /**
     * Prepares a box for measuring: its style is read again, and the pen position is kept in
     * its offsets so that text knows where on the line it starts.
     */
    void beginBox(ElementLayout l) {
        l.readStyle();
        // The offsets are kept relative to the box's origin, so text can find the pen position
        // from its own origin.
        l.offsetX = getPenX() - l.originX;
        l.offsetY = current.topline - l.originY;
    }

    /**
     * Adds a measured box to the current line. An inline box that does not fit on a line that
     * already holds something goes to the next line.
     */
    void addToLine(ElementLayout l) {
        // Absolute boxes join the line without adding to its width or height. placeOutOfFlow gives
        // them their place.
        if (l.absolute) {
            current.items.addElement(l);
            return;
        }
        // This is the margin box width. Example: margins 2 each, paddings 3 each and width 40 give
        // 50.
        int w = l.marginLeft + l.paddingLeft + l.width + l.paddingRight + l.marginRight;
        // Blocks and the first item of a line never wrap, so an item wider than the line still
        // goes on one line instead of breaking endlessly.
        if (!l.isBlock && !current.isEmpty() && current.x + current.width + w > current.right) {
            breakLine();
        }
        current.items.addElement(l);
        current.width += w;
        int h = l.marginTop + l.paddingTop + l.height + l.paddingBottom + l.marginBottom;
        if (h > current.height) {
            current.height = h;
        }
    }

    /** A block ends its line. */
    void endBlock(Object blockInfo) {
        breakLine();
    }

    /**
     * Places a float at the left or right edge of the current line; the lines beside it are
     * narrowed until its bottom.
     */
    void addFloat(ElementLayout l) {
        int w = l.marginLeft + l.paddingLeft + l.width + l.paddingRight + l.marginRight;
        int h = l.marginTop + l.paddingTop + l.height + l.paddingBottom + l.marginBottom;
        int ty = current.topline + l.marginTop + l.paddingTop;
        // The side is compared by identity, so floatSide must be an interned keyword.
        if (l.floatSide == "right") {
            // Only the current line is narrowed here. Later lines pick up the edge through newLine
            // until the float's bottom.
            current.right -= w;
            rightFloatEdge = current.right;
            // The max keeps the bottom of the lowest float on this side.
            rightFloatBottom = Math.max(rightFloatBottom, current.topline + h);
            l.setPosition(current.right + l.marginLeft + l.paddingLeft, ty);
        } else {
            // The float is placed at the old left edge before the line is pushed right past it.
            l.setPosition(current.x + l.marginLeft + l.paddingLeft, ty);
            current.x += w;
            leftFloatEdge = current.x;
            leftFloatBottom = Math.max(leftFloatBottom, current.topline + h);
        }
    }

    /**
     * Places an absolutely positioned box by its left and top lengths from the block's content
     * origin; a side without a length keeps the place the box would have had in the line.
     */
    void placeOutOfFlow(ElementLayout l) {
        PageElement el = l.element;
        LayoutContext ctx = el.getLayoutContext();
        Object lx = el.getStyleProperty(65588);
        Object ly = el.getStyleProperty(65591);
        // left and top are counted from the content edge x0 and the block's top, not from the
        // current line.
        int px = lx instanceof CssLength && lx != Styles.AUTO ? x0 + ((CssLength) lx).toPixels(ctx) : getPenX();
        int py = ly instanceof CssLength && ly != Styles.AUTO ? top + ((CssLength) ly).toPixels(ctx) : current.topline;
        l.setPosition(px + l.marginLeft + l.paddingLeft, py + l.marginTop + l.paddingTop);
    }

    /**
     * Text starts a line in the given rectangle; the line ends at its right edge.
     */
    void openLine(ElementLayout block, Rect r, int usedWidth) {
        current.right = r.right;
    }

    /** Text ends a line. */
    void closeLine() {
        breakLine();
    }
}
