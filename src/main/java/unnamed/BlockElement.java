package unnamed;

/**
 * A paragraph, &lt;p&gt;, and the base of the headings.
 */
public class BlockElement extends InlineElement {
    /** The first constructor argument, kept with the element; the pages give false. */
    protected boolean preformatted;
    /** Set by the headings. */
    protected boolean isHeading;

    public BlockElement(boolean preformatted, LayoutStyle style) {
        super(style);
        tagName = "P";
        this.preformatted = preformatted;
    }

    protected BlockElement(BlockElement source) {
        super(source);
        // A null source leaves both flags false.
        if (source != null) {
            preformatted = source.preformatted;
            isHeading = source.isHeading;
        }
    }

    public PageElement copy(boolean deep) {
        BlockElement clone = new BlockElement(this);
        // Children are copied only for a deep copy.
        if (deep) {
            clone.copyChildrenFrom(this);
        }
        return clone;
    }
}
