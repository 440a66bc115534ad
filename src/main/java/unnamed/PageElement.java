package unnamed;

import com.rennedor.util.Filter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The base of every node of a page: its place in the tree, its attributes, its style (own,
 * computed and focus), its box, how it is painted, the events it fires and how scripts see it.
 *
 * Geometry is in page coordinates: x, y is the top left corner of the content box and width,
 * height its size; the layout node adds the paddings, borders and margins around it.
 */
public abstract class PageElement implements NativeObject, NodeRef {
    /** The flag bit of an element that has focus. */
    public static final short FOCUS = 1;

    /** The element's own style, as the page or a script set it. */
    public LayoutStyle style;
    /** The computed style; null until it is needed or after a change. */
    public LayoutStyle computedStyle;
    /** Entries that hold while the element has focus, set by setLength and setProperty. */
    protected LayoutStyle focusStyle;
    public PageElement parent;
    public Vector children = new Vector();
    public String tagName;
    protected String id;
    protected String className;
    /** Attribute values by name; an event attribute names a global script function. */
    private Hashtable attributes;
    /** Script functions assigned to event properties (onkeypress ...), by name. */
    private Hashtable handlers;
    protected short flags;
    /** The number of child nodes of the source, a capacity hint. */
    protected int spacing;

    public int x, y, width, height;
    /** The size of a replaced element's content (image, control, text). */
    public int intrinsicWidth, intrinsicHeight;
    public ElementLayout layout;
    public BoxMetrics metrics;
    /** The block the element is laid out in. */
    public LayoutContext context;
    /** The element whose style this one resolves its values with. */
    public PageElement styleSource;
    /** Shown on the page: set for the focus list by LayoutPass. */
    public boolean visible = true;
    public boolean unfocusable;
    public boolean editable;
    /** The page y of the element for the focus list, -1 when it is not shown. */
    int screenY = -1;
    private boolean laidOut;

    protected PageElement() {
    }

    /**
     * A copy of the given element: its tag, style, id, class and attributes. Subclasses copy
     * their own fields.
     */
    protected PageElement(PageElement source) {
        if (source != null) {
            tagName = source.tagName;
            // The own style is shared with the source, not copied; setStyleValue and applyStyle
            // give the copy its own before changing it.
            style = source.style;
            focusStyle = source.focusStyle;
            id = source.id;
            className = source.className;
            if (source.attributes != null) {
                // A new table, so setAttribute on the copy leaves the source's attributes as they
                // are; keys and values themselves are shared.
                attributes = new Hashtable();
                Enumeration e = source.attributes.keys();
                while (e.hasMoreElements()) {
                    Object key = e.nextElement();
                    attributes.put(key, source.attributes.get(key));
                }
            }
        }
    }

    /** A copy of this element, with copies of its children when deep. */
    public abstract PageElement copy(boolean deep);

    /** Adds copies of the children of source to this element. */
    public void copyChildrenFrom(PageElement source) {
        for (int i = 0; i < source.children.size(); i++) {
            add(((PageElement) source.children.elementAt(i)).copy(true));
        }
    }

    // ------------------------------------------------------------------ tree

    public void add(PageElement child) {
        attach(child, children.size());
    }

    public void insertChild(PageElement child, int pos) {
        attach(child, pos);
    }

    /**
     * A node has one parent: it is taken out of its old parent first, so it never sits in two
     * child lists.
     */
    private void attach(PageElement child, int pos) {
        if (child.parent != null) {
            child.parent.removeChild(child);
        }
        // pos must be from 0 to the size of the children, as Vector requires.
        children.insertElementAt(child, pos);
        child.parent = this;
        // Run after the parent is set, so context and style are found from the new place.
        child.documentChanged();
        invalidate();
    }

    public void removeChild(PageElement child) {
        // removeElement returns false for a node that is not a child; nothing then changes and no
        // layout is asked for.
        if (children.removeElement(child)) {
            child.parent = null;
            child.documentChanged();
            invalidate();
        }
    }

    public PageElement getParent() {
        return parent;
    }

    public Vector getChildren() {
        return children;
    }

    /** The body this element is part of, or null when it is not in a page. */
    public PageDocument getDocument() {
        PageElement e = this;
        // The walk starts at this element, so a document returns itself.
        while (e != null && !(e instanceof PageDocument)) {
            e = e.parent;
        }
        return (PageDocument) e;
    }

