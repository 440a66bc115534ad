package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A HTML &lt;tr&gt; element.
 */
public final class TableRow extends InlineElement
{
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
	
	private TableRow(TableRow aSource)
	{
		setStyle(aSource.getOwnStyle().duplicate());
	}
	
	public final Node copy(boolean aWithChildren)
	{
		TableRow myClone = new TableRow(this);
		if (aWithChildren) {
			int size = cells.size();
			for (int i = 0; i < size; i++) {
				myClone.appendChild(
					(TableCellElement) getCell(i).copy(aWithChildren));
			}
		}
		return myClone;
	}
	
	protected final LayoutStyle getRowStyle()
	{
		return Styles.tableRow;
	}
	
	protected final void paintRow(Graphics g, int h)
	{
		// A row paints nothing itself.
	}

	public final int measure(ElementWrapper aFrame)
	{
		return getComputedStyle().measure(aFrame);
	}
	
	public final Vector getCells()
	{
		return cells;
	}
	
	/**
	 * Appends a cell element to the row 
	 * @param aCell must be an instance of TableCellElement
	 */
	public final void appendChild(Node aCell)
	{
		insertChild(aCell, cells.size());
	}
	
	/**
	 * Add a cell element at the required position in the row
	 * @param aCell must be an instance of TableCellElement
	 * @param aPos a position from 0 to the newly inserted cell  
	 */
	public final void insertChild(Node aCell, int aPos)
	{
		if(aCell instanceof TableCellElement){
			TableCellElement temp = (TableCellElement)aCell;
			super.insertChild(temp, aPos);
			temp.cellIndex = aPos;
			int total = cells.size();
			for(int i = aPos + 1; i< total; i++) 	// Change Index of each Cell in Row
				getCell(i).cellIndex++;
		} else {
			throw new RuntimeException("Can only add <td> or <th> nodes to a table row");
		}
	}
	
	/**
	 * Removes a cell at specified position and renumbers the cells after it.
	 * @param aPos position of cell to remove
	 */
	public final void removeCell(int aPos)
	{
		cells.removeElementAt(aPos);
		for (int i = aPos; i < cells.size(); i++) {
			getCell(i).cellIndex--;
		}
	}
	
	/**
	 * Gets a cell element at specified position
	 * @param aPos position of cell
	 */
	public final TableCellElement getCell(int aPos)
	{
		return (TableCellElement)cells.elementAt(aPos);
	}
	
	public final TableElement getTable()
	{
		return (TableElement)table;
	}

	public final JsValue getProperty(String aName)
	{
		ScriptHost host = getHost();
		if (host == null) {
			return null;
		} else if (aName.equals("cells")) {
			return Utils.toJsArray(host, cells);
		} else if (aName.equals("rowIndex")) {
			return new JsValue(host, rowIndex);
		} else if (aName.equals("deleteCell") ||
				aName.equals("insertCell")){
			return new JsValue(host, new BoundMethod(host, this, aName));
		} else {
			return super.getProperty(aName);
		}
	}
	
	public final JsValue callMethod(String aName, Vector aArgs) {
		JsValue result;
		return result = invoke(aName, aArgs);
	}
	
	public final JsValue invoke(String aName, Vector aArgs)
	{
		ScriptHost host = getHost();
		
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
			
			// Type 1 appends the cell; type 4 gives its position.
			JsValue temp = (JsValue)aArgs.elementAt(0);
			if(temp.getType() == 1) {
				index = cells.size();
			} else if(temp.getType() == 4){
				JsValue tempNumber = temp.toNumber();
				index = (int)tempNumber.numberValue();
			} else {
				host.throwError("Error", 
						"Object expected.");
			}
			
			TableCellElement newCell = new TableCellElement();
			insertChild(newCell, index);
			invalidate();
			return host.wrapElement(newCell); 
		}

		if(aName.equals("deleteCell")){
			if(aArgs == null || aArgs.size() != 1)
				host.throwError("Error", 
						"Invalid arguments.");
			int index = 0;
			
			JsValue temp = (JsValue)aArgs.elementAt(0);
			if(temp.getType() == 4){
				JsValue tempNumber = temp.toNumber();
				index = (int)tempNumber.numberValue();
			} else {
				host.throwError("Error", 
						"Object expected.");
			}
			
			removeCell(index);
			invalidate();
			return host.voidResult;
		}
		return super.invoke(aName, aArgs);
	
	}
	
	public final boolean isResizable()
	{
		return false;
	}
	
}
