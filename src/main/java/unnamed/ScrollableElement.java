package unnamed;

/**
 * Marks elements that scroll their own content, so focusing them never scrolls the page.
 */
interface ScrollableElement {
}
