package unnamed;

public final class ListItemNode extends InlineElement {
    public ListItemNode() {
        this((LayoutStyle) null);
    }

    /**
     * The argument is not used; the style is set to null.
     */
    private ListItemNode(final LayoutStyle layoutStyle) {
        this.setStyle(null);
        this.tagName = "LI";
    }

    private ListItemNode(final ListItemNode li) {
        super(li);
    }

    protected final LayoutStyle getDefaultStyle() {
        return Styles.listItem;
    }

    /**
     * The clone is made through the copy constructor. When deep is true, copyChildrenFrom is applied
     * to it as well.
     */
    @Override
    public final PageElement copy(final boolean deep) {
        final ListItemNode li = new ListItemNode(this);
        if (deep) {
            li.copyChildrenFrom(this);
        }
        return li;
    }
}
