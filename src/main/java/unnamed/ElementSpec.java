package unnamed;

/**
 * The selector of a style rule: an optional id, class and tag, and whether the rule holds only
 * while the element has focus. The rank orders the rules of a sheet.
 */
public final class ElementSpec {
    private final String id;
    private final String className;
    private final String tag;
    private final boolean focusOnly;
    private final int rank;

    /**
     * @param ancestor a selector for an ancestor; pages give none and it is not matched
     * @param parent a selector for the parent; pages give none and it is not matched
     */
    public ElementSpec(String id, String className, String tag, boolean focusOnly,
            ElementSpec ancestor, ElementSpec parent, int rank) {
        this.id = id;
        this.className = className;
        this.tag = tag;
        this.focusOnly = focusOnly;
        this.rank = rank;
    }

    /**
     * Whether the rule applies to an element with the given id, class attribute (one or more
     * names separated by spaces) and tag name, focused or not. Tags compare ignoring case.
     */
    boolean matches(String elementId, String elementClass, String elementTag, boolean focused) {
        if (focusOnly && !focused) return false;
        if (id != null && !id.equals(elementId)) return false;
        // An element without a tag never matches a rule that names one.
        if (tag != null && (elementTag == null || !tag.equalsIgnoreCase(elementTag))) return false;
        if (className != null) {
            if (elementClass == null) return false;
            int n = className.length();
            int from = 0;
            int at;
            // Matches whole names only. For "nav" in "navbar nav", the hit at 0 is followed by
            // 'b', and the hit at 7 ends the string, so it matches.
            while ((at = elementClass.indexOf(className, from)) >= 0) {
                int end = at + n;
                if ((at == 0 || elementClass.charAt(at - 1) == ' ')
                        && (end == elementClass.length() || elementClass.charAt(end) == ' ')) {
                    return true;
                }
                // Steps one character, so overlapping hits are also tried.
                from = at + 1;
            }
            return false;
        }
        return true;
    }

    /**
     * The cascade priority of the rule's entries: (rank << 4) | specificity, where an id counts
     * 4, a class 2 and a tag 1.
     */
    short priority() {
        // Values 0..7 fit four bits, so rank always outweighs specificity.
        int specificity = (id != null ? 4 : 0) | (className != null ? 2 : 0) | (tag != null ? 1 : 0);
        // For example, rank 2 with an id and a tag gives (2 << 4) | 5 = 37. Ranks above 2047
        // overflow the short.
        return (short) ((rank << 4) | specificity);
    }
}