    public PageDocument getRoot() {
        return getDocument();
    }

    public BrowserScreen getFrame() {
        return HostEnvironment.getHooks();
    }

    public int getLength() {
        return children.size();
    }

    public int getIndex() {
        // -1 for a detached element.
        return parent == null ? -1 : parent.children.indexOf(this);
    }

    public int indexOf(NodeRef node) {
        return children.indexOf(node);
    }

    public Object getItem(int index) {
        return children.elementAt(index);
    }

    /** The computed value of a style property. */
    public Object getEntry(int code) {
        return lookupProperty(code, false);
    }

    /** Tells the element, and the controls inside it, which form they belong to. */
    public void setForm(FormElement form) {
        for (int i = 0; i < children.size(); i++) {
            ((PageElement) children.elementAt(i)).setForm(form);
        }
    }

    // ------------------------------------------------------------------ attributes

    public void setId(String id) {
        this.id = id;
        // Without a computed style there is nothing to redo; the new id is used when the style is
        // first computed.
        if (computedStyle != null) {
            restyle();
            invalidate();
        }
    }

    public String getId() {
        return id;
    }

    /** A new class matches the page's rules again. */
    public void setClassName(String className) {
        this.className = className;
        if (computedStyle != null) {
            restyle();
            invalidate();
        }
    }

    public String getClassName() {
        return className;
    }

    public String getTagName() {
        return tagName;
    }

    public void setAttribute(String name, String value) {
        if (attributes == null) {
            attributes = new Hashtable();
        }
        attributes.put(name, value);
    }

    public String getAttribute(String name) {
        return attributes == null ? null : (String) attributes.get(name);
    }

    /** The child-node count of the source; a capacity hint with no visual effect. */
    public void setSpacing(int count) {
        spacing = count;
        // A hint only: ensureCapacity does nothing for a count at or below the current capacity.
        children.ensureCapacity(count);
    }

    // ------------------------------------------------------------------ style

    public void setStyle(LayoutStyle style) {
        this.style = style;
        if (computedStyle != null) {
            restyle();
            invalidate();
        }
    }

    public LayoutStyle getOwnStyle() {
        return style;
    }

    /**
     * Sets the state bits (0, or FOCUS) and computes the style: the page's rules, and its focus
     * rules while focused, over the inherited values.
     */
    public void setFlags(short flags) {
        // The style is always computed again, even when the flags are unchanged; only a change of
        // the focus bit invalidates the layout.
        short old = this.flags;
        this.flags = flags;
        restyle();
        stateChanged(old);
    }

    public boolean isFocused() {
        return (flags & FOCUS) != 0;
    }

    /** A change of focus needs a new layout, since the focus look may change the font. */
    protected void stateChanged(short oldFlags) {
        // The XOR keeps just the bits that changed: old 1, new 0 gives 1, so the focus bit flipped
        // and the page is laid out again; 1 to 1 gives 0.
        if (((oldFlags ^ flags) & FOCUS) != 0) {
            invalidate();
        }
    }

    /** Sets a length of the element's focus look. */
    public void setLength(int code, int unit, int value) {
        if (focusStyle == null) {
            focusStyle = new LayoutStyle();
        }
        focusStyle.setLength((short) 0x4000, code, unit, value);
        // While not focused, the value is only stored and takes effect at the next focus.
        if (isFocused()) {
            propertyChanged(code, focusStyle.getValue(code));
        }
    }

    /** Sets a keyword or colour of the element's focus look. */
    public void setProperty(int code, Object value) {
        if (focusStyle == null) {
            focusStyle = new LayoutStyle();
        }
        focusStyle.setValue((short) 0x4000, code, value);
        if (isFocused()) {
            propertyChanged(code, value);
        }
    }

    /** Sets a property of the element's own style, as a script does through style. */
    void setStyleValue(int code, Object value) {
        // The own style may be shared with a copy made by the copy constructor, so it is
        // duplicated and replaced rather than changed in place; the other element keeps its value.
        LayoutStyle s = style == null ? new LayoutStyle() : style.duplicate();
        s.setValue((short) 0x4000, code, value);
        style = s;
        propertyChanged(code, value);
    }

    /** The built-in style of the tag. */
    protected LayoutStyle getDefaultStyle() {
        return tagName == null ? null : Styles.forTag(tagName);
    }

