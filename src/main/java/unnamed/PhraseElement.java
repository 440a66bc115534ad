/*
 * Inline element for a phrase tag such as B, I, EM or CODE. A numeric type code selects the tag
 * name and the built-in style, and that style is merged into computedStyle once, on first use.
 */
package unnamed;

public final class PhraseElement extends InlineElement {

	public PhraseElement(int type) {
        this(type, null);
    }

    /**
     * The style is passed to super as null, and the parent argument is not used here.
     */
    private PhraseElement(int type, LayoutStyle parent) {
        super((LayoutStyle)null);
        // Several codes share a style; for example, 1, 2, 3 and 5 all use CODE_STYLE. A code
        // outside 1 to 14 leaves tagStyle null and does not assign tagName here.
        switch (type) {
            case 11:
                tagStyle = Styles.BOLD_STYLE;
                tagName = "B";
                break;

            case 10:
                tagStyle = Styles.ITALIC_STYLE;
                tagName = "I";
                break;

            case 7:
                tagStyle = Styles.ITALIC_STYLE;
                tagName = "EM";
                break;

            case 8:
                tagStyle = Styles.BOLD_STYLE;
                tagName = "STRONG";
                break;

            case 4:
                tagStyle = Styles.ITALIC_STYLE;
                tagName = "VAR";
                break;

            case 3:
                tagStyle = Styles.CODE_STYLE;
                tagName = "SAMP";
                break;

            case 1:
                tagStyle = Styles.CODE_STYLE;
                tagName = "CODE";
                break;

            case 2:
                tagStyle = Styles.CODE_STYLE;
                tagName = "KBD";
                break;

            case 12:
                tagStyle = Styles.SMALL_STYLE;
                tagName = "SMALL";
                break;

            case 13:
                tagStyle = Styles.SMALL_STYLE;
                tagName = "SUB";
                break;

            case 14:
                tagStyle = Styles.SMALL_STYLE;
                tagName = "SUP";
                break;

            case 9:
                tagStyle = Styles.BIG_STYLE;
                tagName = "BIG";
                break;

            case 5:
                tagStyle = Styles.CODE_STYLE;
                tagName = "DEL";
                break;

            case 6:
                tagStyle = Styles.INC_STYLE;
                tagName = "INC";
                break;
        }
    }

    /**
     * Later calls reuse the same computedStyle, so changing tagStyle after the first call has no
     * effect.
     */
    protected final void applyFontStyle() {
        // the tag's style is merged in lazily, once
        if(computedStyle == null)
        {
            computedStyle = new LayoutStyle();
            computedStyle.apply(tagStyle, LayoutStyle.BUILT_IN, true, true);
            computedStyle.bind(this);
        }
        super.applyFontStyle();
    }

    /**
     * The copy keeps the tag style, which it merges in when it computes its font style.
     */
    private PhraseElement(PhraseElement source) {
        super(source);
        tagStyle = source.tagStyle;
    }

    /**
     * When deep is true the children are copied as well; otherwise only the element itself is
     * copied.
     */
    public final PageElement copy(boolean deep) {
        PhraseElement clone = new PhraseElement(this);
        if (deep)
            clone.copyChildrenFrom(this);
        return clone;
	}

	/**
	 * Chosen by the type code, or copied from the source element, and merged in by applyFontStyle.
	 */
	private LayoutStyle tagStyle;
}
