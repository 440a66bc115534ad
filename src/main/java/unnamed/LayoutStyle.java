package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A map of style properties, used both for declared styles (an element's own style, a rule of a
 * style sheet, a built-in tag style) and for the computed style of an element.
 *
 * A property code is (flags << 16) | index: flag 1 means a change needs a new layout, flag 2 that
 * the property is inherited. Each entry keeps the cascade priority it was set at (a signed short,
 * the larger wins): -32768 for built-in and inherited values, (rank << 4) | specificity for the
 * rules of a sheet, 0x4000 for the declarations of an element or a rule. Keywords are stored
 * interned, so they can be compared with ==.
 */
public class LayoutStyle {
    /**
     * A property code's low 16 bits are the index into the entry arrays; every setter and getter
     * masks them, so the flags never change where an entry is stored.
     */
    public static final int FONT_FAMILY = 0x30000;
    public static final int FONT_SIZE = 0x30001;
    /** font-style ("italic"). */
    public static final int FONT_STYLE = 0x30002;
    public static final int FONT_WEIGHT = 0x30003;
    public static final int LINE_HEIGHT = 0x3000B;
    public static final int COLOR = 0x2000A;
    public static final int TEXT_ALIGN = 0x2000C;
    public static final int VISIBILITY = 0x3000E;
    /**
     * Codes with no flag bits are neither inherited nor marked as needing a new layout.
     */
    public static final int BACKGROUND_COLOR = 16;
    public static final int BORDER_BOTTOM_COLOR = 21;
    public static final int BORDER_BOTTOM_WIDTH = 0x10017;
    public static final int BORDER_LEFT_COLOR = 24;
    public static final int BORDER_RIGHT_COLOR = 27;
    public static final int BORDER_TOP_COLOR = 30;
    public static final int BORDER_TOP_WIDTH = 0x10020;
    public static final int DISPLAY = 0x10022;
    /** Margins in the order of the codes: bottom, left, right, top (as paddings and borders). */
    public static final int MARGIN_BOTTOM = 0x1002A;
    public static final int MARGIN_LEFT = 0x1002B;
    public static final int MARGIN_RIGHT = 0x1002C;
    public static final int MARGIN_TOP = 0x1002D;
    public static final int PADDING_BOTTOM = 0x1002E;
    public static final int PADDING_LEFT = 0x1002F;
    public static final int PADDING_RIGHT = 0x10030;
    public static final int PADDING_TOP = 0x10031;
    public static final int VERTICAL_ALIGN = 0x1003D;
    public static final int TEXT_DECORATION = 62;

    /** The lowest priority: built-in tag styles and values taken from the parent. */
    public static final short BUILT_IN = (short) -32768;

    /**
     * Every index, up to TEXT_DECORATION at 62, must stay below this.
     */
    private static final int SIZE = 64;
    private static final Font DEFAULT_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    /**
     * values and priorities are parallel arrays. A priority counts only where the value is
     * non-null, since a fresh slot reads 0, which is above BUILT_IN.
     */
    private final Object[] values = new Object[SIZE];
    private final short[] priorities = new short[SIZE];
    private ElementSpec selector;
    private PageElement owner;

    /** The display keyword, or null when unset. */
    public String display;
    /** The font of the family, size, style, weight and text-decoration entries. */
    public Font font = DEFAULT_FONT;
    /** Whether line-height is set, and its value in pixels. */
    public boolean hasLineHeight;
    public int lineHeight;

    public LayoutStyle() {
    }

    /** Makes this style a rule of a style sheet, applying to the elements the selector matches. */
    public void setSelector(ElementSpec selector) {
        this.selector = selector;
    }

    public void setLength(short priority, int code, int unit, int value) {
        put(priority, code & 0xffff, new CssLength(unit, value));
    }

    public void setKeyword(short priority, int code, String keyword) {
        // Interning lets face, size, fontStyle and the focus code compare keywords with ==. A null
        // keyword throws NullPointerException here.
        put(priority, code & 0xffff, keyword.intern());
    }

    public void setColor(short priority, int code, StyleValue color) {
        put(priority, code & 0xffff, color);
    }

    /** Sets any value: a keyword (String), a StyleValue, a CssLength or Styles.AUTO. */
    public void setValue(short priority, int code, Object value) {
        put(priority, code & 0xffff, value instanceof String ? ((String) value).intern() : value);
    }

    /** The value of the property, or null when unset. */
    public Object getValue(int code) {
        return values[code & 0xffff];
    }