    /** Merges declared entries into the element's own style. */
    public void applyStyle(LayoutStyle declared) {
        // Duplicated for the same reason as in setStyleValue: a copied element may share this
        // style object.
        LayoutStyle s = style == null ? new LayoutStyle() : style.duplicate();
        s.merge(declared);
        setStyle(s);
    }

    public LayoutStyle getComputedStyle() {
        if (computedStyle == null) {
            resolveStyle();
        }
        return computedStyle;
    }

    /**
     * Makes sure the layout context, the style source and the computed style are there.
     */
    public void resolveStyle() {
        if (context == null) {
            context = getLayoutContext();
        }
        if (styleSource == null) {
            styleSource = findStyleSource();
        }
        if (computedStyle == null) {
            applyFontStyle();
        }
    }

    /** The element whose values this one resolves with: itself. */
    protected PageElement findStyleSource() {
        return this;
    }

    /**
     * Computes the style: the parent's inherited values, the tag style, the page's rules, the
     * own style and, while focused, the focus rules and the element's focus look.
     */
    protected void applyFontStyle() {
        // Asking the parent first computes the ancestors top down when they have no computed style
        // yet.
        LayoutStyle parentStyle = parent != null ? parent.getComputedStyle() : null;
        PageDocument doc = getDocument();
        // A detached element has no document and takes the rules of the current history page.
        HistoryEntry page = doc != null ? doc.page : HistoryStack.current();
        LayoutStyle[] rules = page != null ? page.styleRules : null;
        LayoutStyle[] focusRules = page != null ? page.focusStyleRules : null;
        computedStyle = LayoutStyle.compute(computedStyle, getDefaultStyle(), style, rules, focusRules,
                isFocused(), id, className, tagName, parentStyle);
        // Merged last, so the element's own focus look wins over the page's focus rules.
        if (isFocused() && focusStyle != null) {
            computedStyle.merge(focusStyle);
        }
        computedStyle.bind(this);
    }

    /**
     * Computes the style again and takes the colours of the box from it.
     */
    public void updateStyle() {
        // Cleared so the style is computed anew even when one is there.
        computedStyle = null;
        resolveStyle();
        LayoutStyle cs = computedStyle;
        if (metrics == null) {
            metrics = new BoxMetrics();
        }
        metrics.backgroundColor = cs.getColor(LayoutStyle.BACKGROUND_COLOR);
        // The box takes only the top border colour; each side's colour is read again when the
        // borders are painted.
        metrics.borderColor = cs.getColor(LayoutStyle.BORDER_TOP_COLOR);
        metrics.focusColor = cs.getColor(LayoutStyle.COLOR);
        metrics.align = getTextAlign();
        resetLayout();
    }

    /** The style of this element and of everything inside it is computed again. */
    void restyle() {
        // The parent is computed before its children, since each child's computed style reads the
        // parent's; the other order would give the children stale inherited values.
        updateStyle();
        for (int i = 0; i < children.size(); i++) {
            ((PageElement) children.elementAt(i)).restyle();
        }
    }

    /** Whether the element paints a background of its own. */
    public boolean hasActiveStyle() {
        // False before the first updateStyle, when there are no metrics yet.
        return metrics != null && metrics.backgroundColor != StyleValue.TRANSPARENT.getColor();
    }

    /**
     * A moved element takes its context and style from its new place.
     */
    public void syncState() {
        // Only a change of context clears anything; the style source is kept.
        if (parent != null && context != getLayoutContext()) {
            context = null;
            computedStyle = null;
        }
    }

    /**
     * The element was attached to or detached from a tree: what depends on its place is found
     * again, here and inside.
     */
    public void documentChanged() {
        // Descendants inherit from this element, so their context and style are reset too.
        context = null;
        computedStyle = null;
        styleSource = null;
        for (int i = 0; i < children.size(); i++) {
            ((PageElement) children.elementAt(i)).documentChanged();
        }
    }

    /** The layout node takes the new style values. */
    public void resetLayout() {
        if (layout != null) {
            layout.readStyle();
        }
    }

    /** A style property changed: the style is computed again and the page laid out again. */
    public void propertyChanged(int code, Object value) {
        // The code and value are not used: the whole subtree is restyled for any property.
        restyle();
        invalidate();
    }

