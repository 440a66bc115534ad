package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A check mark implement for round check box
 */
public final class CirclePainter extends CheckMarker{
	private final FormControl owner;
	
	/**
	 * Set paintee to match for focus paint
	 * @param control form control 
	 */
	protected CirclePainter(FormControl control){
		super(control);
		this.owner = control;
	}
	
	/**
	 * Implement for select the center of RadioButton
	     * {@inheritDoc}
	     */
	    public final boolean acceptsKey(int keyCode) {
	        // Key code 0 and the fire key both select this button and return false; every other
	        // key returns true.
	        if (keyCode == 0 || keyCode == BaseCanvas.keyFire) {
	            // setChecked runs only on a change, so repeated presses on a checked button do
	            // nothing.
	            if (!owner.checked) {
	                owner.setChecked(true);
	            }
	            return false;
	        }
	        return true;       
	    }
	
	/**
	 * Paint selected radio button 
	 * @param g Graphics object
	 */
	public final void drawMarker(Graphics g){
		if (owner.checked) {
            int x = owner.metrics.x;
            int y = owner.metrics.y;
            int w = owner.metrics.width;
            int h = owner.metrics.height;
            FormControl.applyMarkerColor(owner,g);
            // The outline and the fill share one inset rectangle. For example, a 12x12 box at
            // (x,y) gives a 9x9 circle at (x+1,y+1).
            g.drawArc(x + 1, y + 1, w - 3, h - 3, 0, 360);
            g.fillArc(x + 1, y + 1, w - 3, h - 3, 0, 360);
        }		
	}
	
	/**
	 * Paint RoundCheckBox
	 * @param g Graphics object for paint
	 * @param x horizontal position for round 
	 * @param y vertical position for round
	 * @param right right position
	 * @param bottom bottom position
	 */
	public final void paintCircle(Graphics g, int x, int y, int right, int bottom) {
	       
	    g.setColor(owner.metrics.borderColor);
	
	    // The ring starts one pixel before x and y and reaches right and bottom. For example, x=10
	    // and right=20 give a width of 11.
	    g.drawArc(x - 1, y - 1, right - (x - 1), bottom - (y - 1), 0, 360);
	}
	
	/**
	 * Paint the focus area inner of radio button
	 * @param g Graphics object for paint
	 */
	public final void paintFocus(Graphics g){
		// A transparent focus colour paints nothing.
		if(owner.metrics.focusColor != StyleValue.TRANSPARENT.getColor()){
			g.setColor(owner.metrics.focusColor);
			// Only the left and top edges grow by one pixel. For example, focusX=5 and
			// focusWidth=10 fill 4..15 instead of 5..15.
			g.fillArc(owner.metrics.focusX-1,owner.metrics.focusY-1,owner.metrics.focusWidth+1,owner.metrics.focusHeight+1, 0, 360);		
		}
	}
}
