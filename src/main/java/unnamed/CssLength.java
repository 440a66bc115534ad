package unnamed;

/**
 * A length value of a style property. Units: 0 pixels; 5 widths of the letter M; 9 font heights;
 * 10 and 14 percent of the containing block's width; 12 percent of its height.
 */
public final class CssLength {
    public final int unit;
    public final int value;

    public CssLength(int unit, int value) {
        this.unit = unit;
        this.value = value;
    }

    /**
     * A length made for the given style; the style plays no part in the value.
     */
    public CssLength(LayoutStyle style, int unit, int value) {
        this(unit, value);
    }

    /**
     * Resolves the length in the given containing block. Pixels need no block, so ctx may then be
     * null.
     */
    public int toPixels(LayoutContext ctx) {
        switch (unit) {
            case 5:
                // For example, 2 at an M width of 7 pixels gives 14.
                return value * ctx.blockBox().font.charWidth('M');
            case 9:
                return value * ctx.blockBox().font.getHeight();
            case 10:
            case 14:
                // An integer percentage, truncated: 50 of a 241-pixel width gives 120.
                return value * ctx.bounds().getWidth() / 100;
            case 12:
                return value * ctx.bounds().getHeight() / 100;
            // Pixels and any unit not listed return the value unchanged.
            default:
                return value;
        }
    }
}
