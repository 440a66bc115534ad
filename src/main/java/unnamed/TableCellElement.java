/*
 * Table cell element. It keeps the column span, row span and cell index, and answers script reads
 * and writes for them. It lays out its inline content at the width its row offers, minus padding
 * and borders. Once the row size is known, setCellBounds moves the content inside the cell
 * according to text-align and vertical-align. Several methods cast parent to TableRow, so the cell
 * must be in a row before they run.
 */
package unnamed;

public class TableCellElement extends InlineElement
{

    public TableCellElement() {
        this(1, 1, null);
    }

    /**
     * Spans are stored as given, with no range check.
     */
    public TableCellElement(int cols, int rows, LayoutStyle style) {
        super(style);
        tagName = "TD";
        colSpan = cols;
        rowSpan = rows;
    }

    /**
     * The copy comes from the no-argument constructor, so it starts with spans of 1, no style and
     * the default cellIndex. Children are added only when deep is true.
     */
    public final PageElement copy(boolean deep) {
        InlineElement clone = new TableCellElement();
        if(deep)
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
        TableElement table = ((TableRow)parent).getTable();
        // For example, padding of 4 px on each side and 1 px borders on each side give an extent
        // of 10.
        return getLeftLength().toPixels(table) + getRightLength().toPixels(table) + getLeftInset() + getRightInset();
    }

    /** The padding-left length, a zero length when unset. */
    private CssLength getLeftLength() {
        Object length = getStyleProperty(LayoutStyle.PADDING_LEFT);
        return length instanceof CssLength ? (CssLength) length : new CssLength(0, 0);
    }

    /** The padding-right length, a zero length when unset. */
    private CssLength getRightLength() {
        Object length = getStyleProperty(LayoutStyle.PADDING_RIGHT);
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

    /**
     * All other codes go to the inherited lookup, with the inherited flag passed through
     * unchanged.
     */
    protected final Object lookupProperty(int code, boolean inherited) {
        if(code != LayoutStyle.MARGIN_BOTTOM && code != LayoutStyle.MARGIN_LEFT && code != LayoutStyle.MARGIN_RIGHT && code != LayoutStyle.MARGIN_TOP)
            return super.lookupProperty(code, inherited);
        else {
            // a cell has no margins: these four properties are always a zero length
            LayoutStyle style;
            (style = getDefaultStyle()).getClass();
            return new CssLength(style, 0, 0);
        }
    }

    public final void layoutCell(int offeredWidth, int cellX, int cellY, boolean grow) {
        // For example, 120 px offered minus an extent of 10 leaves a contentWidth of 110.
        contentWidth = offeredWidth - getHorizontalExtent();
        LineBoxLayout lines;
        ElementLayout l = layoutNode();
        l.setPosition(cellX, cellY);
        width = contentWidth;
        l.computeBox();
        lines = getDocument().getLineBoxLayout();
        LayoutResult result;
        // The line layout runs at contentWidth, and the cell then takes its size from the result
        // rather than from the offered width.
        result = lines.layoutLines(this, children, x, y, contentWidth, grow);
        width = result.width();
        height = result.height();
        fitInlineChildren();
    }

    /**
     * Returns null when the cell has no script host. The three cell numbers are answered here, and
     * every other name goes to the superclass.
     */
    public final JsValue get(String name) {
        ScriptHost host;
        if((host = getScriptHost()) == null)
            return null;
        else
        if(name.equals("cellIndex"))
        {
            host.getClass();
            return new JsValue(host, cellIndex);
        }
        if(name.equals("colSpan"))
        {
            host.getClass();
            return new JsValue(host, colSpan);
        }
        if(name.equals("rowSpan"))
        {
            host.getClass();
            return new JsValue(host, rowSpan);
        } else
        {
            return super.get(name);
        }
    }

    public final void put(String name, JsValue value) {
        if(name.equals("colSpan"))
        {
            // The number is truncated by the int cast, so 2.7 becomes 2, and invalidate() then
            // marks the cell for layout again.
            JsValue number = value.toNumber();
            int span = (int)number.numberValue();
            colSpan = span;
            invalidate();
        } else
        if(name.equals("rowSpan"))
        {
            JsValue number = value.toNumber();
            int span = (int)number.numberValue();
            rowSpan = span;
            invalidate();
        } else
        {
            super.put(name, value);
        }
    }

    public final void setCellBounds(int cellX, int cellY, int cellWidth, int cellHeight) {
        // free space inside the cell, distributed by horizontal and vertical alignment
        int dx = cellWidth - width;
        int dy = cellHeight - height;
        String align;
        if((align = getTextAlign()).equals("left"))
            dx = 0;
        else
        if(align.equals("center"))
            dx /= 2;
        String verticalAlign;
        if((verticalAlign = (String)getStyleProperty(LayoutStyle.VERTICAL_ALIGN)).equals("top"))
            dy = 0;
        else
        if(verticalAlign.equals("middle"))
            dy /= 2;
        // Content moves by the offset from the old position to the new one plus the alignment
        // shift, and only then is the position updated and the box set to the full cell size.
        translate(cellX - getPositionX() + dx, cellY - getPositionY() + dy);
        setPosition(cellX, cellY);
        width = cellWidth;
        height = cellHeight;
    }

    protected int colSpan;
    protected int rowSpan;
    protected int cellIndex;
    private int contentWidth;
}
