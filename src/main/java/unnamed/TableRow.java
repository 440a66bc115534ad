package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A HTML &lt;tr&gt; element.
 */
public final class TableRow extends InlineElement
{
	/**
	 * Not updated by this class. It is reported to scripts as rowIndex.
	 */
	protected int rowIndex;
	
	public TableRow()
	{
		this((LayoutStyle) null);
	}
	
	public TableRow(LayoutStyle aStyle)
	{
		super(aStyle);
		this.tagName = "TR"; 
	}
	
	/**
	 * rowIndex is not carried over to the copy; it starts at 0.
	 */
	private TableRow(TableRow aSource)
	{
		this.tagName = "TR";
		setStyle(aSource.getOwnStyle().duplicate());
	}
	
	public final PageElement copy(boolean aWithChildren)
	{
		TableRow myClone = new TableRow(this);
		if (aWithChildren) {
			// Each copied cell is appended through add, so cellIndex is renumbered in the clone.
			int size = children.size();
			for (int i = 0; i < size; i++) {
				myClone.add(
					(TableCellElement) getCell(i).copy(aWithChildren));
			}
		}
		return myClone;
	}
	
	protected final LayoutStyle getDefaultStyle()
	{
		return Styles.tableRow;
	}
	
	protected final void paintRow(Graphics g, int h)
	{
		// A row paints nothing itself.
	}

	public final int measure(PageElement aElement)
	{
		return getComputedStyle().measure(aElement);
	}
	
	public final Vector getCells()
	{
		return children;
	}
	
	/**
	 * Appends a cell element to the row 
	 * @param aCell must be an instance of TableCellElement
	 */
	public final void add(PageElement aCell)
	{
		// Appending goes through insertChild so that the cell-type check and the cellIndex
		// numbering both apply.
		insertChild(aCell, children.size());
	}
	
	/**
	 * Add a cell element at the required position in the row
	 * @param aCell must be an instance of TableCellElement
	 * @param aPos a position from 0 to the newly inserted cell  
	 */
	public final void insertChild(PageElement aCell, int aPos)
	{
		if(aCell instanceof TableCellElement){
			TableCellElement cell = (TableCellElement)aCell;
			super.insertChild(cell, aPos);
			// The new cell takes aPos and every later cell shifts up by one. Example: with cells
			// 0, 1, 2, inserting at 1 makes the new cell 1, and the old 1 and 2 become 2 and 3.
			cell.cellIndex = aPos;
			int total = children.size();
			for(int i = aPos + 1; i< total; i++) 	// Change Index of each Cell in Row
				getCell(i).cellIndex++;
		} else {
			// Anything other than a TableCellElement is refused before the row changes.
			throw new RuntimeException("Can only add <td> or <th> nodes to a table row");
		}
	}
	
	/**
	 * Removes a cell at specified position and renumbers the cells after it.
	 * @param aPos position of cell to remove
	 */
	public final void removeCell(int aPos)
	{
		// The cell is removed first; the cells from aPos onward then move down one, so cellIndex
		// keeps matching position.
		removeChild(getCell(aPos));
		for (int i = aPos; i < children.size(); i++) {
			getCell(i).cellIndex--;
		}
	}
	
	/**
	 * Gets a cell element at specified position
	 * @param aPos position of cell
	 */
	public final TableCellElement getCell(int aPos)
	{
		return (TableCellElement)children.elementAt(aPos);
	}
	
	public final TableElement getTable()
	{
		return (TableElement)parent;
	}

	public final JsValue get(String aName)
	{
		ScriptHost host = getScriptHost();
		if (host == null) {
			return null;
		} else if (aName.equals("cells")) {
			return Utils.toJsArray(host, children);
		} else if (aName.equals("rowIndex")) {
			return new JsValue(host, rowIndex);
		} else if (aName.equals("deleteCell") ||
				aName.equals("insertCell")){
			return new JsValue(host, new BoundMethod(host, this, aName));
		} else {
			return super.get(aName);
		}
	}
	
	/**
	 * Script calls go through invoke. It handles insertCell and deleteCell and passes other names
	 * to the superclass.
	 */
	public final JsValue call(String aName, Vector aArgs) {
		return invoke(aName, aArgs);
	}
	
	public final JsValue invoke(String aName, Vector aArgs)
	{
		ScriptHost host = getScriptHost();
		
		if (host == null) {
			return null;
		}
		if(aName == null || aName.length() == 0){
			host.throwError("Error", 
					"Invalid arguments.");
		}
		
		if(aName.equals("insertCell")){
			if(aArgs == null || aArgs.size() != 1)
				host.throwError("Error", 
						"Invalid arguments.");
			int index = 0;
			
			// An undefined argument or -1 appends the cell; a number gives its position, from 0 to the cell count.
			JsValue arg = (JsValue)aArgs.elementAt(0);
			// Example with 3 cells: undefined or -1 gives 3 (append), 0 to 3 are accepted, and 4
			// or -2 raise RangeError. The int cast truncates fractions, so 1.7 becomes 1.
			if(arg.getType() == JsValue.UNDEFINED) {
				index = children.size();
			} else if(arg.getType() == JsValue.NUMBER){
				JsValue number = arg.toNumber();
				index = (int)number.numberValue();
				if(index == -1)
					index = children.size();
				if(index < 0 || index > children.size())
					host.throwError("RangeError", "Index out of range.");
			} else {
				host.throwError("Error", 
						"Object expected.");
			}
			
			// The new cell is built with the no-argument constructor and returned wrapped for the
			// script.
			TableCellElement newCell = new TableCellElement();
			insertChild(newCell, index);
			invalidate();
			return host.wrap(newCell); 
		}

		if(aName.equals("deleteCell")){
			if(aArgs == null || aArgs.size() != 1)
				host.throwError("Error", 
						"Invalid arguments.");
			int index = 0;
			
			// -1 is the last cell.
			JsValue arg = (JsValue)aArgs.elementAt(0);
			// Example with 3 cells: -1 means 2, 0 to 2 are accepted, and 3 raises RangeError.
			// Undefined or any other non-number raises "Object expected." rather than meaning the
			// last cell.
			if(arg.getType() == JsValue.NUMBER){
				JsValue number = arg.toNumber();
				index = (int)number.numberValue();
				if(index == -1)
					index = children.size() - 1;
				if(index < 0 || index >= children.size())
					host.throwError("RangeError", "Index out of range.");
			} else {
				host.throwError("Error", 
						"Object expected.");
			}
			
			removeCell(index);
			invalidate();
			return host.undefinedValue;
		}
		// Other names go to the superclass call, not back to invoke.
		return super.call(aName, aArgs);
	
	}
	
	public final boolean isResizable()
	{
		return false;
	}
	
}
