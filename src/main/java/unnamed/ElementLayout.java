package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The layout node of an element: the style values its layout needs (font, margins, paddings
 * with borders, position), its place in the lines of its block and the boxes around it.
 */
public class ElementLayout {
    public PageElement element;
    public Font font;
    public int lineHeight;
    public int specifiedLineHeight;
    public String verticalAlign;

    public String position;

    public int paddingRightLength;

    private int paddingBottomLength;
    public int paddingLeftLength;
    public int paddingTopLength;

    /** Margins; and paddings with borders, the inset of the content from the border box. */
    public int paddingTop;
    public int marginTop;
    public int paddingLeft;
    public int marginLeft;
    public int paddingRight;
    public int marginRight;
    public int paddingBottom;
    public int marginBottom;
    /** From the top of the content to the bottom of the margin box, where the line's baseline is. */
    public int ascent;
    /** Whether the element is laid out as a block of its own. */
    public boolean isBlock;
    /** What the block passes to endBlock when one of its lines ends with a block. */
    public Object blockInfo;
    /** Where the pen was when the box was begun, from the origin. */
    public int offsetX;
    public int offsetY;
    /** Set when the page changed and needs a new layout. */
    public boolean invalid;
    public boolean absolute;
    public boolean floated;
    public int originX;
    public int originY;

    public String floatSide;
    public String textAlign;
    public Rect clipBox;
    public int boxHeight;
    public int boxWidth;
    public int borderWidth;
    public int contentWidth;
    public int borderHeight;
    public int contentHeight;
    public String display;
    public boolean hasLayout;

    public int width;
    public int height;
    private CssLength widthValue;
    public boolean hasLineHeight;
    public int y;
    public int x;

    public ElementLayout(PageElement element) {
        this.element = element;
        readStyle();
    }

    protected void readStyle() {
        if (element == null) return;

        font = element.getFont();
        position = (String) element.getStyleProperty(65589);
        verticalAlign = element.getVerticalAlign();
        textAlign = (String) element.getStyleProperty(LayoutStyle.TEXT_ALIGN);
        floatSide = (String) element.getStyleProperty(65571);
        display = (String) element.getStyleProperty(LayoutStyle.DISPLAY);
        lineHeight = element.getLineHeight();

        // Get specified elementHeight regardless of units
        specifiedLineHeight = 0;
        {
            CssLength length = null;
            Object obj = element.getInheritedProperty(LayoutStyle.LINE_HEIGHT);
            if (obj instanceof CssLength) length = (CssLength) obj;

            hasLineHeight = (length != null);
            if (hasLineHeight) {
                // Unit 9 counts in multiples of the font height
                if (length.unit != 9) {
                    specifiedLineHeight = length.toPixels(element.getLayoutContext());
                } else {
                    if (length.value >= 0) specifiedLineHeight = font.getHeight() * length.value;
                }
            }
        }

        widthValue = (CssLength) element.getStyleProperty(65577);

        readMargins();

        paddingTopLength = getLength(LayoutStyle.PADDING_TOP, 0);
        paddingLeftLength = getLength(LayoutStyle.PADDING_LEFT, 0);
        paddingBottomLength = getLength(LayoutStyle.PADDING_BOTTOM, 0);
        paddingRightLength = getLength(LayoutStyle.PADDING_RIGHT, 0);

        marginTop = getLength(LayoutStyle.MARGIN_TOP, 0);
        marginLeft = getLength(LayoutStyle.MARGIN_LEFT, 0);
        marginBottom = getLength(LayoutStyle.MARGIN_BOTTOM, 0);
        marginRight = getLength(LayoutStyle.MARGIN_RIGHT, 0);

        paddingTop = paddingTopLength + element.borderWidth(LayoutStyle.BORDER_TOP_COLOR);
        paddingLeft = paddingLeftLength + element.borderWidth(LayoutStyle.BORDER_LEFT_COLOR);
        paddingBottom = paddingBottomLength + element.borderWidth(LayoutStyle.BORDER_BOTTOM_COLOR);
        paddingRight = paddingRightLength + element.borderWidth(LayoutStyle.BORDER_RIGHT_COLOR);

        // Strings are compared by reference, so only interned style values are recognised.
        absolute = (position == "absolute" || position == "fixed");
        floated = (floatSide == "left" || floatSide == "right");
        hasLayout = element.hasLayout();
        isBlock = element.isBlockLevel();
    }

    public final void readMargins() {
        x = element.getX();
        width = element.getWidth();
        y = element.getY();
        height = element.getHeight();
    }

    public final void render(LineBuilder lb, boolean grow) {
        // The call to toString is made only for its side effect of creating the layout before
        // measuring.
        if (element.layout == null) element.toString();
        element.measure(lb, grow);
        computeBox();
    }

    /**
     * Computes the real box size and coordinates of this element.
     */
    public void computeBox() {
        readMargins();
        contentWidth = element.getContentWidth();
        contentHeight = element.getContentHeight();

        // Border box size is content size plus the paddings and borders on both sides. For
        // example, 100 + 5 + 5 gives 110.
        borderWidth = contentWidth + paddingLeft + paddingRight;
        borderHeight = contentHeight + paddingTop + paddingBottom;
        // The margin box adds both margins: border 110 with margins 10 and 10 gives 130.
        boxWidth = borderWidth + marginLeft + marginRight;
        boxHeight = borderHeight + marginTop + marginBottom;
        ascent = contentHeight + paddingBottom + marginBottom;

        originX = element.getOriginX();
        originY = element.getOriginY();

        // Compute clip area
        if (null == clipBox) {
            // The rectangle is allocated once and then reused, so any holder of clipBox sees later
            // updates.
            clipBox = new Rect(0, 0, 0, 0);
        }
        clipBox.left = originX;
        clipBox.top = originY;
        clipBox.right = originX + borderWidth;
        clipBox.bottom = originY + borderHeight;
    }

    /**
     * @param xpos New xpos
     * @param ypos new ypos
     */
    public final void setPosition(int xpos, int ypos) {
        // The element moves there with everything inside it.
        element.translate(xpos - element.getPositionX(), ypos - element.getPositionY());
        // The box is recomputed from the element's current metrics; computeBox refreshes the
        // cached x, y, width and height through readMargins.
        computeBox();
    }

    /**
     * @param width New width
     * @param height New height
     */
    public final void setSize(int width, int height) {
        element.setSize(width, height);
        computeBox();
    }

    /**
     * Returns whether the size style value is set and is not auto.
     */
    public final boolean hasWidth() {
        // This reports whether the size property at 65577 is set and not auto.
        if (widthValue == null || widthValue == Styles.AUTO) return false;
        return true;
    }

    /**
     * Resolves a length style property to pixels, or 0 if it is unset.
     * @param code Css style name
     * @param defaultValue Default value
     */
    private int getLength(int code, int defaultValue) {
        LayoutContext ctx = element.getLayoutContext();
        CssLength length = (CssLength) element.getStyleProperty(code);
        // The default value is ignored, and an unset property always yields 0.
        return (length != null) ? length.toPixels(ctx) : 0;
    }
}
