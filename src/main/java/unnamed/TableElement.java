package unnamed;

import java.util.Vector;

/**
 * A table: rows of cells in columns. Each column is as wide as its widest cell, the columns
 * share the table's width, a cell may span columns, and each row is as high as its highest
 * cell. The table is the layout context of its cells.
 */
public class TableElement extends InlineElement {

    public TableElement(LayoutStyle style) {
        super(style);
        tagName = "TABLE";
    }

    private TableElement(TableElement source) {
        super(source);
    }

    public PageElement copy(boolean deep) {
        // Only a deep copy takes the children; a shallow copy has no rows.
        TableElement clone = new TableElement(this);
        if (deep) {
            clone.copyChildrenFrom(this);
        }
        return clone;
    }

    /** The rows, in order. */
    private Vector rows() {
        Vector rows = new Vector();
        for (int i = 0; i < children.size(); i++) {
            if (children.elementAt(i) instanceof TableRow) {
                rows.addElement(children.elementAt(i));
            }
        }
        return rows;
    }

    /** The border-spacing in the given direction (8 horizontal, 9 vertical), 0 when unset. */
    private int spacing(int code) {
        Object v = getStyleProperty(code);
        // AUTO is compared by identity and counts as unset, so it gives 0 spacing.
        return v instanceof CssLength && v != Styles.AUTO ? toPixels((CssLength) v) : 0;
    }

    /** A span that stays inside the columns left. */
    private static int span(TableCellElement cell, int col, int cols) {
        // Example: colSpan 3 at column 4 of 5 gives 1. A colSpan of 0 or less gives 1.
        return Math.max(1, Math.min(cell.colSpan, cols - col));
    }

    /**
     * Widens the columns a cell spans so that together (with the spacing between them) they
     * are at least the cell's width.
     */
    private static void widen(int[] widths, int col, int span, int hs, int outer) {
        // Example: two columns of 10 with spacing 4 and outer 31 give have = 24 and extra 7, so
        // the columns become 14 and 13. When extra is 0 or less nothing changes.
        int have = hs * (span - 1);
        for (int i = col; i < col + span; i++) {
            have += widths[i];
        }
        int extra = outer - have;
        for (int i = col; extra > 0 && i < col + span; i++) {
            widths[i] += extra / span + (i - col < extra % span ? 1 : 0);
        }
    }

    /**
     * Adds extra to the widths in proportion to the weights (equally when they are all 0);
     * the last column takes what rounding leaves.
     */
    private static void share(int[] widths, int[] weights, int total, int extra) {
        int given = 0;
        for (int i = 0; i < widths.length; i++) {
            // Example: weights 1 and 3 (total 4) with extra 10 give parts 2 and 7. The last column
            // takes the 1 left over, so they grow by 2 and 8. A total of 0 splits extra equally.
            int part = total > 0 ? weights[i] * extra / total : extra / widths.length;
            widths[i] += part;
            given += part;
        }
        widths[widths.length - 1] += extra - given;
    }

