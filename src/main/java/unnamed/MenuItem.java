package unnamed;

import java.util.Vector;

/**
 * An item of the soft-key bar: a label, and the script run when it is chosen, named by its
 * onclick attribute or, for a key set by a script, held as a function value. An item standing
 * for several items of one side opens them as a menu.
 */
public class MenuItem extends PageElement {
    final String label;
    /** The function a script gave with the key; null when the onclick attribute names it. */
    JsValue onClickValue;
    /** The items this item opens as a menu; null for a plain item. */
    Vector submenu;
    /** The bar holding the item. */
    PageView view;
    /** Where the item was placed in the open menu, in screen coordinates. */
    int menuX, menuY, menuWidth, menuHeight;

    public MenuItem(String label) {
        this.label = label;
        // The pointer never focuses an item; the bar focuses the items of an open menu itself.
        unfocusable = true;
    }

    private MenuItem(MenuItem source) {
        super(source);
        label = source.label;
        onClickValue = source.onClickValue;
        submenu = source.submenu;
        // The copy, like the original, stays out of pointer focus.
        unfocusable = true;
    }

    /** A copy with the same label, attributes and function; it joins no bar until added. */
    public PageElement copy(boolean deep) {
        return new MenuItem(this);
    }

    /** Items are painted in screen coordinates, so focusing one never scrolls the page. */
    public boolean isFixed() {
        return true;
    }

    /** Items answer only clicks; every other event is left to the document. */
    public boolean fireEvent(int keyCode, String eventName) {
        // The event name is compared with ==, so it must be interned.
        if (eventName == "onclick") {
            return onClick(keyCode);
        }
        // True means the event was not used and goes on to the document.
        return true;
    }

    /** In the open menu Up and Down move the selection and no key reaches the page. */
    public boolean onKeyPress(int keyCode) {
        // The item must already be in a bar (view set). Outside an open menu, keys go on to the
        // page.
        if (!view.isMenuOpen() || !view.menuItems.contains(this)) {
            return true;
        }
        if (keyCode == BaseCanvas.keyUp) {
            view.moveSelection(-1);
        } else if (keyCode == BaseCanvas.keyDown) {
            view.moveSelection(1);
        }
        // Every key is taken while the menu is open, even ones that do not move the selection.
        return false;
    }

    /**
     * Opens or closes this item's menu, or closes the open menu and calls the item's function
     * with an event object. Returns false when the click was used.
     */
    public boolean onClick(int keyCode) {
        if (submenu != null) {
            // An item with a submenu only opens or closes it; it never runs a function.
            view.toggleMenu(submenu);
            return false;
        }
        if (view.isMenuOpen()) {
            // The open menu is closed before the function runs.
            view.closeMenu();
        }
        ScriptHost host = view.page.getScriptHost();
        JsValue handler = onClickValue;
        if (handler == null) {
            String name = getAttribute("onclick");
            // With no onclick attribute or no script host there is nothing to run, so the click is
            // not used.
            if (name == null || host == null) {
                return true;
            }
            handler = host.getGlobal(name);
        }
        // The function gets one argument: an event object for this item, carrying the key code and
        // coordinates 0, 0.
        handler.call(new ArgList(host, 1).append(host.wrap(new EventProxy("onclick", this, keyCode, 0, 0))));
        return false;
    }

    /** y is a page coordinate; the item's place in the menu is on the screen. */
    public boolean contains(int x, int y) {
        // Example: with scrollY 100, page y 130 is screen y 30.
        int screenY = y - view.page.screen.scrollY;
        return x >= menuX && x < menuX + menuWidth && screenY >= menuY && screenY < menuY + menuHeight;
    }
}
