package unnamed;

/**
 * A table cell whose layout, extents and script properties are resolved against the table of its
 * parent row.
 */
public class TableCellElement extends InlineElement
{

    public TableCellElement() {
        // The default is a span of 1 by 1.
        this(1, 1, null);
    }

    public TableCellElement(int i, int j, LayoutStyle parent) {
        super(parent);
        tagName = "TD";
        colSpan = i;
        rowSpan = j;
    }

    public final PageElement copy(boolean flag) {
        // A copy starts from default spans, so colSpan and rowSpan are not copied.
        InlineElement clone = new TableCellElement();
        if(flag)
            clone.copyChildrenFrom(this);
        return clone;
    }

    public LayoutStyle getDefaultStyle() {
        return Styles.TABLE_CELL_STYLE;
    }

    public final int getCellIndex() {
        return cellIndex;
    }

    /**
     * The width property resolved against the table, or -1 when it is absent or auto.
     */
    public final int getSpecifiedWidth() {
        CssLength length = null;
        // Returns -1 when the property is absent or has the unspecified length.
        if((length = (CssLength)getStyleProperty(0x10029)) != null && length != Styles.AUTO)
            return length.toPixels(((TableRow)parent).getTable());
        else
            return -1;
    }

    public final int getLeft() {
        return super.getLeft();
    }

    public final int getTop() {
        return super.getTop();
    }

    public final int getHorizontalExtent() {
        // The parent must be a TableRow; otherwise the cast fails.
        TableElement table = ((TableRow)parent).getTable();
        // Horizontal extent is the left and right lengths plus the left and right insets, all
        // resolved against the table.
        return getLeftLength().toPixels(table) + getRightLength().toPixels(table) + getLeftInset() + getRightInset();
    }

    /** The padding-left length, a zero length when unset. */
    private CssLength getLeftLength() {
        Object length = getStyleProperty(65583);
        return length instanceof CssLength ? (CssLength) length : new CssLength(0, 0);
    }

    /** The padding-right length, a zero length when unset. */
    private CssLength getRightLength() {
        Object length = getStyleProperty(65584);
        return length instanceof CssLength ? (CssLength) length : new CssLength(0, 0);
    }

    /** The width of the left border. */
    private int getLeftInset() {
        return borderWidth(LayoutStyle.BORDER_LEFT_COLOR);
    }

    /** The width of the right border. */
    private int getRightInset() {
        return borderWidth(LayoutStyle.BORDER_RIGHT_COLOR);
    }

    public final int getX() {
        return x;
    }

    public final LayoutContext getLayoutContext() {
        return ((TableRow)parent).getTable();
    }

    protected final Object lookupProperty(int i, boolean flag) {
        if(i != 0x1002A && i != 0x1002B && i != 0x1002C && i != 0x1002D)
            return super.lookupProperty(i, flag);
        else {
            // a cell has no margins: these four properties are always a zero length
            LayoutStyle style;
            (style = getDefaultStyle()).getClass();
            return new CssLength(style, 0, 0);
        }
    }

    public final void layoutCell(int i, int j, int k, boolean flag) {
        // For example, an offered width of 100 with an extent of 12 leaves 88 for content.
        contentWidth = i - getHorizontalExtent();
        LineBoxLayout linebox_layout;
        ElementLayout layout_node = layoutNode();
        layout_node.setPosition(j, k);
        width = contentWidth;
        layout_node.computeBox();
        linebox_layout = getDocument().getLineBoxLayout();
        LayoutResult lineboxlayoutresult;
        // The lines are laid out within contentWidth, and the resulting box then replaces width
        // and height.
        lineboxlayoutresult = linebox_layout.layoutLines(this, children, x, y, contentWidth, flag);
        width = lineboxlayoutresult.width();
        height = lineboxlayoutresult.height();
        fitInlineChildren();
    }

    public final JsValue get(String name) {
        ScriptHost scripthost;
        // Without a script host, every property read returns null.
        if((scripthost = getScriptHost()) == null)
            return null;
        else
        if(name.equals("cellIndex"))
        {
            scripthost.getClass();
            return new JsValue(scripthost, cellIndex);
        }
        if(name.equals("colSpan"))
        {
            scripthost.getClass();
            return new JsValue(scripthost, colSpan);
        }
        if(name.equals("rowSpan"))
        {
            scripthost.getClass();
            return new JsValue(scripthost, rowSpan);
        } else
        {
            return super.get(name);
        }
    }

    public final void put(String name, JsValue jsvalue) {
        if(name.equals("colSpan"))
        {
            JsValue number = jsvalue.toNumber();
            // The number is truncated toward zero, so 2.9 becomes 2. The layout is then
            // invalidated so the new span takes effect.
            int i = (int)number.numberValue();
            colSpan = i;
            invalidate();
        } else
        if(name.equals("rowSpan"))
        {
            JsValue number = jsvalue.toNumber();
            int j = (int)number.numberValue();
            rowSpan = j;
            invalidate();
        } else
        {
            super.put(name, jsvalue);
        }
    }

    public final void setCellBounds(int i, int j, int k, int l) {
        // free space inside the cell, distributed by horizontal and vertical alignment
        int dx = k - width;
        int dy = l - height;
        String align;
        if((align = getTextAlign()).equals("left"))
            dx = 0;
        else
        if(align.equals("center"))
            dx /= 2;
        String verticalAlign;
        // Bottom alignment, or any unrecognised value, keeps the full dy.
        if((verticalAlign = (String)getStyleProperty(0x1003D)).equals("top"))
            dy = 0;
        else
        if(verticalAlign.equals("middle"))
            dy /= 2;
        // Content is moved by the change in position plus the alignment offset, and only then is
        // the new position recorded.
        translate(i - getPositionX() + dx, j - getPositionY() + dy);
        setPosition(i, j);
        width = k;
        height = l;
    }

    protected int colSpan;
    protected int rowSpan;
    protected int cellIndex;
    private int contentWidth;
}