    /**
     * Lays out the rows in the content box: the cells are measured for their widths, the
     * columns get their share of the width, then each row is laid out and its cells stretched
     * to the row's height.
     */
    protected void layoutContent(boolean grow) {
        int hs = spacing(196616);
        int vs = spacing(196617);
        Vector rows = rows();
        int cols = 0;
        for (int r = 0; r < rows.size(); r++) {
            Vector cells = ((TableRow) rows.elementAt(r)).getCells();
            int n = 0;
            for (int c = 0; c < cells.size(); c++) {
                // The column count is the widest row, with every cell counting as at least one
                // column.
                n += Math.max(1, ((TableCellElement) cells.elementAt(c)).colSpan);
            }
            cols = Math.max(cols, n);
        }
        // No rows or no cells: height is 0, and the width is kept only when the table grows.
        if (cols == 0) {
            height = 0;
            if (!grow) {
                width = 0;
            }
            return;
        }
        // Each column's narrowest and preferred widths: every cell is laid out in no width (its
        // longest word) and in the whole width, shrunk to its content. Spanning cells come last
        // and widen the columns they span when these are too narrow.
        int[] min = new int[cols];
        int[] pref = new int[cols];
        for (int pass = 0; pass < 2; pass++) {
            for (int r = 0; r < rows.size(); r++) {
                TableRow row = (TableRow) rows.elementAt(r);
                // Rows are laid out again in each pass, before their cells.
                row.layoutNode().readStyle();
                row.layout(this, grow);
                Vector cells = row.getCells();
                int col = 0;
                // Cells past the last column are skipped in every loop.
                for (int c = 0; c < cells.size() && col < cols; c++) {
                    TableCellElement cell = (TableCellElement) cells.elementAt(c);
                    int span = span(cell, col, cols);
                    // Pass 0 takes only single-column cells, pass 1 only spanning ones, so
                    // spanning cells widen columns whose own widths are already set.
                    if ((span == 1) == (pass == 0)) {
                        cell.layoutNode().readStyle();
                        cell.layout(this, grow);
                        int extent = cell.getHorizontalExtent();
                        cell.layoutCell(extent, x, y, false);
                        // Cell widths are capped at the table's width, so no single cell can ask
                        // for more than the table has.
                        widen(min, col, span, hs, Math.min(width, cell.width + extent));
                        cell.layoutCell(width, x, y, false);
                        widen(pref, col, span, hs, Math.min(width, cell.width + extent));
                    }
                    col += span;
                }
            }
        }
        // The columns get their narrowest widths, and what is left goes to the columns that
        // want more, in proportion to how much more; a table that keeps its width shares out
        // the rest in proportion to the preferred widths.
        int avail = Math.max(0, width - hs * (cols + 1));
        int minTotal = 0, prefTotal = 0;
        for (int i = 0; i < cols; i++) {
            // This keeps pref at least min, so every "want" below is 0 or more.
            pref[i] = Math.max(pref[i], min[i]);
            minTotal += min[i];
            prefTotal += pref[i];
        }
        int[] colWidth = new int[cols];
        if (prefTotal <= avail) {
            System.arraycopy(pref, 0, colWidth, 0, cols);
            if (grow) {
                share(colWidth, pref, prefTotal, avail - prefTotal);
            } else {
                // A table that keeps its size shrinks to its preferred width.
                avail = prefTotal;
            }
        } else if (minTotal < avail) {
            int[] want = new int[cols];
            for (int i = 0; i < cols; i++) {
                colWidth[i] = min[i];
                want[i] = pref[i] - min[i];
            }
            share(colWidth, want, prefTotal - minTotal, avail - minTotal);
        } else {
            // Even the narrowest widths do not fit, so the table becomes wider than its box.
            System.arraycopy(min, 0, colWidth, 0, cols);
            avail = minTotal;
        }
        // The rows, one below the other.
        int cy = y + vs;
        for (int r = 0; r < rows.size(); r++) {
            TableRow row = (TableRow) rows.elementAt(r);
            Vector cells = row.getCells();
            int rowHeight = 0;
            int col = 0;
            int cx = x + hs;
            for (int c = 0; c < cells.size() && col < cols; c++) {
                TableCellElement cell = (TableCellElement) cells.elementAt(c);
                int span = span(cell, col, cols);
                int cw = hs * (span - 1);
                for (int i = col; i < col + span; i++) {
                    cw += colWidth[i];
                }
                ElementLayout l = cell.layoutNode();
                // This layout at the final width only finds the cell's height. Bounds are set in
                // the next loop, once the row height is known.
                cell.layoutCell(cw, cx + l.paddingLeft, cy + l.paddingTop, true);
                rowHeight = Math.max(rowHeight, cell.height + l.paddingTop + l.paddingBottom);
                cx += cw + hs;
                col += span;
            }
            col = 0;
            cx = x + hs;
            // This loop must repeat the span and width sums of the loop above so each cell lands
            // in the same place.
            for (int c = 0; c < cells.size() && col < cols; c++) {
                TableCellElement cell = (TableCellElement) cells.elementAt(c);
                int span = span(cell, col, cols);
                int cw = hs * (span - 1);
                for (int i = col; i < col + span; i++) {
                    cw += colWidth[i];
                }
                ElementLayout l = cell.layoutNode();
                // Each cell is stretched to the full row height, less its padding.
                cell.setCellBounds(cx + l.paddingLeft, cy + l.paddingTop, cw - l.paddingLeft - l.paddingRight,
                        rowHeight - l.paddingTop - l.paddingBottom);
                cell.layoutNode().computeBox();
                cx += cw + hs;
                col += span;
            }
            row.setPosition(x, cy);
            // Every row is as wide as the table.
            row.setSize(avail + hs * (cols + 1), rowHeight);
            row.layoutNode().computeBox();
            cy += rowHeight + vs;
        }
        width = avail + hs * (cols + 1);
        // The height includes the spacing above the first row and below the last, since cy starts
        // at y + vs and each row adds vs.
        height = cy - y;
    }
}
