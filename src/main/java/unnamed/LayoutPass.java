package unnamed;

import java.util.Vector;

/**
 * Brings the screen's focus list up to date with the layout: the document is laid out first
 * when its layout is invalid, then each element is marked visible or not and given its page y.
 */
final class LayoutPass {
    private final BrowserScreen screen;

    LayoutPass(BrowserScreen screen) {
        this.screen = screen;
    }

    void run(Vector elements) {
        PageDocument document = screen.getPage().getDocument();
        // Layout runs only when the document has none or it is marked invalid. A root
        // InlineElement.layout clears that mark.
        if (document.layout == null || document.layout.invalid) {
            document.doLayout();
        }
        for (int i = 0; i < elements.size(); i++) {
            PageElement el = (PageElement) elements.elementAt(i);
            // An element whose top is above the page top counts as not visible.
            el.visible = el.isVisible() && el.getTop() >= 0;
            // -1 marks an element that is not visible.
            el.screenY = el.visible ? el.getTop() : -1;
        }
    }
}
