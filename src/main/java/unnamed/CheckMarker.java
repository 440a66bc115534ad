/*
 * Supplies the checkbox behaviour of a FormControl and keeps no state of its own. It reads and
 * writes the owner's checked flag, reports the checked value only while the box is checked, and
 * draws a tick over the box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class CheckMarker implements ControlMarker
{
	private final FormControl owner;
	
	protected CheckMarker(FormControl aOwner)
	{
		owner = aOwner;
	}
	
	public final String getText()
	{
		if (owner.checked) {
			return owner.getCheckedValue();
		}
		return null;
	}
	
	public final void reset()
	{
		owner.prefWidth = 0x9;
		owner.prefHeight = 0x9;
	}
	
	public void drawMarker(Graphics g)
	{
		if (owner.checked) {
			// Tick anchor: for a 9x9 box at left 10, top 20, xpos = 10 + 4 - 1 = 13 and ypos = 20
			// + 4 + 3 = 27.
			int xpos = owner.metrics.left + owner.metrics.width / 2 - 1,
				ypos = owner.metrics.top + owner.metrics.height / 2 + 3;
			FormControl.drawBox(owner, g);
			// Tick mark, two pixels thick
			g.drawLine(xpos, ypos, xpos - 2, ypos - 2);
			g.drawLine(xpos, ypos - 1, xpos - 1, ypos - 2);
			g.drawLine(xpos, ypos, xpos + 4, ypos - 4);
			g.drawLine(xpos, ypos - 1, xpos + 4, ypos - 5);
		}
	}
	
	public final boolean press()
	{
		owner.setChecked(!owner.checked);
		return false;
	}
	
	public final void release()
	{
		// Restores defaultChecked, which undoes every toggle made by press.
		owner.setChecked(owner.defaultChecked);
	}
	
	public final LayoutStyle getStyle()
	{
		return Styles.checkMarker;
	}
	
	public boolean acceptsKey(int aKeyCode)
	{
		return aKeyCode != 0 &&
				aKeyCode != BaseCanvas.keyFire;
	}
}
