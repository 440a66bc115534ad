package unnamed;

/**
 * The built-in styles of the tags, set at the lowest priority so that every page style wins, and
 * the colours the engine paints with.
 */
public final class Styles {
    /** The auto length; compared by identity. */
    public static final CssLength AUTO = new CssLength(0, 0);

    static final StyleValue scrollArrow = new StyleValue(0x333333);
    static final StyleValue scrollArrowShadow = new StyleValue(0xCCCCCC);
    /** The background behind text whose parent has none. */
    static final StyleValue backgroundColor = StyleValue.TRANSPARENT;

    /** What a root element inherits: black left-aligned visible text. */
    static final LayoutStyle ROOT = new LayoutStyle();
    /** BODY, DIV, P, FORM, TABLE and BR are blocks. */
    static final LayoutStyle BLOCK = block();
    static final LayoutStyle ANCHOR = new LayoutStyle();
    static final LayoutStyle textStyle = new LayoutStyle();
    static final LayoutStyle IMAGE_DEFAULT = new LayoutStyle();
    /** The alt text of an image that is not loaded. */
    static final LayoutStyle IMAGE_SECONDARY = new LayoutStyle();
    /**
     * Each block() call builds a new style, so list items, rows, cells and headers share no object
     * with BLOCK.
     */
    static final LayoutStyle listItem = block();
    static final LayoutStyle tableRow = block();
    static final LayoutStyle TABLE_CELL_STYLE = block();
    static final LayoutStyle tableHeader = block();
    /** The box of a check box or radio button. */
    static final LayoutStyle checkMarker = new LayoutStyle();

    static final LayoutStyle BOLD_STYLE = new LayoutStyle();
    static final LayoutStyle ITALIC_STYLE = new LayoutStyle();
    static final LayoutStyle CODE_STYLE = new LayoutStyle();
    static final LayoutStyle SMALL_STYLE = new LayoutStyle();
    static final LayoutStyle BIG_STYLE = new LayoutStyle();
    static final LayoutStyle INC_STYLE = new LayoutStyle();

    /**
     * H1 and H2 get the same settings but are separate objects, so changing one leaves the other
     * alone. The same holds for H3/H4 and H5/H6.
     */
    static final LayoutStyle H1_STYLE = heading("large");
    static final LayoutStyle H2_STYLE = heading("large");
    static final LayoutStyle H3_STYLE = heading("medium");
    static final LayoutStyle H4_STYLE = heading("medium");
    static final LayoutStyle H5_STYLE = heading("small");
    static final LayoutStyle H6_STYLE = heading("small");

    static {
        // Every value here uses BUILT_IN priority, so any page style overrides it. Static
        // initializers run in textual order, so this block must stay below the fields it sets.
        final short p = LayoutStyle.BUILT_IN;
        ROOT.setColor(p, LayoutStyle.COLOR, new StyleValue(0));
        ROOT.setKeyword(p, LayoutStyle.TEXT_ALIGN, "left");
        ROOT.setKeyword(p, LayoutStyle.VISIBILITY, "visible");

        ANCHOR.setColor(p, LayoutStyle.COLOR, StyleValue.LINK_COLOR);
        ANCHOR.setKeyword(p, LayoutStyle.TEXT_DECORATION, "underline");
        textStyle.setKeyword(p, LayoutStyle.DISPLAY, "inline");
        IMAGE_DEFAULT.setKeyword(p, LayoutStyle.DISPLAY, "inline");
        IMAGE_SECONDARY.setColor(p, LayoutStyle.COLOR, new StyleValue(0x808080));

        TABLE_CELL_STYLE.setKeyword(p, LayoutStyle.VERTICAL_ALIGN, "middle");
        tableHeader.setKeyword(p, LayoutStyle.VERTICAL_ALIGN, "middle");
        tableHeader.setKeyword(p, LayoutStyle.TEXT_ALIGN, "center");
        tableHeader.setKeyword(p, LayoutStyle.FONT_WEIGHT, "bold");

        int[] colors = { LayoutStyle.BORDER_BOTTOM_COLOR, LayoutStyle.BORDER_LEFT_COLOR,
                LayoutStyle.BORDER_RIGHT_COLOR, LayoutStyle.BORDER_TOP_COLOR };
        // Each colour code is followed by that side's style code (+1) and width code (+2), so the
        // loop order of the sides does not matter.
        for (int i = 0; i < colors.length; i++) {
            // Each side has its colour, style and width codes in that order.
            checkMarker.setColor(p, colors[i], new StyleValue(0x808080));
            checkMarker.setKeyword(p, colors[i] + 1, "solid");
            checkMarker.setLength(p, 0x10000 | (colors[i] + 2), 0, 1);
        }
        // White fill inside the grey one-pixel border.
        checkMarker.setColor(p, LayoutStyle.BACKGROUND_COLOR, new StyleValue(0xFFFFFF));

        BOLD_STYLE.setKeyword(p, LayoutStyle.FONT_WEIGHT, "bold");
        ITALIC_STYLE.setKeyword(p, LayoutStyle.FONT_STYLE, "italic");
        CODE_STYLE.setKeyword(p, LayoutStyle.FONT_FAMILY, "monospace");
        SMALL_STYLE.setKeyword(p, LayoutStyle.FONT_SIZE, "small");
        BIG_STYLE.setKeyword(p, LayoutStyle.FONT_SIZE, "large");
        INC_STYLE.setKeyword(p, LayoutStyle.TEXT_DECORATION, "underline");
    }

    /**
     * Only static members; no instances are made.
     */
    private Styles() {
    }

    /**
     * The built-in style of a tag (any case), or null for a tag without one (SPAN and the form
     * controls, which bring their own).
     */
    static LayoutStyle forTag(String tag) {
        String t = tag.toUpperCase();
        // The returned styles are shared. A change to one reaches every element of the tags that
        // map to it, such as all six of these.
        if (t.equals("BODY") || t.equals("DIV") || t.equals("P") || t.equals("FORM")
                || t.equals("TABLE") || t.equals("BR")) return BLOCK;
        if (t.equals("TR")) return tableRow;
        if (t.equals("TD")) return TABLE_CELL_STYLE;
        if (t.equals("TH")) return tableHeader;
        if (t.equals("LI")) return listItem;
        if (t.equals("A")) return ANCHOR;
        if (t.equals("IMG")) return IMAGE_DEFAULT;
        if (t.equals("H1")) return H1_STYLE;
        if (t.equals("H2")) return H2_STYLE;
        if (t.equals("H3")) return H3_STYLE;
        if (t.equals("H4")) return H4_STYLE;
        if (t.equals("H5")) return H5_STYLE;
        if (t.equals("H6")) return H6_STYLE;
        // Unknown tags get null as well as SPAN and the controls.
        return null;
    }

    private static LayoutStyle block() {
        LayoutStyle s = new LayoutStyle();
        s.setKeyword(LayoutStyle.BUILT_IN, LayoutStyle.DISPLAY, "block");
        return s;
    }

    /**
     * Headings build on block(), so every heading is a block as well as bold.
     */
    private static LayoutStyle heading(String size) {
        LayoutStyle s = block();
        s.setKeyword(LayoutStyle.BUILT_IN, LayoutStyle.FONT_SIZE, size);
        s.setKeyword(LayoutStyle.BUILT_IN, LayoutStyle.FONT_WEIGHT, "bold");
        return s;
    }
}
