/*
 * A TEXTAREA form control that exposes rows and cols to scripts and renders through a
 * TextAreaView.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextAreaElement extends FormControl implements ScrollableElement {

    public TextAreaElement() {
        this(8, 30, "", null);
    }

    /**
     * Rows are set to 8, cols to 30 and maximum length to 4096; text sets both the value and the
     * default value.
     */
    private TextAreaElement(int rowCount, int colCount, String text, LayoutStyle style) {
        this.tagName = "TEXTAREA";
        this.setStyle(null);
        this.rows = 8;
        this.setMaxLength(4096);
        this.cols = 30;
        this.setValue(text);
        this.setDefaultValue(text);
    }

    public final String getTagName() {
        return "textarea";
    }

    public final JsValue get(String name) {
        ScriptHost host = this.getScriptHost();
        if (name.equals("rows"))
            return new JsValue(host, this.rows);
        if (name.equals("cols"))
            return new JsValue(host, this.cols);
        return super.get(name);
    }

    /**
     * Writes to rows or cols cast the number to int, so 3.7 becomes 3, and then invalidate the
     * owning document; other names go to the superclass.
     */
    public final void put(String name, JsValue value) {
        if (name.equals("rows")) {
            this.rows = (int) value.toNumber().numberValue();
            this.getDocument().invalidate();
        } else if (name.equals("cols")) {
            this.cols = (int) value.toNumber().numberValue();
            this.getDocument().invalidate();
        } else
            super.put(name, value);
    }

    protected final void initComponents() {
        this.renderer = new TextAreaView(this);
    }

    protected int cols;
    protected int rows;
    protected int bufferSize;
    protected int lineHeight;

    /**
     * Both static painters call paintContent on the element.
     */
    static void paintForeground(TextAreaElement m, Graphics g) {
        m.paintContent(g);
    }

    static void paintBackground(TextAreaElement m, Graphics g) {
        m.paintContent(g);
    }
}