    /** The text as shown; no text transformation is supported. */
    public String transformText(String text) {
        return text;
    }

    public Object getStyleProperty(int code) {
        return lookupProperty(code, false);
    }

    public Object getInheritedProperty(int code) {
        return lookupProperty(code, true);
    }

    /**
     * The computed value of a property. The computed style holds the inherited values too, so
     * both ways give the same value here; text resolves through its context.
     */
    protected Object lookupProperty(int code, boolean inherited) {
        return getComputedStyle().getValue(code);
    }

    public Font getFont() {
        return getComputedStyle().font;
    }

    /** The line height in pixels: the line-height property, else the font height. */
    public int getLineHeight() {
        LayoutStyle cs = getComputedStyle();
        // Without a line-height value, the font height is used.
        return cs.hasLineHeight ? cs.lineHeight : cs.font.getHeight();
    }

    public String getVerticalAlign() {
        return (String) getStyleProperty(LayoutStyle.VERTICAL_ALIGN);
    }

    /** The text-align keyword, "left" when unset. */
    public String getTextAlign() {
        String align = (String) getStyleProperty(LayoutStyle.TEXT_ALIGN);
        return align == null ? "left" : align;
    }

    /** Whether the element is laid out as a block of its own. */
    public boolean isBlockLevel() {
        String d = getComputedStyle().display;
        // The strings are compared by reference, so the display value must be the same interned
        // instance as the literal; an equal string built at run time would not match.
        return d == "block" || d == "table" || d == "list-item";
    }

    public boolean hasLayout() {
        return isBlockLevel();
    }

    /** Whether the element and its ancestors are displayed and the element is not hidden. */
    public boolean isVisible() {
        // Display none on any ancestor hides the element; visibility is read from this element's
        // computed style only.
        for (PageElement e = this; e != null; e = e.parent) {
            if (e.getComputedStyle().display == "none") {
                return false;
            }
        }
        return getStyleProperty(LayoutStyle.VISIBILITY) != "hidden";
    }

    // ------------------------------------------------------------------ layout

    public ElementLayout layoutNode() {
        if (layout == null) {
            layout = new ElementLayout(this);
        }
        return layout;
    }

    /** The block the element is laid out in: its parent. */
    public LayoutContext getLayoutContext() {
        return parent instanceof LayoutContext ? (LayoutContext) parent : null;
    }

    /**
     * Sizes the element in a line: the content size is the intrinsic size.
     */
    public void measure(LineBuilder lb, boolean grow) {
        // The content box takes the intrinsic size before layout, so a leaf keeps it.
        width = intrinsicWidth;
        height = intrinsicHeight;
        layout(getLayoutContext(), grow);
    }

    /**
     * Lays the element out in the given context. A leaf keeps the size it has; containers lay
     * out their children.
     */
    public void layout(LayoutContext ctx, boolean grow) {
        if (ctx != null) {
            context = ctx;
        }
        // getLeft, getTop and contains give -1 or false until the first layout.
        laidOut = true;
    }

    /** Sets the position of the content box; the children stay where they are. */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Moves the element and everything inside it. */
    public void translate(int dx, int dy) {
        x += dx;
        y += dy;
        for (int i = 0; i < children.size(); i++) {
            ((PageElement) children.elementAt(i)).translate(dx, dy);
        }
    }

