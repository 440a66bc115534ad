package unnamed;

import java.util.Vector;

/**
 * One line of a block: the layout nodes placed in it from left to right, its edges, the width
 * they take, and its height with the baseline at the bottom.
 */
final class LineBox {
    /** The ElementLayout items of the line, in order. */
    Vector items = new Vector();
    /** The interned text-align keyword of the block. */
    String align;
    /** The left and right edges the items are placed between. */
    int x, right;
    /** The width the items take (margin boxes), and the line height. */
    int width, height;
    /** The top of the line and the baseline the items stand on. */
    int topline, baseline;

    LineBox(String align, int x, int right, int topline) {
        this.align = align;
        this.x = x;
        this.right = right;
        this.topline = topline;
        // The baseline starts at the top and is moved to the bottom by breakLine once the line
        // height is known.
        this.baseline = topline;
    }

    boolean isEmpty() {
        return items.isEmpty();
    }
}
