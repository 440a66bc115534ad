package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Leaf node that draws a single line of text from a char array captured at construction.
 */
public final class TextLabel extends VisualNode {

	private char[] chars;

	/** 
	 * @param string
	 *            A string for this component to display.
	 */
	public TextLabel(String string) {
		this(string, null);
	}

	/**
	 * defStyle is ignored here; the style comes from getDefaultStyle.
	 */
	private TextLabel(String string, Style defStyle) {
		chars = string.toCharArray();
	}

	protected final Style getDefaultStyle() {
		return DefaultStyles.textStyle;
	}

	/**
	 * Copies made this way do not set chars, so they measure zero width and draw nothing.
	 */
	private TextLabel(TextLabel that) {
		super(that);
	}

	public final VisualNode copy(boolean complete) {
		return new TextLabel(this);
	}

	public final void layout(LayoutContext ctx, boolean completed) {
		ComputedStyle style = getComputedStyle();
		Font f = style.font;
		// An explicit line height takes priority over the font height.
		width = chars == null ? 0 : f.charsWidth(chars, 0, chars.length);
		height = style.hasLineHeight ? style.lineHeight : f.getHeight();
		super.layout(ctx, completed);
	}

	public final void paint(Graphics g, int ox) {
		applyClip(g);

		if (chars == null)
			return;

		char[] chars = this.chars;
		int n = this.chars.length;
		int x = box.innerX;
		int y = box.innerY;
		int width = box.innerWidth;

		if (g == null || chars == null)
			return;
		String meth = getTextAlign();
		// The alignment strings are compared by reference, so getTextAlign must return these exact
		// literals. Any other value draws nothing. The anchors are Graphics LEFT|TOP, RIGHT|TOP
		// and HCENTER|TOP.
		if (meth == "left")
			g.drawChars(chars, 0, n, x, y, 20);
		else if (meth == "right")
			g.drawChars(chars, 0, n, x + width, y, 24);
		else if (meth == "center")
			g.drawChars(chars, 0, n, x + width / 2, y, 17);
	}

	public final void applyStyle(Style style) {
	}

	public final void documentChanged() {
	}

	public final void attributeChanged(int index, Object object) {
		super.attributeChanged(index, object);
	}

	public final void stateChanged(short m) {
	}

	public final void updateStyle() {
		super.updateStyle();
		ScriptHost parent;
		// The background comes from the parent's entry 16 when the parent is a StyledElement, and
		// otherwise from the default background color.
		Color back_obj = (parent = ((StyleNode) styleSource).getParent()) instanceof StyledElement ? (Color) parent
				.getEntry(16) : null;
		box.backgroundColor = back_obj != null ? back_obj.getValue() : DefaultStyles.backgroundColor.getValue();
	}

	protected final void paintBackground(Graphics g) {
		// Transparent backgrounds skip the fill so the content behind stays visible.
		if (box.backgroundColor != Color.TRANSPARENT.getValue()) {
			g.setColor(box.backgroundColor);
			g.fillRect(box.outerX, box.outerY, box.outerWidth, box.outerHeight);
		}
	}

	protected final Object getValueAt(int x, boolean isRight) {
		if (styleSource == null)
			toString();
		return !isRight ? styleSource.getEntry(x) : styleSource.getItem(x);
	}

}
