/*
 * Lays out a block's child elements into line boxes and then places each laid-out node on its
 * line. layoutLines feeds every element's layout node through layoutBox into a LineBuilder. It
 * then walks the finished lines to apply horizontal alignment and set node positions from each
 * line's baseline or topline. layoutRelative is a separate pass over relatively positioned nodes.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class LineBoxLayout {

	protected Vector lines;
	protected int currentLine = 0;
	protected int currentY = 0;

	public final void clear() {
		lines.removeAllElements();
		currentLine = 0;
		currentY = 0;
	}

	public LineBoxLayout(LineBoxContext lineBoxContext) {
		lines = new Vector();
	}

	public final LayoutResult layoutLines(LayoutContext block,
		Vector elements, int x, int y, int blockWidth, boolean growToFit) {
		final ElementLayout root = block.blockBox();

		LineBuilder lb = new LineBuilder(this, root, x, x, y, blockWidth);

		Enumeration e = elements.elements();
		while (e.hasMoreElements()) {
			PageElement element = (PageElement)e.nextElement();
			ElementLayout next = element.layoutNode();

			layoutBox(root, lb, next, growToFit);
		}

		lb.breakLine();

		// Without growToFit, the box is only as wide as the builder reports and every line's right
		// edge is pulled in to that edge. With it, the full blockWidth is used and lines keep
		// their own right.
		int boxRight = x + (growToFit ? blockWidth : lb.getWidth());
		Enumeration lineBoxes = lb.getLines().elements();
		while (lineBoxes.hasMoreElements()) {
			LineBox line = (LineBox) lineBoxes.nextElement();

			if (!growToFit)
				line.right = boxRight;

			Vector items = line.items;
			String align = line.align;
			int lineX = line.x;
			int right = line.right;
			int width = line.width;
			int topline = line.topline;
			int baseline = line.baseline;
			boolean applyAlign = true;

			// Debug description of the line box; the result is not used.
			new StringBuffer().append("linebox = { x:").append(line.x)
				.append(", y:").append(line.topline).append(", width:")
				.append(line.width).append(", height:").append(line.height)
				.append(", topline:").append(line.topline).append(", baseline:")
				.append(line.baseline).append(" }").toString();

			int count = items.size();
			if (0 != count) {
				// A line holding a single block node is not aligned, so that block starts at the
				// line's x.
				if (1 == count)
					applyAlign = (!((ElementLayout) items
						.firstElement()).isBlock);
				int nodeX = lineX;
				// Example: lineX 10, right 110 and width 40 give center 100/2 - 20 + 10 = 40 and
				// right 110 - 40 = 70; other align values keep lineX.
				if (true == applyAlign) {
					if (align == "left")
						nodeX = lineX;
					else if (align == "center")
						nodeX = ((right - lineX) / 2 - width / 2 + lineX);
					else if (align == "right")
						nodeX = right - width;
				}
				Enumeration nodes = items.elements();
				while (nodes.hasMoreElements()) {
					ElementLayout node = (ElementLayout) nodes
						.nextElement();
					int leftSpace = node.marginLeft
						+ node.paddingLeft;
					int rightSpace = node.marginRight
						+ node.paddingRight;
					// Left margin and padding are added for every node, positioned or not. Only
					// in-flow nodes are placed and advance nodeX by width plus right margin and
					// padding.
					nodeX += leftSpace;
					int aboveBaseline = node.ascent;
					// Positioned nodes sit at the top of the line; others are placed so that
					// their margin box ends at the baseline, the bottom of the line.
					int nodeY = (node.absolute ? topline
						: baseline - aboveBaseline);
					// Blocks and inline boxes alike are moved to their place with what they hold;
					// positioned nodes were placed by their left and top.
					if (!node.absolute)
						node.setPosition(nodeX, nodeY);
					if (!node.absolute)
						nodeX += (node.width
							+ rightSpace);
				}
			}
		}

		return new LayoutResult(this, x, y, boxRight, y + lb.getHeight());
	}

	public final static void layoutBox(ElementLayout parent, LineBuilder lb,
		ElementLayout l, boolean growToFit) {
		// Nodes with display "none" are skipped entirely.
		if ("none" == l.display)
			;
		else if (l.floated) {
			lb.beginBox(l);
			l.render(lb, growToFit);
			lb.addFloat(l);
		} else if (l.absolute) {
			lb.beginBox(l);
			l.render(lb, growToFit);
			lb.placeOutOfFlow(l);
			lb.addToLine(l);
		} else {
			boolean isBlock = l.isBlock;
			// A block that is not an EmptyElement forces a line break first, unless the current
			// line is still empty.
			if (isBlock && !(l.element instanceof EmptyElement))
				if (!lb.getCurrentLine().isEmpty())
					lb.breakLine();

			// At the start of a line, EmptyElement nodes and whitespace-only text are dropped
			// before beginBox is called.
			if (lb.atLineStart()) {
				if (l.element instanceof EmptyElement)
					return;
				else if (l.element instanceof TextNode) {
					TextNode text = (TextNode) l.element;

					if (text.getText().trim().length() < 1)
						return;
				}
			}

			lb.beginBox(l);
			l.render(lb, growToFit);
			// Non-block nodes that are not InlineElement instances join the line here.
			// InlineElement nodes join only when they are blocks, and every block closes with
			// endBlock on the parent's blockInfo.
			if (!isBlock && !(l.element instanceof InlineElement))
				lb.addToLine(l);
			if (isBlock) {
				if (l.element instanceof InlineElement
					|| l.element instanceof EmptyElement)
					lb.addToLine(l);
				lb.endBlock(parent.blockInfo);
			}
		}
	}

	public final static void layoutRelative(Vector elements) {
		Enumeration e = elements.elements();
		while (e.hasMoreElements()) {
			ElementLayout child = ((PageElement) e.nextElement()).layoutNode();

			if (child.position == "relative") {
				child.element.applyOffsets();
				child.computeBox();
			}
		}
	}
}