    /**
     * The colour of the property as RGB, or StyleValue.TRANSPARENT.getColor() when unset. A border
     * colour that is unset is the text colour.
     */
    public int getColor(int code) {
        Object value = values[code & 0xffff];
        // An unset border colour falls back to the text colour entry, which may itself be unset.
        if (value == null && (code == BORDER_BOTTOM_COLOR || code == BORDER_LEFT_COLOR
                || code == BORDER_RIGHT_COLOR || code == BORDER_TOP_COLOR)) {
            value = values[COLOR & 0xffff];
        }
        // A value that is not a StyleValue, such as a keyword, also reads as transparent.
        return value instanceof StyleValue ? ((StyleValue) value).getColor() : StyleValue.TRANSPARENT.getColor();
    }

    /**
     * A length property in pixels, resolved in the layout context of the element this style is
     * bound to; 0 when unset or auto.
     */
    public int getPixels(int code) {
        return pixels(code, owner != null ? owner.getLayoutContext() : null);
    }

    /** A copy of all entries and the selector. */
    public LayoutStyle duplicate() {
        LayoutStyle copy = new LayoutStyle();
        // Only the references are copied, so the copy shares the value objects. The owner is not
        // copied, so the copy is unbound.
        System.arraycopy(values, 0, copy.values, 0, SIZE);
        System.arraycopy(priorities, 0, copy.priorities, 0, SIZE);
        copy.selector = selector;
        copy.display = display;
        copy.font = font;
        copy.hasLineHeight = hasLineHeight;
        copy.lineHeight = lineHeight;
        return copy;
    }

    /**
     * Merges the entries of src at the given priority. When all is false only the inherited
     * properties are taken (and text-decoration, which reaches the text inside its element). An
     * entry replaces an existing one of lower priority, or of equal priority when replaceEqual.
     */
    public void apply(LayoutStyle src, short priority, boolean all, boolean replaceEqual) {
        for (int i = 0; i < SIZE; i++) {
            Object value = src.values[i];
            // Indices 0 to 14 hold exactly the inherited properties (flag 2), so a new inherited
            // property needs an index below 15. Text-decoration at 62 is let through by name.
            if (value != null && (all || i < 15 || i == TEXT_DECORATION)
                    && (values[i] == null || priorities[i] < priority || (replaceEqual && priorities[i] == priority))) {
                values[i] = value;
                priorities[i] = priority;
                // changed keeps display, font and lineHeight in step with the entry just written.
                changed(i);
            }
        }
    }

    /** Merges the entries of src, each at its own priority. */
    public void merge(LayoutStyle src) {
        for (int i = 0; i < SIZE; i++) {
            // put replaces at equal priority, so a later merge wins ties against what is already
            // there.
            if (src.values[i] != null) put(src.priorities[i], i, src.values[i]);
        }
    }

    /** Makes this the computed style of the element; getPixels resolves lengths in its context. */
    public void bind(PageElement element) {
        owner = element;
    }

    /**
     * The outer height of the element: its height plus the top and bottom margins, borders and
     * paddings of this style.
     */
    public int measure(PageElement element) {
        LayoutContext ctx = element.getLayoutContext();
        // Example: height 20, margin-top 4, border-top 1, paddings 2 each and no bottom border or
        // margin gives 29.
        return element.getHeight()
                + pixels(MARGIN_TOP, ctx) + pixels(BORDER_TOP_WIDTH, ctx) + pixels(PADDING_TOP, ctx)
                + pixels(PADDING_BOTTOM, ctx) + pixels(BORDER_BOTTOM_WIDTH, ctx) + pixels(MARGIN_BOTTOM, ctx);
    }

