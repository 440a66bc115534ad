package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The body of a page and the root of its element tree. It knows the page that built it and the
 * screen showing it, lays the tree out over the screen, and paints it in three passes: the
 * background, the boxes in the flow, and on top the positioned boxes and the focus highlight.
 */
public class PageDocument extends InlineElement {
    /** The page that built this document. */
    public final HistoryEntry page;
    /** The screen showing the page; set by HistoryEntry.attach. */
    public BrowserScreen screen;
    /** Every element of the tree but text after the last layout, in tree order; hit tests start at the end. */
    public Vector elements = new Vector();
    /** True while the screen paints the document. */
    public boolean painting;
    private LineBoxLayout lineBoxLayout;
    private int elementCount;
    private int contentHeight;

    public PageDocument(HistoryEntry page) {
        this.page = page;
        tagName = "BODY";
    }

    /** The number of nodes the page was built with, used to size the screen's focus list. */
    public void setElementCount(int count) {
        elementCount = count;
    }

    public int getElementCount() {
        return elementCount;
    }

    /** The line layout shared by every block of the document. */
    public LineBoxLayout getLineBoxLayout() {
        if (lineBoxLayout == null) {
            // The layout is made on first use. screen must already be set by HistoryEntry.attach.
            lineBoxLayout = new LineBoxLayout(screen.getScriptContext());
        }
        return lineBoxLayout;
    }

    public PageDocument getLayouter() {
        return this;
    }

    /** Lays the tree out and lists its elements for hit tests. */
    public void layout(LayoutContext context, boolean grow) {
        super.layout(context, grow);
        // The list is rebuilt after each layout, so hit tests never see elements from an older
        // tree.
        elements.removeAllElements();
        addElements(this);
    }

    public void doLayout() {
        layout(null, true);
    }

    /**
     * This is pre-order: a parent comes before its descendants, so a scan from the end tests inner
     * elements before the elements that hold them.
     */
    private void addElements(PageElement parent) {
        for (int i = 0; i < parent.children.size(); i++) {
            PageElement child = (PageElement) parent.children.elementAt(i);
            if (child instanceof TextNode) {
                // The text node's own children are skipped along with it.
                continue; // text and its labels are hit through the element that holds them
            }
            elements.addElement(child);
            addElements(child);
        }
    }

    /**
     * Finds how far the content reaches down the page: the lowest bottom edge of the body and of
     * the given elements, or of the body's children (positioned ones too) when the list is null.
     */
    public void measure(Vector list) {
        if (list == null) {
            list = children;
        }
        // Starting at the body's bottom keeps contentHeight from ever being less than the body's
        // border box.
        int bottom = getOriginY() + getBorderHeight();
        for (int i = 0; i < list.size(); i++) {
            PageElement el = (PageElement) list.elementAt(i);
            int elBottom = el.getOriginY() + el.getBorderHeight();
            if (elBottom > bottom) {
                bottom = elBottom;
            }
        }
        // Only measure sets contentHeight. Before the first call it is 0, and getContentHeight
        // falls back to height.
        contentHeight = bottom;
    }

    /** The height the page scrolls over, as found by the last measure; at least the body's. */
    public int getContentHeight() {
        // Example: height 400 and contentHeight 650 give 650.
        return Math.max(height, contentHeight);
    }

    public void setPainting(boolean painting) {
        this.painting = painting;
    }

    /** Fills the area being painted with the body's background colour, white when it has none. */
    public void paintBackground(Graphics g) {
        Object color = getStyleProperty(LayoutStyle.BACKGROUND_COLOR);
        // A missing, non-colour or transparent background paints white.
        if (color instanceof StyleValue && color != StyleValue.TRANSPARENT) {
            g.setColor(((StyleValue) color).getColor());
        } else {
            g.setColor(0xFFFFFF);
        }
        g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
    }

    /** Paints the children in the flow, in tree order. */
    public void paintBody(Graphics g) {
        for (int i = 0; i < children.size(); i++) {
            PageElement child = (PageElement) children.elementAt(i);
            // Absolute children are skipped here and painted by paintForeground, so each direct
            // child is painted exactly once.
            if (!child.layoutNode().absolute) {
                child.render(g, 0);
            }
        }
    }

    /**
     * Paints the absolutely positioned children over the flow, then the highlight of the focused
     * element. An item of an open soft-key menu is highlighted by its bar instead.
     */
    public void paintForeground(Graphics g) {
        for (int i = 0; i < children.size(); i++) {
            PageElement child = (PageElement) children.elementAt(i);
            if (child.layoutNode().absolute) {
                child.render(g, 0);
            }
        }
        PageElement focused = screen.focusedElement;
        // Menu items are highlighted by their bar, so they are skipped here.
        if (focused != null && !(focused instanceof MenuItem)) {
            focused.paintHighlight(g);
        }
    }
}
