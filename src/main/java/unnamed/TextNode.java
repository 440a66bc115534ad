package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text node the contains some text in the page. This node is generally
 * embedded in other nodes.
 */
public final class TextNode extends InlineElement implements TextSource {
    // the raw text, and the text with '\t', '\n', '\f' and '\r' turned into
    // spaces and runs of spaces collapsed into one.
    private String text, sanitizedText;

    /**
     * Create an empty text node.
     */
    public TextNode() { this("", null); }

    /**
     * Create a text node with the given text.
     * @param text the text this node contained.
     */
    public TextNode(String text) { this(text, null); }
    
    /**
     * Create a text node with the given root style.
     * @param text the text this node contained.
     * @param rootStyle the given root style, not used.
     */
    public TextNode(String text, LayoutStyle rootStyle) {
        setText(text);
        tagName = "#text";
    }

    /**
     * Create a text node as the copy of the given one.
     * @param node the given node.
     */
    private TextNode(TextNode node) {
        super(node);
        // With a null source, setText is skipped here.
        if (node != null) {
            setText(node.text);
        }
    }

    /**
     * Copy this node.
     * @param deep not used.
     * @return the copy of this node.
     */
    public final PageElement copy(boolean deep) {
        return new TextNode(this);
    }

    /**
     * Lay out this node in the line builder: the text is word-wrapped into text labels.
     * @param builder the line builder.
     * @param grow passed on to the line box layout.
     */
    public final void measure(LineBuilder builder, boolean grow) {
        // first get the text, then lay out the words.
        String originalText = transformText(this.sanitizedText);

        // get the block box, since even in word-wrap mode, we need the line
        // height to set line box area.
        syncState(); this.resolveStyle();
        // Layout runs first, so blockBox and the layout node reflect the current style.
        layout(getLayoutContext(), grow);
        // the labels of the last layout are replaced.
        children.removeAllElements();
        LayoutContext context;
        ElementLayout block;
        block = (context = this.getLayoutContext()).blockBox();
        // The start marker goes in before the text labels, and the end marker after them.
        LineBoxLayout.layoutBox(block, builder, this.startMarker.layoutNode(), grow);

        // fit the text in the given line box area.
        ElementLayout layout;
        Font font = (layout = this.layoutNode()).font;
        // The line width never drops below two 'M' widths. For example, a 7 px 'M' gives a 14 px
        // floor.
        int minPreferredWidth = font.charWidth('M') << 1;
        int height = font.getHeight();
        Rect boundary;
        int left = (boundary = context.bounds()).left;
        int top = boundary.top;
        int right = left + Math.max(minPreferredWidth, context.widthFor(this));
        // The first line starts at this node's own position when that lies inside the bounds, so
        // the text follows earlier inline content.
        int left2 = Math.max(left, layout.originX + layout.offsetX);
        int top2 = Math.max(top, layout.originY + layout.offsetY);
        Rect lineBox = new Rect(left2, top2, right, top2 + height);
        builder.openLine(block, lineBox, 0);
        
        // start pointer is the start of the text when we fit the text to a 
        // line box.
        // finish pointer is the last white space, it maybe unexist(-1).
        int finishPointer = 0, startPointer = 0;
        // -1 means no space has been seen yet on the current line.
        finishPointer = -1;
        int lineWidth = 0, finishWidth = 0;
        char[] text = originalText.toCharArray();
        // the length of the text.
        int totalLength = originalText.length();

        for (int i = 0; i < totalLength; ++i) {
            int charWidth = font.charWidth(text[i]);
            int totalWidth = lineBox.left + lineWidth + charWidth;
            // A character that exactly reaches right already counts as overflow.
            if (totalWidth >= lineBox.right) {
                int p;
                // if we exceed the limit
                boolean isOutBound = true;
                // p is -1 when the line has no space, or when the first character already
                // overflows.
                if ((p = Math.min(finishPointer, i - 1)) == -1) {
                    // A line that didn't start at the left edge is dropped to a fresh full-width
                    // line. startPointer is kept, so the word isn't split.
                    if (lineBox.left != left) {
                        lineBox = new Rect(left, lineBox.top + height, right, lineBox.top + height + height);
                        builder.closeLine();
                        builder.openLine(block, lineBox, lineBox.left + lineWidth + charWidth);
                        continue;
                    } else {
                        // Already at the left edge with no space, the word is broken before i-1.
                        p = i - 1;
                        isOutBound = false;
                    }
                }
                // A break at a space includes that space. For example, "ab cd" with the space at 2
                // gives the label "ab " and the next line starts at 3. A forced break takes
                // startPointer..p-1.
                LineBoxLayout.layoutBox(block, builder, buildLabel(text, startPointer, p - startPointer + (isOutBound?1:0)), grow);
                lineBox = new Rect(left, lineBox.top + height, right, lineBox.top + height + height);
                builder.closeLine();
                builder.openLine(block, lineBox, 0);
                // The rest of this pass measures the character at i as the first one of the new
                // line.
                i = startPointer = p + (isOutBound?1:0);
                lineWidth = 0;
                finishPointer = -1;
                // the new line starts with the character at i.
                charWidth = font.charWidth(text[i]);
            }
            if (text[i] == ' ') {
                finishPointer = i;
            }
            lineWidth += charWidth;
        }
        // The remainder always becomes a label. For empty text, this label has zero length.
        LineBoxLayout.layoutBox(block, builder, buildLabel( text, startPointer, totalLength - startPointer ), grow);
        LineBoxLayout.layoutBox(block, builder, this.endMarker.layoutNode(), grow);
    }

