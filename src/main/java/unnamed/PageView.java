package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The soft-key bar of a page, painted along the bottom of the screen with the label of the left
 * key at the left and of the right key at the right. DEFAULT, LEFT and OK items go to the left
 * key, RIGHT and BACK items to the right one; a side with several items gets a "Menu" key that
 * opens them as a list over the page, moved with Up and Down and chosen with Fire. Scripts see
 * the bar as window.softKeyBar: leftSoftKey and rightSoftKey take {label, onClick}, and null gives
 * the page's own key back.
 */
public class PageView extends InlineElement {
    private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private static final int BAR_COLOR = 0xDDDDDD;
    private static final int TEXT_COLOR = 0x000000;
    private static final int SELECTED_COLOR = 0x6633FF;
    private static final int SELECTED_TEXT_COLOR = 0xFFFFFF;

    /** What the soft keys act on; null when that side has nothing. */
    public MenuItem leftSoftkey, rightSoftkey;
    /** The items of the open menu; empty while no menu is open. */
    public Vector menuItems = new Vector();
    /** The page showing this bar; set by HistoryEntry.setView. */
    HistoryEntry page;
    private Vector leftItems = new Vector();
    private Vector rightItems = new Vector();
    /** Keys set by scripts; they hide the page's items of that side until cleared. */
    private MenuItem leftScriptKey, rightScriptKey;
    private boolean menuOpen;
    private boolean menuOnLeft;
    private int selected;
    /** The element focused before the menu opened; it gets the focus back when it closes. */
    private PageElement savedFocus;
    private int barTop, barWidth;

    /**
     * Sets item.view so the item can reach this bar, then files the item by key.left, so DEFAULT,
     * LEFT and OK items share one list. updateKeys recomputes both keys and asks for a new layout.
     */
    public void add(MenuItem item, SoftKey key) {
        item.view = this;
        (key.left ? leftItems : rightItems).addElement(item);
        updateKeys();
    }

    /** Puts a script's key on one side; onClick is the function called when it is chosen. */
    public void setSoftKey(SoftKey side, String label, JsValue onClick) {
        // Each call makes a new item. It hides the page's items on that side until clearSoftKey
        // runs.
        MenuItem item = new MenuItem(label);
        item.view = this;
        item.onClickValue = onClick;
        if (side.left) {
            leftScriptKey = item;
        } else {
            rightScriptKey = item;
        }
        updateKeys();
    }

    /** Gives the side its page items back. */
    public void clearSoftKey(SoftKey side) {
        if (side.left) {
            leftScriptKey = null;
        } else {
            rightScriptKey = null;
        }
        updateKeys();
    }

    /** leftSoftKey and rightSoftKey take {label, onClick}; null or undefined clears the key. */
    public void put(String name, JsValue value) {
        if (name.equals("leftSoftKey") || name.equals("rightSoftKey")) {
            SoftKey side = name.equals("leftSoftKey") ? SoftKey.LEFT : SoftKey.RIGHT;
            // Any value that is not an object clears the key, including numbers and strings. The
            // label is converted to a string, and onClick is stored exactly as given.
            if (value.getType() == JsValue.OBJECT) {
                ScriptObject key = value.toObject();
                setSoftKey(side, key.getPropertyOrUndefined("label").toStringValue().stringValue(), key.getPropertyOrUndefined("onClick"));
            } else {
                clearSoftKey(side);
            }
            return;
        }
        // Every other name goes to the inherited handling.
        super.put(name, value);
    }

    private void updateKeys() {
        // On each side a script key beats the page's items. This runs after every change so the
        // keys and the layout stay in step.
        leftSoftkey = leftScriptKey != null ? leftScriptKey : keyFor(leftItems);
        rightSoftkey = rightScriptKey != null ? rightScriptKey : keyFor(rightItems);
        relayout();
    }

    /**
     * No items gives null and one item gives that item. Two or more give a new "Menu" opener on
     * every call. Its submenu is the side's own Vector, so items added later show up in it.
     */
    private MenuItem keyFor(Vector items) {
        if (items.size() == 0) {
            return null;
        }
        if (items.size() == 1) {
            return (MenuItem) items.elementAt(0);
        }
        MenuItem opener = new MenuItem("Menu");
        opener.view = this;
        opener.submenu = items;
        return opener;
    }

