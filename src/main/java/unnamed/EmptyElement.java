package unnamed;

/**
 * An element without content, a &lt;br&gt;: a block of no size that ends the line it is in.
 */
public class EmptyElement extends PageElement {

    public EmptyElement(LayoutStyle style) {
        tagName = "BR";
        setStyle(style);
    }

    private EmptyElement(EmptyElement source) {
        super(source);
    }

    /**
     * The deep flag makes no difference here, because the element has no content to copy.
     */
    public PageElement copy(boolean deep) {
        return new EmptyElement(this);
    }
}
