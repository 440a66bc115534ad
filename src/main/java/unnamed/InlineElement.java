package unnamed;

/**
 * An element that holds other nodes (div, span, td, body ...). As a block it lays its children
 * out in lines and is the layout context of what it holds; inline, it flows its children into
 * the lines of its block between a start and an end marker.
 */
public class InlineElement extends PageElement implements LayoutContext {
    /** Zero-width boxes that mark where the element starts and ends in its lines. */
    protected PageElement startMarker, endMarker;

    /**
     * An element made this way is a DIV with no own style.
     */
    public InlineElement() {
        this((LayoutStyle) null);
    }

    /** A DIV with the given own style. */
    public InlineElement(LayoutStyle style) {
        tagName = "DIV";
        setStyle(style);
        makeMarkers();
    }

    public InlineElement(InlineElement source) {
        super(source);
        makeMarkers();
    }

    /**
     * The markers are not in children. Their parent is this element, so their style and layout
     * context come through it.
     */
    private void makeMarkers() {
        startMarker = new TextLabel("");
        startMarker.parent = this;
        endMarker = new TextLabel("");
        endMarker.parent = this;
    }

    public PageElement copy(boolean deep) {
        // The copy constructor makes new markers, so a copy never shares markers with its source.
        InlineElement clone = new InlineElement(this);
        if (deep) {
            clone.copyChildrenFrom(this);
        }
        return clone;
    }

    /** The markers take the new style too. */
    public void updateStyle() {
        super.updateStyle();
        startMarker.updateStyle();
        endMarker.updateStyle();
    }

    // ------------------------------------------------------------------ LayoutContext

    /** The layout node of the block the lines are in: this one, or the one around it. */
    public ElementLayout blockBox() {
        // An inline element with no context has no block around it and stands as its own block.
        if (isBlockLevel() || getLayoutContext() == null) {
            return layoutNode();
        }
        return getLayoutContext().blockBox();
    }

    /** The content rectangle of the block; a root block is as high as the screen at least. */
    public Rect bounds() {
        if (!isBlockLevel() && getLayoutContext() != null) {
            return getLayoutContext().bounds();
        }
        // A root block is at least as high as the screen: height 120 on a 320-high screen gives
        // bounds 320 high.
        int h = height;
        if (parent == null && BaseCanvas.screenHeight > h) {
            h = BaseCanvas.screenHeight;
        }
        return new Rect(x, y, x + width, y + h);
    }

    public int widthFor(PageElement child) {
        if (!isBlockLevel() && getLayoutContext() != null) {
            return getLayoutContext().widthFor(child);
        }
        return width;
    }

    public Object propertyValue(int code) {
        return lookupProperty(code, false);
    }

    // ------------------------------------------------------------------ layout

    /**
     * Lays out the whole tree when there is no context: a root at the left of the page, as wide
     * as the screen (or as it is, before there is a screen), with its lines in it. The layout is
     * then valid.
     */
    public void layout(LayoutContext ctx, boolean grow) {
        super.layout(ctx, grow);
        // With a context, the lines of the block around this element place it; only a root lays
        // itself out here.
        if (ctx != null) {
            return;
        }
        ElementLayout l = layoutNode();
        l.readStyle();
        // Before the screen has a width, the element keeps its own border width.
        int outer = BaseCanvas.screenWidth > 0 ? BaseCanvas.screenWidth : getBorderWidth();
        setPosition(l.marginLeft + l.paddingLeft, l.marginTop + l.paddingTop);
        // Example: outer 240, margins 4 and 4, paddings 2 and 2 give a content width of 228.
        width = outer - l.marginLeft - l.paddingLeft - l.paddingRight - l.marginRight;
        layoutContent(grow);
        l.computeBox();
        // This is set last, after the box is computed; LayoutPass lays the document out again
        // while it is still set.
        l.invalid = false;
    }