    /** Has the screen lay the bar out again before its next paint. */
    private void relayout() {
        // Before the bar has a page or screen there is nothing to mark; the layout is done when it
        // is first shown.
        if (page != null && page.screen != null) {
            page.screen.layoutDirty = true;
        }
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    public MenuItem getMenuItem(int index) {
        return (MenuItem) menuItems.elementAt(index);
    }

    /**
     * Calling this while a menu is open closes it, whatever items are passed. A non-empty list and
     * a page with a screen are required, because focus goes to item 0. Only the leftItems Vector
     * itself counts as the left side; any other list opens on the right.
     */
    void toggleMenu(Vector items) {
        if (menuOpen) {
            closeMenu();
            return;
        }
        BrowserScreen screen = page.screen;
        menuItems = items;
        menuOnLeft = items == leftItems;
        menuOpen = true;
        selected = 0;
        // The focus is saved before setFocus moves it, so closeMenu can give it back.
        savedFocus = screen.focusedElement;
        screen.setFocus(getMenuItem(0));
        relayout();
    }

    void closeMenu() {
        menuOpen = false;
        // An empty list lets applyLayout and paintForeground skip the closed menu.
        menuItems = new Vector();
        page.screen.setFocus(savedFocus);
        savedFocus = null;
        relayout();
    }

    /** Moves the selection by step items, wrapping round at either end. */
    void moveSelection(int step) {
        int count = menuItems.size();
        selected = (selected + step + count) % count;
        page.screen.setFocus(getMenuItem(selected));
    }

    /** The bar is one line of its font high; the screen's scroll arrows share that strip. */
    public int getOccupiedHeight() {
        // The labels are drawn 2 px down from barTop, which leaves 2 px above and below them. A 14
        // px font gives an 18 px bar.
        return FONT.getHeight() + 4;
    }

    public int getArrowAreaHeight() {
        return getOccupiedHeight();
    }

    public PageView getLayouter() {
        return this;
    }

    /** Places the bar along the bottom of the screen. */
    public void layout(LayoutContext context, boolean grow) {
        // Only the static screen size matters here; the context and grow are not read.
        barWidth = BaseCanvas.screenWidth;
        barTop = BaseCanvas.screenHeight - getOccupiedHeight();
    }

    /** Stacks the open menu's items just above the bar, on the side of the key that opened it. */
    public void applyLayout() {
        // applyLayout needs barTop and barWidth from layout first.
        int h = getOccupiedHeight();
        int w = 0;
        for (int i = 0; i < menuItems.size(); i++) {
            int labelWidth = FONT.stringWidth(getMenuItem(i).label);
            if (labelWidth > w) {
                w = labelWidth;
            }
        }
        // The 8 pixels leave 4 pixels either side of the widest label, which is drawn at menuX +
        // 4. Labels 30 and 50 wide give a menu 58 wide.
        w += 8;
        int x = menuOnLeft ? 0 : barWidth - w;
        // The stack ends at barTop. With 3 items, h 18 and barTop 302, the rows start at 248, 266
        // and 284.
        int y = barTop - menuItems.size() * h;
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem item = getMenuItem(i);
            item.menuX = x;
            item.menuY = y + i * h;
            item.menuWidth = w;
            item.menuHeight = h;
        }
    }

    /** Paints the bar with both labels, and the open menu over the page, in screen coordinates. */
    public void paintForeground(Graphics g) {
        int h = getOccupiedHeight();
        // The clip is widened to the whole screen so the bar and the menu paint over any clip the
        // caller left.
        g.setClip(0, 0, BaseCanvas.screenWidth, BaseCanvas.screenHeight);
        g.setFont(FONT);
        g.setColor(BAR_COLOR);
        g.fillRect(0, barTop, barWidth, h);
        g.setColor(TEXT_COLOR);
        if (leftSoftkey != null) {
            g.drawString(leftSoftkey.label, 2, barTop + 2, Graphics.TOP | Graphics.LEFT);
        }
        if (rightSoftkey != null) {
            g.drawString(rightSoftkey.label, barWidth - 2, barTop + 2, Graphics.TOP | Graphics.RIGHT);
        }
        // The menu is painted after the bar so that it lies on top.
        if (!menuOpen) {
            return;
        }
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem item = getMenuItem(i);
            g.setColor(i == selected ? SELECTED_COLOR : BAR_COLOR);
            g.fillRect(item.menuX, item.menuY, item.menuWidth, item.menuHeight);
            g.setColor(i == selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            g.drawString(item.label, item.menuX + 4, item.menuY + 2, Graphics.TOP | Graphics.LEFT);
        }
        MenuItem first = getMenuItem(0);
        g.setColor(TEXT_COLOR);
        // drawRect covers one extra pixel on each axis, hence the -1. With 3 rows of 18 the
        // outline is exactly 54 pixels tall.
        g.drawRect(first.menuX, first.menuY, first.menuWidth - 1, menuItems.size() * h - 1);
    }
}
