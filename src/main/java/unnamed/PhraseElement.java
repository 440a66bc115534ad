package unnamed;

public final class PhraseElement extends TextLevelElement {

	/**
	 * A type code outside 1..14 leaves both style and tagName unset.
	 */
	public PhraseElement(int type) {
        this(type, null);
    }

    private PhraseElement(int type, Style parent) {
        // The parent style is not passed on. Styling comes only from the type's default style,
        // which applyFontStyle merges in.
        super((Style)null);
        switch (type) {
            case 11:
                style = DefaultStyles.BOLD_STYLE;
                tagName = "B";
                break;

            case 10:
                style = DefaultStyles.ITALIC_STYLE;
                tagName = "I";
                break;

            case 7:
                style = DefaultStyles.ITALIC_STYLE;
                tagName = "EM";
                break;

            case 8:
                style = DefaultStyles.BOLD_STYLE;
                tagName = "STRONG";
                break;

            case 4:
                style = DefaultStyles.ITALIC_STYLE;
                tagName = "VAR";
                break;

            case 3:
                style = DefaultStyles.CODE_STYLE;
                tagName = "SAMP";
                break;

            case 1:
                style = DefaultStyles.CODE_STYLE;
                tagName = "CODE";
                break;

            case 2:
                style = DefaultStyles.CODE_STYLE;
                tagName = "KBD";
                break;

            case 12:
                style = DefaultStyles.SMALL_STYLE;
                tagName = "SMALL";
                break;

            case 13:
                style = DefaultStyles.SMALL_STYLE;
                tagName = "SUB";
                break;

            case 14:
                style = DefaultStyles.SMALL_STYLE;
                tagName = "SUP";
                break;

            case 9:
                style = DefaultStyles.BIG_STYLE;
                tagName = "BIG";
                break;

            // DEL uses the code style, not a strike-through style.
            case 5:
                style = DefaultStyles.CODE_STYLE;
                tagName = "DEL";
                break;

            case 6:
                style = DefaultStyles.INC_STYLE;
                tagName = "INC";
                break;
        }
    }

    protected final void applyFontStyle() {
        // the tag's style is merged in lazily, once
        if(computedStyle == null)
        {
            computedStyle = new Style();
            // The tag style is applied with the lowest short priority, so any other style that is
            // applied wins over it.
            computedStyle.apply(style, (short) -32768, true, true);
            computedStyle.bind(this);
        }
        super.applyFontStyle();
    }

    /**
     * The copy constructor does not copy the style field, so a copy has no tag style when it
     * computes its font style.
     */
    private PhraseElement(PhraseElement phraseelement) {
        super(phraseelement);
    }

    /**
     * When flag is true the children are copied as well; otherwise only the element itself is
     * copied.
     */
    public final Node copy(boolean flag) {
        PhraseElement phraseelement = new PhraseElement(this);
        if (flag)
            phraseelement.copyChildrenFrom(this);
        return phraseelement;
	}

	private Style style;
}
