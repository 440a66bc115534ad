package unnamed;

/**
 * A rectangle given by its edges; right and bottom are exclusive.
 */
final class Rect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    Rect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Right is exclusive, so Rect(0, 0, 10, 5) is 10 wide and 5 high.
     */
    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }
}