    /**
     * {@inheritDoc}
     */
    public final void updateStyle() {
        super.updateStyle();
        // A null children list counts as no children.
        int size = (this.children == null)?0:this.children.size();
        for(int i = 0 ; i < size; ++i) {
            PageElement node = (PageElement)this.children.elementAt(i);
            node.updateStyle();
        }
    }

    /**
     * Whether any child node reports an active style; children without
     * metrics get their style updated first.
     */
    public final boolean hasActiveStyle() {
        int size = (this.children == null)?0:this.children.size();
        for(int i = 0; i < size; ++i) {
            PageElement node = (PageElement)this.children.elementAt(i);
            if ( node.metrics == null ) {
                    node.updateStyle();
            }
            if ( node.hasActiveStyle() ) {
                    return true;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    protected final void paintChildren(Graphics g, int depth) {
        int size = (this.children == null)?0:this.children.size();
        for (int i = 0; i < size; ++i) {
            PageElement node = (PageElement)this.children.elementAt(i);
            if(node.isVisible())
                node.render(g,depth);
        }
    }

    /**
     * Paint a box around the area of this text node.
     * {@inheritDoc}
     */
    public final void paintHighlight(Graphics g) {
        Rect box = this.context.bounds();
        int left = box.left;
        int top;
        // The box spans the full width of the context, but only the height of the focus area.
        paintBox(g, left, 
                top=this.metrics.focusY, box.right, (top+this.metrics.focusHeight));
    }

    /**
     * Get the text of this node.
     * @return the text of this node.
     */
    public final String getText() { return text; }

    /**
     * Set the text of this node.
     * @param text the new text.
     */
    public final void setText(String text) {
        syncState();
        String sanitizedText;
        if (text == null) {
            sanitizedText = "";
        } else {
            String sanitized = text;
            int pointer = 0;
            char[] arr = null;
            boolean isNewWord = false;
            int count = 0;
            // now < 0x20 keeps the shift inside an int. For example, '\n' (10) hits bit 10 of the
            // mask, while 11 is not in it and is kept.
            int ctrlMask = 0x3600; // \t, \n, \f, \r
            for (int i = 0, e = sanitized.length(); i < e; ++i) {
                char now = sanitized.charAt(i);
                boolean trans = false;
                // we want to replace control character with whitespace.
                if (now < 0x20 && (ctrlMask & (1 << now)) != 0) {
                    now = ' ';
                    trans = true;
                }
                if (isNewWord == false) {
                    // The array is copied only at the first needed change. For example, "a b"
                    // allocates nothing and is returned as it is.
                    if (trans && arr == null) {
                        arr = sanitized.toCharArray();
                        pointer = i;
                    }
                    if (arr != null) {
                        arr[pointer++] = now;
                    }
                    // A space or a converted control character ends a word. What follows it is
                    // handled by the branch below.
                    if (' ' == now) {
                        isNewWord = true;
                    }
                } else {
                    // multiple spaces
                    if (' ' == now) {
                        // Extra spaces in a run are dropped by not advancing pointer. For example,
                        // "a  \tb" becomes "a b". A leading or trailing run keeps one space.
                        if (arr == null) {
                            arr = sanitized.toCharArray();
                            pointer = i;
                        }
                    } else {
                        if (arr != null) {
                            arr[pointer++] = now;
                        }
                        isNewWord = false;
                    }
                }
            }
            sanitizedText = null == arr ? sanitized : new String(arr, 0, pointer);
        }
        this.sanitizedText = sanitizedText;
        // The raw text serves getText and the script properties, while layout uses sanitizedText.
        this.text = text;
        this.invalidate();
    }

    /**
     * Get the layout context of this node.
     * @return the layout context of this node.
     */
    public final LayoutContext getLayoutContext() { return context != null ? context : super.getLayoutContext(); }

    /**
     * A handy function to build a layout node from a run of characters.
     * @param text the characters.
     * @param pointerStart the start of the run.
     * @param length the length of the run.
     * @return the built layout node.
     */
    private ElementLayout buildLabel(char[] text, int pointerStart, int length) {
        // get applied style
        ElementLayout layout;
        // Only right-aligned text has its trailing whitespace trimmed.
        int needToTrim = (layout = layoutNode()).textAlign == "right" ? 1 : 0;
        int start = pointerStart;
        int end = pointerStart + length;  // not include this one
        // control characters turned into spaces: \t, \n, \f, \r
        int ctrlMask = 0x3600;
        String sanitizedText;
        char[] arr = null;
        // leading white space is skipped unless the run starts the text.
        if (pointerStart != 0) {
            // Runs after the first skip leading characters up to ' ', so a wrapped line doesn't
            // begin with its break space.
            for (; start < end && text[start] <= ' '; ++start) {}
        }
        // we only need to remove the end space when we want right alignment.
        if (needToTrim == 1) {
            // end becomes inclusive for the backward scan and is then restored. An all-blank run
            // ends up with end == start.
            --end;
            for (; end >= start && text[end] <= ' '; --end) {}
            ++end;
        }
        for (int i = start; i < end; ++i) {
            if (null != arr) {
                // Once the array exists, every later character is copied into it.
                arr[i - start] = text[i];
            }
            // This uses the same control mask as setText. Characters before the first replacement
            // are back-filled into the new array.
            if (text[i] < ' ' && (ctrlMask & (1 << text[i])) != 0) {
                if (null == arr) {
                    arr = new char[end - start];
                    for (int j = 0; j + start < i; ++j) {
                        arr[j] = text[j + start];
                    }
                }
                arr[i - start] = ' ';
            }

        }
        if (null != arr) {
            sanitizedText = new String(arr, 0, end - start);
        } else {
            sanitizedText = new String(text, start, end - start);
        }
        PageElement label = new TextLabel(sanitizedText);
        // added directly: a label is part of this layout, not a change of the page.
        label.parent = this; this.children.addElement(label);
        return label.layoutNode();
    }

    /**
     * {@inheritDoc}
     */
    public final JsValue get(String name) {
        ScriptHost host = getScriptHost();
        if(name.equals("value") || name.equals("innerText") || name.equals("nodeValue") || name.equals("textContent")) {
            return new JsValue( host, this.getText());
        } else if(name.equals("nodeType")) {
            return new JsValue( host, 3L /* TEXT_NODE */);
        } else {
            return super.get( name );
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void put(String name,JsValue value) {
        if(name.equals("value") || name.equals("innerText") || name.equals("nodeValue") || name.equals("textContent")) {
            // All four names set the same raw text.
            this.setText(value.toStringValue().stringValue());
        } else {
            super.put(name,value);
        }
    }

    /**
     * {@inheritDoc}
     */
    protected final Object lookupProperty(int code, boolean inherited) {
        if(this.context == null){
            this.toString();
        }
        // Inherited lookups, and codes whose low byte is below 15, come from the context. For
        // example, 0x10E has low byte 14.
        if(inherited || (code & 0xff) < 15){
            return this.context.propertyValue(code);
        }else {
            return super.lookupProperty(code,inherited);
        }
    }

    /**
     * Does nothing for a text node.
     * {@inheritDoc}
     */
    public final void applyStyle(LayoutStyle style) { }

    /**
     * Does nothing for a text node.
     * {@inheritDoc}
     */
    public final void resetLayout() { }
    
    /**
     * Any property change requests a new layout.
     * @param code the changed property definition.
     * @param value the changed value.
     */
    public final void propertyChanged(int code, Object value) {
        this.invalidate();
    }
    
    /**
     * A text node keeps no state flags; its style follows its parent.
     */
    public final void setFlags( short flags ) { }
}
