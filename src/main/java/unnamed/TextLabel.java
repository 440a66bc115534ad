package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Leaf node that draws a single line of text from a char array captured at construction.
 */
public final class TextLabel extends PageElement {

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
	private TextLabel(String string, LayoutStyle defStyle) {
		chars = string.toCharArray();
	}

	protected final LayoutStyle getDefaultStyle() {
		return Styles.textStyle;
	}

	/**
	 * A copy shows the same characters.
	 */
	private TextLabel(TextLabel source) {
		super(source);
		chars = source.chars;
	}

	public final PageElement copy(boolean deep) {
		return new TextLabel(this);
	}

	public final void layout(LayoutContext ctx, boolean grow) {
		LayoutStyle style = getComputedStyle();
		Font f = style.font;
		// An explicit line height takes priority over the font height.
		width = chars == null ? 0 : f.charsWidth(chars, 0, chars.length);
		height = style.hasLineHeight ? style.lineHeight : f.getHeight();
		super.layout(ctx, grow);
	}

	public final void paint(Graphics g, int depth) {
		applyClip(g);
		applyColorAndFont(g);

		if (chars == null)
			return;

		int n = this.chars.length;
		int x = metrics.innerX;
		int y = metrics.innerY;
		int width = metrics.innerWidth;

		if (g == null || chars == null)
			return;
		String align = getTextAlign();
		// The alignment strings are compared by reference, so getTextAlign must return these exact
		// literals. Any other value draws nothing. The anchors are Graphics LEFT|TOP, RIGHT|TOP
		// and HCENTER|TOP.
		if (align == "left")
			g.drawChars(chars, 0, n, x, y, 20);
		else if (align == "right")
			g.drawChars(chars, 0, n, x + width, y, 24);
		else if (align == "center")
			g.drawChars(chars, 0, n, x + width / 2, y, 17);
	}

	public final void applyStyle(LayoutStyle style) {
	}

	public final void documentChanged() {
	}

	public final void propertyChanged(int code, Object value) {
		super.propertyChanged(code, value);
	}

	public final void stateChanged(short oldFlags) {
	}

	public final void updateStyle() {
		super.updateStyle();
		NodeRef sourceParent;
		// The background comes from the parent's entry 16 when the parent is a PageElement, and
		// otherwise from the default background color.
		StyleValue background = (sourceParent = styleSource.getParent()) instanceof PageElement ? (StyleValue) sourceParent
				.getEntry(LayoutStyle.BACKGROUND_COLOR) : null;
		metrics.backgroundColor = background != null ? background.getColor() : Styles.backgroundColor.getColor();
	}

	protected final void paintBackground(Graphics g) {
		// Transparent backgrounds skip the fill so the content behind stays visible.
		if (metrics.backgroundColor != StyleValue.TRANSPARENT.getColor()) {
			g.setColor(metrics.backgroundColor);
			g.fillRect(metrics.outerX, metrics.outerY, metrics.outerWidth, metrics.outerHeight);
		}
	}

	/**
	 * A label resolves its values as the node it shows the text of.
	 */
	protected final Object lookupProperty(int code, boolean inherited) {
		if (styleSource == null)
			toString();
		return styleSource.lookupProperty(code, inherited);
	}

	/**
	 * The style source is the text node the label belongs to.
	 */
	protected final PageElement findStyleSource() {
		return parent;
	}

}
