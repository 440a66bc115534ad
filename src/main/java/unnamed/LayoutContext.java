package unnamed;

/**
 * A block that lays out its children in lines: the box they are placed in, its content
 * rectangle and width, and the style values its descendants resolve against.
 */
interface LayoutContext {

    /** The layout node of the block whose lines hold the content. */
    ElementLayout blockBox();

    /** The content rectangle of the block, in page coordinates. */
    Rect bounds();

    /** The width a child of the block may take. */
    int widthFor(PageElement child);

    /** The computed value of a style property, or null when it is not set. */
    Object propertyValue(int code);
}
