package unnamed;

/**
 * Where a page puts a soft-key item: DEFAULT, LEFT and OK go to the left soft key, RIGHT and
 * BACK to the right one.
 */
public final class SoftKey {
    /**
     * Only left is ever read, so the five constants differ only by side. Compare them by left
     * rather than by identity.
     */
    public static final SoftKey DEFAULT = new SoftKey(true);
    public static final SoftKey LEFT = new SoftKey(true);
    public static final SoftKey OK = new SoftKey(true);
    public static final SoftKey RIGHT = new SoftKey(false);
    public static final SoftKey BACK = new SoftKey(false);

    /** True for the left soft key. */
    final boolean left;

    /**
     * A private constructor means no SoftKey exists beyond these five.
     */
    private SoftKey(boolean left) {
        this.left = left;
    }
}
