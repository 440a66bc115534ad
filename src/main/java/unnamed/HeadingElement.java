/*
 * Heading element for H1 to H6. It picks its built-in font style from a table indexed by the
 * heading level, and it merges that style in once when the font is first computed.
 */
package unnamed;

public final class HeadingElement extends BlockElement
{
    public HeadingElement(int number, LayoutStyle style) {
        super(false, style);
        // the level is clamped to 1..6, the tag name keeps the given number
        level = Math.max(1, Math.min(number, 6));
        isHeading = true;
        tagName = (new StringBuffer()).append("H").append(number).toString();
    }

    /**
     * computedStyle is built on the first call only. For example, a level of 3 uses
     * headingStyles[2], which is H3_STYLE.
     */
    protected final void applyFontStyle() {
        if(computedStyle == null)
        {
            computedStyle = new LayoutStyle();
            computedStyle.apply(headingStyles[level - 1], LayoutStyle.BUILT_IN, true, true);
            computedStyle.bind(this);
        }
        super.applyFontStyle();
    }

    /**
     * Copies only the level; copy() creates a new element this way whatever the deep flag is.
     */
    private HeadingElement(HeadingElement source) {
        super(source);
        if(source != null)
            level = source.level;
    }

    public final PageElement copy(boolean deep) {
        return new HeadingElement(this);
    }

    private int level;
    private static LayoutStyle headingStyles[] = {
        Styles.H1_STYLE, Styles.H2_STYLE, Styles.H3_STYLE, Styles.H4_STYLE, Styles.H5_STYLE, Styles.H6_STYLE
    };

}
