package unnamed;

/**
 * H1..H6 block element. The number used in the tag name and the clamped level can differ.
 */
public final class HeadingElement extends BlockElement
{
    public HeadingElement(int i, Style parent) {
        super(false, parent);
        // the level is clamped to 1..6, the tag name keeps the given number
        level = Math.max(1, Math.min(i, 6));
        isHeading = true;
        tagName = (new StringBuffer()).append("H").append(i).toString();
    }

    protected final void applyFontStyle() {
        if(computedStyle == null)
        {
            computedStyle = new Style();
            // The index is level - 1, which is safe because level stays within 1..6.
            computedStyle.apply(headingStyles[level - 1], (short) -32768, true, true);
            computedStyle.bind(this);
        }
        super.applyFontStyle();
    }

    private HeadingElement(HeadingElement headingelement) {
        super(headingelement);
        if(headingelement != null)
            level = headingelement.level;
    }

    /**
     * The flag is ignored, so children are never copied.
     */
    public final Node copy(boolean flag) {
        return new HeadingElement(this);
    }

    private int level;
    private static Style headingStyles[] = {
        DefaultStyles.H1_STYLE, DefaultStyles.H2_STYLE, DefaultStyles.H3_STYLE, DefaultStyles.H4_STYLE, DefaultStyles.H5_STYLE, DefaultStyles.H6_STYLE
    };

}
