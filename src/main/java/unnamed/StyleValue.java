package unnamed;

/**
 * A colour value of a style property, as 0xRRGGBB.
 */
public final class StyleValue {
    /** No colour: the background shows through. Its value is no RGB colour. */
    public static final StyleValue TRANSPARENT = new StyleValue(-1);
    /** The colour of links. */
    public static final StyleValue LINK_COLOR = new StyleValue(0x0000EE);

    /**
     * TRANSPARENT holds -1, and getColor returns it as it is, so it must be told apart from a real
     * colour before painting.
     */
    private final int rgb;

    public StyleValue(int rgb) {
        this.rgb = rgb;
    }

    public int getColor() {
        return rgb;
    }
}