    /** Moves a relatively positioned element by its left and top lengths. */
    public void applyOffsets() {
        Object left = getStyleProperty(65588);
        Object top = getStyleProperty(65591);
        // auto and anything that is not a length give no offset.
        int dx = left instanceof CssLength && left != Styles.AUTO ? toPixels((CssLength) left) : 0;
        int dy = top instanceof CssLength && top != Styles.AUTO ? toPixels((CssLength) top) : 0;
        translate(dx, dy);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPositionX() {
        return x;
    }

    public int getPositionY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getContentWidth() {
        return width;
    }

    public int getContentHeight() {
        return height;
    }

    /** The left edge of the border box. */
    public int getOriginX() {
        return layout == null ? x : x - layout.paddingLeft;
    }

    /** The top edge of the border box. */
    public int getOriginY() {
        return layout == null ? y : y - layout.paddingTop;
    }

    /** The width of the border box. */
    int getBorderWidth() {
        return layout == null ? width : width + layout.paddingLeft + layout.paddingRight;
    }

    /** The height of the border box. */
    int getBorderHeight() {
        return layout == null ? height : height + layout.paddingTop + layout.paddingBottom;
    }

    /** The page x of the border box, -1 when the element is not laid out. */
    public int getLeft() {
        return laidOut ? getOriginX() : -1;
    }

    /** The page y of the border box, -1 when the element is not laid out. */
    public int getTop() {
        return laidOut ? getOriginY() : -1;
    }

    public int getScreenY() {
        return screenY;
    }

    public boolean isFixed() {
        return getStyleProperty(65589) == "fixed";
    }

    public int toPixels(CssLength length) {
        return length.toPixels(getLayoutContext());
    }

    /** Whether the page point is inside the border box. */
    public boolean contains(int px, int py) {
        int ox = getOriginX();
        int oy = getOriginY();
        // An element not yet laid out contains no point.
        return laidOut && px >= ox && px < ox + getBorderWidth() && py >= oy && py < oy + getBorderHeight();
    }

    /**
     * Adds the elements the filter accepts (all with no filter), in tree order; what is not
     * displayed is skipped.
     */
    public void collect(Vector found, Filter filter) {
        // A subtree not displayed is skipped whole, even where the filter would accept a
        // descendant.
        if (getComputedStyle().display == "none") {
            return;
        }
        if (filter == null || filter.accept(this)) {
            found.addElement(this);
        }
        for (int i = 0; i < children.size(); i++) {
            ((PageElement) children.elementAt(i)).collect(found, filter);
        }
    }

    /**
     * The page needs a new layout: the document's layout is marked invalid and the screen
     * rebuilds its focus list and content height.
     */
    public void invalidate() {
        PageDocument doc = getDocument();
        // A detached element marks nothing; it is laid out when it is attached.
        if (doc == null) {
            return;
        }
        if (doc.layout != null) {
            doc.layout.invalid = true;
        }
        BrowserScreen screen = HostEnvironment.getHooks();
        if (screen != null) {
            screen.layoutDirty = true;
            screen.styleDirty = true;
            screen.listDirty = true;
        }
    }

    public String toString() {
        // Resolves the style and makes the layout node as a side effect, so printing an element
        // changes its state.
        resolveStyle();
        layoutNode();
        return tagName;
    }

    // ------------------------------------------------------------------ painting

    /**
     * Paints the element when it is not hidden (background and borders, then its content),
     * then its children. The clip is restored after each part.
     */
    public void render(Graphics g, int depth) {
        // Display none skips the element and its whole subtree, unlike visibility.
        if (getComputedStyle().display == "none") {
            return;
        }
        // The metrics are made on the first paint.
        if (metrics == null) {
            updateStyle();
        }
        updateMetrics();
        // The clip is saved first because paint may narrow it with applyClip; restoring it keeps
        // the next part and the siblings from being cut.
        Rect clip = Utils.getClip(g);
        // A hidden element still paints its children, since a child may set its own visibility
        // back to visible.
        if (getStyleProperty(LayoutStyle.VISIBILITY) != "hidden") {
            paintBackground(g);
            paint(g, depth);
            Utils.setClip(g, clip);
        }
        paintChildren(g, depth + 1);
        Utils.setClip(g, clip);
    }

    /** Fills the boxes of the metrics from the current geometry. */
    void updateMetrics() {
        ElementLayout l = layoutNode();
        BoxMetrics m = metrics;
        m.x = m.left = m.innerX = x;
        m.y = m.top = m.innerY = y;
        m.width = m.innerWidth = width;
        m.height = height;
        m.outerX = x - l.paddingLeft;
        m.outerY = y - l.paddingTop;
        m.outerWidth = width + l.paddingLeft + l.paddingRight;
        m.outerHeight = height + l.paddingTop + l.paddingBottom;
        // The focus frame goes round the border box, one pixel outside it.
        m.focusX = m.outerX - 1;
        m.focusY = m.outerY - 1;
        m.focusWidth = m.outerWidth + 2;
        m.focusHeight = m.outerHeight + 2;
    }

    /** The element's own content; a container has none, its children paint theirs. */
    public void paint(Graphics g, int depth) {
    }

    protected void paintChildren(Graphics g, int depth) {
        for (int i = 0; i < children.size(); i++) {
            ((PageElement) children.elementAt(i)).render(g, depth);
        }
    }

    /** Fills the border box with the background colour and draws the four borders. */
    protected void paintBackground(Graphics g) {
        BoxMetrics m = metrics;
        // A transparent background is not filled, so what lies behind shows.
        if (m.backgroundColor != StyleValue.TRANSPARENT.getColor()) {
            g.setColor(m.backgroundColor);
            g.fillRect(m.outerX, m.outerY, m.outerWidth, m.outerHeight);
        }
        int right = m.outerX + m.outerWidth;
        int bottom = m.outerY + m.outerHeight;
        paintBorder(g, LayoutStyle.BORDER_TOP_COLOR, m.outerX, m.outerY, m.outerWidth, true);
        paintBorder(g, LayoutStyle.BORDER_LEFT_COLOR, m.outerX, m.outerY, m.outerHeight, false);
        // Top and left start at the origin; bottom and right are moved in by their own widths so
        // they lie inside the box. With outerY 10, outerHeight 20 and a bottom width of 2, rows 28
        // and 29 are drawn.
        int w = borderWidth(LayoutStyle.BORDER_BOTTOM_COLOR);
        paintBorder(g, LayoutStyle.BORDER_BOTTOM_COLOR, m.outerX, bottom - w, m.outerWidth, true);
        w = borderWidth(LayoutStyle.BORDER_RIGHT_COLOR);
        paintBorder(g, LayoutStyle.BORDER_RIGHT_COLOR, right - w, m.outerY, m.outerHeight, false);
    }

    /**
     * The width of a border side given by its colour code (the style and width codes follow
     * it), 0 when the side has no style or the style is none.
     */
    int borderWidth(int colorCode) {
        Object borderStyle = getStyleProperty(colorCode + 1);
        Object w = getStyleProperty(0x10000 | (colorCode + 2));
        if (borderStyle == null || borderStyle == "none" || !(w instanceof CssLength)) {
            return 0;
        }
        return toPixels((CssLength) w);
    }

    /** Draws one border side, solid or dotted, from x, y along its length. */
    private void paintBorder(Graphics g, int colorCode, int bx, int by, int length, boolean horizontal) {
        int w = borderWidth(colorCode);
        if (w <= 0) {
            return;
        }
        int color = getComputedStyle().getColor(colorCode);
        if (color == StyleValue.TRANSPARENT.getColor()) {
            return;
        }
        g.setColor(color);
        boolean dotted = getStyleProperty(colorCode + 1) == "dotted";
        // One line per pixel of border width, each one pixel further in.
        for (int i = 0; i < w; i++) {
            if (!dotted) {
                if (horizontal) {
                    // drawLine includes both end points, hence the -1: length 5 from x 0 ends at x
                    // 4.
                    g.drawLine(bx, by + i, bx + length - 1, by + i);
                } else {
                    g.drawLine(bx + i, by, bx + i, by + length - 1);
                }
            } else {
                // A dotted side sets every other pixel: length 5 gives pixels 0, 2 and 4.
                for (int p = 0; p < length; p += 2) {
                    if (horizontal) {
                        g.drawLine(bx + p, by + i, bx + p, by + i);
                    } else {
                        g.drawLine(bx + i, by + p, bx + i, by + p);
                    }
                }
            }
        }
    }

    /** Frames the focus box, just outside the border box, to show focus. */
    public void paintHighlight(Graphics g) {
        paintBox(g, metrics.focusX, metrics.focusY, metrics.focusX + metrics.focusWidth,
                metrics.focusY + metrics.focusHeight);
    }

    /** Draws a frame in the focus colour from left, top to right, bottom (exclusive). */
    public void paintBox(Graphics g, int left, int top, int right, int bottom) {
        g.setColor(metrics.focusColor);
        // drawRect covers width + 1 pixels, so the -1 keeps right exclusive: left 0, right 10
        // draws columns 0 to 9.
        g.drawRect(left, top, right - left - 1, bottom - top - 1);
    }

    /** What is drawn over the page for the focused element; an element has nothing to add. */
    public void paintOverlay(Graphics g, int sides) {
    }

    /** Limits drawing to the border box. */
    public void applyClip(Graphics g) {
        g.clipRect(metrics.outerX, metrics.outerY, metrics.outerWidth, metrics.outerHeight);
    }

    public void applyColorAndFont(Graphics g) {
        LayoutStyle cs = getComputedStyle();
        int color = cs.getColor(LayoutStyle.COLOR);
        // A transparent text colour is drawn as 0.
        g.setColor(color == StyleValue.TRANSPARENT.getColor() ? 0 : color);
        g.setFont(cs.font);
    }

    /** Draws a string at the top of a box of the given width, placed by text-align. */
    public void drawText(Graphics g, String s, int tx, int ty, int w) {
        String align = getTextAlign();
        if (align == "right") {
            g.drawString(s, tx + w, ty, Graphics.TOP | Graphics.RIGHT);
        } else if (align == "center") {
            // Integer halving: a width of 7 centres at tx + 3.
            g.drawString(s, tx + w / 2, ty, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawString(s, tx, ty, Graphics.TOP | Graphics.LEFT);
        }
    }

    // ------------------------------------------------------------------ focus and events

    public void focus() {
        setFlags((short) (flags | FOCUS));
    }

    public void blur() {
        setFlags((short) (flags & ~FOCUS));
    }

    /** Returns false when a handler consumed the key. */
    public boolean onKeyPress(int keyCode) {
        return fireEvent(keyCode, "onkeypress");
    }

    /** Returns false when a handler consumed the click. */
    public boolean onClick(int keyCode) {
        return fireEvent(keyCode, "onclick");
    }

    public boolean fireEvent(int keyCode, String name) {
        return dispatchEvent(new EventProxy(name, this, keyCode, 0, keyCode));
    }

    /**
     * Calls the handler of the event: the function a script assigned to the property, else the
     * global function the attribute names. Returns false when the handler returned false.
     */
    public boolean dispatchEvent(EventProxy event) {
        String name = event.getName();
        ScriptHost host = getScriptHost();
        // With no script host, no handler can run, so the event counts as not consumed.
        if (host == null) {
            return true;
        }
        // A function a script assigned to the property wins over the attribute's global function
        // name.
        JsValue handler = handlers == null ? null : (JsValue) handlers.get(name);
        if (handler == null) {
            String function = getAttribute(name);
            if (function == null) {
                return true;
            }
            handler = host.getGlobal(function);
        }
        Vector args = new Vector();
        args.addElement(host.wrap(event));
        JsValue result = handler.call(args);
        // Only an explicit boolean false consumes the event; undefined, null, a number or no
        // return value all let the default action go on.
        return result == null || result.getType() != JsValue.BOOLEAN || result.booleanValue();
    }

    /** The script host of the page shown. */
    public ScriptHost getScriptHost() {
        BrowserScreen screen = HostEnvironment.getHooks();
        return screen == null ? null : screen.getScriptEngine();
    }

    // ------------------------------------------------------------------ script access

    /** Elements made by scripts take no constructor arguments. */
    public void init(ScriptHost host, Vector args) {
    }

    public JsValue get(String name) {
        ScriptHost host = getScriptHost();
        if (host == null) {
            return null;
        }
        if (name.equals("id")) {
            // An unset id or class reads as an empty string, not null.
            return new JsValue(host, id == null ? "" : id);
        } else if (name.equals("className")) {
            return new JsValue(host, className == null ? "" : className);
        } else if (name.equals("tagName") || name.equals("nodeName")) {
            return new JsValue(host, tagName);
        } else if (name.equals("nodeType")) {
            return new JsValue(host, 1L);
        } else if (name.equals("textContent") || name.equals("innerText")) {
            StringBuffer sb = new StringBuffer();
            appendText(sb);
            return new JsValue(host, sb.toString());
        } else if (name.equals("style")) {
            return host.wrap(new StyleAccess(this));
        } else if (name.equals("parentNode")) {
            return parent == null ? host.nullValue : host.wrap(parent);
        } else if (name.equals("firstChild")) {
            // A known property with no value gives the script null; an unknown name returns Java
            // null to the host.
            return children.isEmpty() ? host.nullValue : host.wrap(children.firstElement());
        } else if (name.equals("lastChild")) {
            return children.isEmpty() ? host.nullValue : host.wrap(children.lastElement());
        } else if (name.equals("childNodes")) {
            return Utils.toJsArray(host, children);
        } else if (name.equals("appendChild") || name.equals("removeChild") || name.equals("hasChildNodes")
                || name.equals("focus") || name.equals("blur") || name.equals("getAttribute")
                || name.equals("setAttribute")) {
            // The method is bound to this element by name; calling it comes back to call with that
            // name.
            return new JsValue(host, new BoundMethod(host, this, name));
        } else if (name.startsWith("on")) {
            JsValue handler = handlers == null ? null : (JsValue) handlers.get(name);
            return handler == null ? host.nullValue : handler;
        }
        return null;
    }

    public void put(String name, JsValue value) {
        if (name.equals("id")) {
            setId(value.toStringValue().stringValue());
        } else if (name.equals("className")) {
            setClassName(value.toStringValue().stringValue());
        } else if (name.equals("textContent") || name.equals("innerText")) {
            setTextContent(value.toStringValue().stringValue());
        } else if (name.startsWith("on")) {
            if (handlers == null) {
                handlers = new Hashtable();
            }
            // Only a function object is kept; assigning null, a string or a number removes the
            // handler.
            if (value.getType() == JsValue.OBJECT) {
                handlers.put(name, value);
            } else {
                handlers.remove(name);
            }
        }
    }

    public JsValue call(String name, Vector args) {
        ScriptHost host = getScriptHost();
        if (host == null) {
            return null;
        }
        if (name.equals("hasChildNodes")) {
            return new JsValue(host, !children.isEmpty());
        }
        // Focus goes through the screen so its focus list follows; blur clears focus only when
        // this element has it.
        if (name.equals("focus") || name.equals("blur")) {
            BrowserScreen screen = HostEnvironment.getHooks();
            if (name.equals("focus")) {
                screen.setFocus(this);
            } else if (isFocused()) {
                screen.setFocus(null);
            }
            return host.undefinedValue;
        }
        // hasChildNodes, focus and blur are handled above, since they take no arguments; the rest
        // need at least one.
        if (args == null || args.size() < 1) {
            host.throwError("Error", "Invalid arguments.");
        }
        JsValue arg = (JsValue) args.elementAt(0);
        if (name.equals("appendChild") || name.equals("removeChild")) {
            Object node = host.unwrap(arg);
            if (!(node instanceof PageElement)) {
                host.throwError("TypeError", "Node expected.");
            }
            if (name.equals("appendChild")) {
                add((PageElement) node);
            } else {
                removeChild((PageElement) node);
            }
            // The argument is returned, as appendChild and removeChild return the node in the DOM.
            return arg;
        }
        String attribute = arg.toStringValue().stringValue();
        if (name.equals("getAttribute")) {
            String value = getAttribute(attribute);
            return value == null ? host.nullValue : new JsValue(host, value);
        }
        if (name.equals("setAttribute")) {
            if (args.size() < 2) {
                host.throwError("Error", "Invalid arguments.");
            }
            setAttribute(attribute, ((JsValue) args.elementAt(1)).toStringValue().stringValue());
            return host.undefinedValue;
        }
        return null;
    }

    /** The text of the text nodes inside, in tree order. */
    void appendText(StringBuffer sb) {
        // A text node gives its own text and its children are not visited.
        if (this instanceof TextNode) {
            sb.append(((TextNode) this).getText());
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            ((PageElement) children.elementAt(i)).appendText(sb);
        }
    }

    /** Replaces the children with one text node. */
    void setTextContent(String text) {
        // Each removal detaches the child and marks the page for layout; the loop ends when no
        // child is left.
        while (!children.isEmpty()) {
            removeChild((PageElement) children.lastElement());
        }
        add(new TextNode(text));
    }

    /**
     * The style property of an element as scripts see it: visibility can be read and set.
     */
    static final class StyleAccess implements NativeObject {
        private final PageElement element;

        StyleAccess(PageElement element) {
            this.element = element;
        }

        /** The object is made by the element, not by a script. */
        public void init(ScriptHost host, Vector args) {
        }

        public JsValue get(String name) {
            ScriptHost host = element.getScriptHost();
            if (name.equals("visibility")) {
                Object v = element.getStyleProperty(LayoutStyle.VISIBILITY);
                // An unset visibility reads as visible.
                return new JsValue(host, v == null ? "visible" : (String) v);
            }
            return null;
        }

        public void put(String name, JsValue value) {
            if (name.equals("visibility")) {
                element.setStyleValue(LayoutStyle.VISIBILITY, value.toStringValue().stringValue());
            }
        }

        /** The style object has no methods. */
        public JsValue call(String name, Vector args) {
            return null;
        }
    }
}
