package unnamed;

/**
 * The owner of a LineBoxLayout, the screen's view of the page.
 */
interface LineBoxContext {
}