    /**
     * Measures the element in the lines of its block. A block takes the width left by its
     * margins (or its own width, centred by auto margins), lays out its children and takes
     * their height; an inline element puts its markers and children in the same lines.
     */
    public void measure(LineBuilder lb, boolean grow) {
        // This uses the element's own layout context, not the line builder.
        super.layout(getLayoutContext(), grow);
        if (!isBlockLevel()) {
            measureInline(lb, grow);
            return;
        }
        ElementLayout l = layoutNode();
        int avail = lb.getAvailableWidth();
        int insets = l.paddingLeft + l.paddingRight;
        int w = avail - l.marginLeft - l.marginRight - insets;
        Object specified = getStyleProperty(65577);
        boolean fixed = specified instanceof CssLength && specified != Styles.AUTO;
        if (fixed) {
            w = toPixels((CssLength) specified);
            if (getStyleProperty(LayoutStyle.MARGIN_LEFT) == Styles.AUTO
                    && getStyleProperty(LayoutStyle.MARGIN_RIGHT) == Styles.AUTO) {
                // Example: avail 240, width 200, insets 10 give margins of 15 each; a wider box
                // gets margins of 0.
                l.marginLeft = l.marginRight = Math.max(0, (avail - w - insets) / 2);
            }
        }
        setPosition(lb.getLeft() + l.marginLeft + l.paddingLeft, lb.getLineTop() + l.marginTop + l.paddingTop);
        // Margins wider than the space would give a negative width, so it stops at 0.
        width = Math.max(0, w);
        // A fixed width always lays out with grow set, whatever the caller passed.
        layoutContent(grow || fixed);
    }

    /** Lays the children out in lines inside the content box and takes their height. */
    protected void layoutContent(boolean grow) {
        // Without a document, a fresh line layout is used.
        LineBoxLayout lines = getDocument() != null ? getDocument().getLineBoxLayout() : new LineBoxLayout(null);
        LayoutResult result = lines.layoutLines(this, children, x, y, width, grow);
        // The element takes the size the lines took, which can differ from the width it was given.
        width = result.width();
        height = result.height();
        // Inline boxes can be fitted only now, because their markers get positions when the lines
        // are placed.
        fitInlineChildren();
    }

    /**
     * After the lines are placed: the inline children take the box around their content, and
     * relatively positioned children are moved.
     */
    void fitInlineChildren() {
        for (int i = 0; i < children.size(); i++) {
            Object child = children.elementAt(i);
            if (child instanceof InlineElement && !((InlineElement) child).isBlockLevel()) {
                ((InlineElement) child).fitInlineBox();
            }
        }
        // Relative offsets are applied after the inline boxes are fitted, so they move the final
        // boxes.
        LineBoxLayout.layoutRelative(children);
    }

    /** An inline element: its start marker, its children and its end marker join the lines. */
    protected void measureInline(LineBuilder lb, boolean grow) {
        ElementLayout block = getLayoutContext().blockBox();
        // The start marker goes first and the end marker last, so they bracket the element's
        // pieces in line order.
        LineBoxLayout.layoutBox(block, lb, startMarker.layoutNode(), grow);
        for (int i = 0; i < children.size(); i++) {
            LineBoxLayout.layoutBox(block, lb, ((PageElement) children.elementAt(i)).layoutNode(), grow);
        }
        LineBoxLayout.layoutBox(block, lb, endMarker.layoutNode(), grow);
    }

    /**
     * After the lines are placed, an inline element's box is the box around its markers and
     * what it holds.
     */
    void fitInlineBox() {
        int left = startMarker.x, top = startMarker.y;
        int right = left + startMarker.width, bottom = top + startMarker.height;
        // Index -1 takes the end marker before the children. Nested inline children are fitted
        // first, so their boxes are current. An empty element spans only its two markers.
        for (int i = -1; i < children.size(); i++) {
            PageElement e = i < 0 ? endMarker : (PageElement) children.elementAt(i);
            if (e instanceof InlineElement && !e.isBlockLevel()) {
                ((InlineElement) e).fitInlineBox();
            }
            int ex = e.getOriginX(), ey = e.getOriginY();
            left = Math.min(left, ex);
            top = Math.min(top, ey);
            right = Math.max(right, ex + e.getBorderWidth());
            bottom = Math.max(bottom, ey + e.getBorderHeight());
        }
        setPosition(left, top);
        setSize(right - left, bottom - top);
    }

    /** The markers move with the element. */
    public void translate(int dx, int dy) {
        // The markers are not children, so they must move here. Otherwise fitInlineBox would read
        // their old positions.
        super.translate(dx, dy);
        startMarker.translate(dx, dy);
        endMarker.translate(dx, dy);
    }

    /** An inline element's box has no paddings of its own: it is the box around its content. */
    public int getOriginX() {
        return isBlockLevel() ? super.getOriginX() : x;
    }

    public int getOriginY() {
        return isBlockLevel() ? super.getOriginY() : y;
    }

    int getBorderWidth() {
        return isBlockLevel() ? super.getBorderWidth() : width;
    }

    int getBorderHeight() {
        return isBlockLevel() ? super.getBorderHeight() : height;
    }
}
