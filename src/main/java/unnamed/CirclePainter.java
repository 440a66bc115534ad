package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A check mark implement for round check box
 */
public final class CirclePainter extends CheckMarker{
	private final FormControl owner;
	
	/**
	 * Set paintee to match for focus paint
	 * @param ctl_ form control 
	 */
	protected CirclePainter(FormControl ctl_){
		super(ctl_);
		this.owner = ctl_;
	}
	
	/**
	 * Implement for select the center of RadioButton
	     * {@inheritDoc}
	     */
	    public final boolean acceptsKey(int keyCode1) {
	        if (keyCode1 == 0 || keyCode1 == BaseCanvas.keyFire) {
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
            g.drawArc(x + 1, y + 1, w - 3, h - 3, 0, 360);
            g.fillArc(x + 1, y + 1, w - 3, h - 3, 0, 360);
        }		
	}
	
	/**
	 * Paint RoundCheckBox
	 * @param g Graphics object for paint
	 * @param x horizontal position for round 
	 * @param y vertical position for round
	 * @param r_x right position
	 * @param b_y bottom position
	 */
	public final void paintCircle(Graphics g, int x, int y, int r_x, int b_y) {
	       
	    g.setColor(owner.metrics.borderColor);
	
	    g.drawArc(x - 1, y - 1, r_x - (x - 1), b_y - (y - 1), 0, 360);
	}
	
	/**
	 * Paint the focus area inner of radio button
	 * @param g Graphics object for paint
	 */
	public final void paintFocus(Graphics g){
		if(owner.metrics.focusColor != StyleValue.TRANSPARENT.getColor()){
			g.setColor(owner.metrics.focusColor);
			g.fillArc(owner.metrics.focusX-1,owner.metrics.focusY-1,owner.metrics.focusWidth+1,owner.metrics.focusHeight+1, 0, 360);		
		}
	}
}
