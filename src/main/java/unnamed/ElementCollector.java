package unnamed;

import com.rennedor.util.Filter;

/**
 * Picks the elements Up and Down can focus: visible form controls that are not disabled, links,
 * soft-key menu items, and any element with an onclick handler.
 */
final class ElementCollector implements Filter {

    /** The screen is the one whose focus list is being built; the test needs nothing from it. */
    ElementCollector(BrowserScreen screen) {
    }

    public boolean accept(Object o) {
        PageElement el = (PageElement) o;
        // Hidden or unfocusable elements are excluded before any other test.
        if (!el.isVisible() || el.unfocusable) {
            return false;
        }
        if (el instanceof FormControl) {
            // A form control counts whenever it is enabled, with or without onclick.
            return !((FormControl) el).isDisabled();
        }
        return el instanceof AnchorElement || el instanceof MenuItem || el.getAttribute("onclick") != null;
    }
}
