package unnamed;

/**
 * The box the lines of a block took: from x, y to right, bottom.
 */
final class LayoutResult {
    private final int x, y, right, bottom;

    /**
     * Only the coordinates are kept.
     */
    LayoutResult(LineBoxLayout layout, int x, int y, int right, int bottom) {
        this.x = x;
        this.y = y;
        this.right = right;
        this.bottom = bottom;
    }

    int width() {
        // Example: x 10 and right 250 give a width of 240.
        return right - x;
    }

    int height() {
        return bottom - y;
    }
}
