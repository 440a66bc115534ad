/*
 * A table cell with tag name TH whose default style is Styles.tableHeader.
 */
package unnamed;

public final class TableHeaderCell extends TableCellElement {

	public TableHeaderCell() {
		this(1, 1, null);
	}

	private TableHeaderCell(int colSpan, int rowSpan, LayoutStyle style) {
		super(1, 1, null);
		this.tagName = "TH";
	}

	public final LayoutStyle getDefaultStyle() {
		return Styles.tableHeader;
	}
}