    /**
     * Computes the style of an element, in this order (a later step wins at equal priority):
     * the inherited properties of the parent's computed style (of Styles.ROOT when parent is
     * null), taken only where target has no entry; the built-in style of the tag at -32768; each
     * rule of rules whose selector matches, at the rule's priority; the element's own style at its
     * entries' priorities; and while focused each matching rule of focusRules at its entries'
     * priorities, so that the focus look wins over the rules folded into the own style.
     *
     * @param target the style to compute into, possibly holding a tag style already; null for a
     *            new one. Recompute into a new style, as entries are never removed.
     * @param builtIn the built-in style of the tag, or null
     * @param own the element's own style, or null
     * @param rules the page's style rules, or null
     * @param focusRules the page's focus rules, or null
     * @return target, or the new style
     */
    public static LayoutStyle compute(LayoutStyle target, LayoutStyle builtIn, LayoutStyle own,
            LayoutStyle[] rules, LayoutStyle[] focusRules, boolean focused,
            String id, String className, String tag, LayoutStyle parent) {
        LayoutStyle style = target != null ? target : new LayoutStyle();
        // Nothing ranks below BUILT_IN, and ties are not replaced, so parent values fill only the
        // empty slots.
        style.apply(parent != null ? parent : Styles.ROOT, BUILT_IN, false, false);
        // replaceEqual lets the tag style override inherited values, which sit at the same
        // priority.
        if (builtIn != null) style.apply(builtIn, BUILT_IN, true, true);
        if (rules != null) {
            for (int i = 0; i < rules.length; i++) {
                // Every rule in rules must have a selector set, or this throws
                // NullPointerException.
                ElementSpec spec = rules[i].selector;
                if (spec.matches(id, className, tag, focused)) style.apply(rules[i], spec.priority(), true, true);
            }
        }
        // The element's own entries go in with put at their own priorities, so they win ties
        // against the sheet rules.
        if (own != null) style.merge(own);
        if (focused && focusRules != null) {
            for (int i = 0; i < focusRules.length; i++) {
                // Merged last, so focus entries win ties against everything above.
                if (focusRules[i].selector.matches(id, className, tag, true)) style.merge(focusRules[i]);
            }
        }
        return style;
    }

    private int pixels(int code, LayoutContext ctx) {
        Object value = values[code & 0xffff];
        // Styles.AUTO is excluded by identity before the cast, so auto reads as 0 and is never
        // converted.
        return value instanceof CssLength && value != Styles.AUTO ? ((CssLength) value).toPixels(ctx) : 0;
    }

    private void put(short priority, int index, Object value) {
        // The null check is needed because an empty slot's priority 0 would otherwise block
        // BUILT_IN writes. <= lets a later equal-priority write win.
        if (values[index] == null || priorities[index] <= priority) {
            values[index] = value;
            priorities[index] = priority;
            changed(index);
        }
    }

    /** Keeps display, font and line-height in step with the entries. */
    private void changed(int index) {
        if (index == (DISPLAY & 0xffff)) {
            // The display entry must be a String, or this cast throws ClassCastException.
            display = (String) values[index];
        } else if (index <= (FONT_WEIGHT & 0xffff) || index == TEXT_DECORATION) {
            font = Font.getFont(face(values[FONT_FAMILY & 0xffff]), fontStyle(), size(values[FONT_SIZE & 0xffff]));
            // A line-height in unit 9 scales with the font height, so it is recomputed whenever
            // the font changes.
            if (hasLineHeight) changed(LINE_HEIGHT & 0xffff);
        } else if (index == (LINE_HEIGHT & 0xffff)) {
            Object value = values[index];
            // A non-length line-height clears hasLineHeight but leaves the old lineHeight number
            // in place.
            hasLineHeight = value instanceof CssLength;
            if (hasLineHeight) {
                CssLength length = (CssLength) value;
                // Example: unit 9 with value 2 and a font height of 14 gives 28. Any other unit
                // uses the value as it stands.
                lineHeight = length.unit == 9 ? length.value * font.getHeight() : length.value;
            }
        }
    }

    private static int face(Object family) {
        // The == checks rely on interned keywords. Any other family, including an unknown name,
        // maps to proportional.
        if (family == null || family == "system") return Font.FACE_SYSTEM;
        if (family == "monospace") return Font.FACE_MONOSPACE;
        return Font.FACE_PROPORTIONAL;
    }

    private static int size(Object size) {
        // Only these keywords change the size; a length or any other keyword gives medium.
        if (size == "xx-small" || size == "x-small" || size == "small" || size == "smaller") return Font.SIZE_SMALL;
        if (size == "large" || size == "x-large" || size == "xx-large" || size == "larger") return Font.SIZE_LARGE;
        return Font.SIZE_MEDIUM;
    }

    private int fontStyle() {
        Object weight = values[FONT_WEIGHT & 0xffff];
        Object italic = values[FONT_STYLE & 0xffff];
        int style = Font.STYLE_PLAIN;
        // Weight and italic combine as bit flags with underline. Other keywords, or unset entries,
        // leave the style plain.
        if (weight == "bold" || weight == "bolder") style |= Font.STYLE_BOLD;
        if (italic == "italic" || italic == "oblique") style |= Font.STYLE_ITALIC;
        if (values[TEXT_DECORATION] == "underline") style |= Font.STYLE_UNDERLINED;
        return style;
    }
}
