package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * An &lt;input&gt; element: a text or password field edited through a MIDP TextBox, or a button,
 * check box or radio button drawn by its ControlMarker. Scripts see value and disabled.
 */
public class FormControl extends PageElement {
    static final LayoutStyle FIELD_STYLE = ButtonRenderer.frameStyle(0xFFFFFF);

    /** One of the interned literals "text", "password", "button", "submit", "checkbox", ... */
    protected String type;
    private String name;
    private String defaultValue = "";
    protected String currentValue = "";
    /** The value at the last change event; the text box commit sets it. */
    protected String committedValue = "";
    protected boolean checked, defaultChecked, disabled;
    protected int prefWidth, prefHeight;
    private int maxLength = 512;
    private int inputMode = TextField.ANY;
    protected ControlMarker renderer;
    private FormElement form;
    /** Set while the control has focus and FIRE would open the text box; editorRect is its box. */
    boolean editing;
    Rect editorRect;

    /** The text area's constructor: an editable control whose marker TextAreaElement supplies. */
    public FormControl() {
        this("textarea", "", null);
    }

    public FormControl(String type, String value, LayoutStyle style) {
        this.tagName = "INPUT";
        // The type is interned so that every check in this class can compare it with == against
        // string literals.
        this.type = type.intern();
        this.editable = this.type == "text" || this.type == "password" || this.type == "textarea";
        // editable must be set before initComponents, because it decides whether a marker is made.
        // setStyle comes after, since getDefaultStyle reads the marker.
        initComponents();
        setStyle(style);
        // All three values start out equal, so a new control has no pending change and resets to
        // what it was built with.
        currentValue = committedValue = defaultValue = value;
    }

    private FormControl(FormControl source) {
        super(source);
        this.type = source.type;
        this.name = source.name;
        this.editable = source.editable;
        this.maxLength = source.maxLength;
        this.inputMode = source.inputMode;
        this.disabled = source.disabled;
        this.unfocusable = source.unfocusable;
        // initComponents reads type and editable, so it runs only after both are copied.
        initComponents();
        // The copy's committed value is the source's current value, so the copy has no pending
        // change of its own.
        currentValue = committedValue = source.currentValue;
        defaultValue = source.defaultValue;
    }

    public PageElement copy(boolean deep) {
        return new FormControl(this);
    }

    /** Creates the marker that sizes and draws the control; text fields have none. */
    protected void initComponents() {
        // Text, password and textarea controls are editable and get no marker here.
        // getDefaultStyle then gives them FIELD_STYLE.
        if (type == "checkbox") {
            renderer = new CheckMarker(this);
        } else if (type == "radio") {
            renderer = new CirclePainter(this);
        } else if (!editable) {
            renderer = new ButtonRenderer(this);
        }
    }

    protected LayoutStyle getDefaultStyle() {
        return renderer != null ? renderer.getStyle() : FIELD_STYLE;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /** "phone" asks the text box for a phone number; anything else allows any text. */
    public void setInputType(String inputType) {
        inputMode = "phone".equals(inputType) ? TextField.PHONENUMBER : TextField.ANY;
    }

    /** Text typed by the user; the change event is fired later by TextBoxCommitTask. */
    public void setText(String text) {
        currentValue = text;
        invalidate();
    }

    public void setValue(String value) {
        currentValue = value;
        committedValue = value;
        invalidate();
    }

    public void setDefaultValue(String value) {
        defaultValue = value;
    }

    /** The submitted value: a check box gives its value only while checked. */
    public String getValue() {
        return renderer != null ? renderer.getText() : currentValue;
    }

    public String getCheckedValue() {
        // An empty value submits as "on".
        return currentValue.length() > 0 ? currentValue : "on";
    }

    public void resetValue() {
        setValue(defaultValue);
        if (renderer != null) {
            renderer.release();
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Only checking a radio button reaches the form. Unchecking, or a radio button without a
        // form, changes this control alone.
        if (checked && type == "radio" && form != null) {
            form.uncheckOthers(this);
        }
        invalidate();
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setForm(FormElement form) {
        this.form = form;
        // Registration with the form is what lets submit and radio unchecking reach this control.
        form.addControl(this);
    }

    /** Pointer hits inside the editor box all go to the control itself. */
    public PageElement findTarget(int x, int y) {
        return this;
    }

    public void blur() {
        editing = false;
        super.blur();
    }

    public void measure(LineBuilder lb, boolean grow) {
        if (renderer != null) {
            renderer.reset();
        } else {
            Font f = getFont();
            // A field without a marker is ten 'M' widths wide and one line high.
            prefWidth = f.charWidth('M') * 10;
            prefHeight = f.getHeight();
        }
        intrinsicWidth = prefWidth;
        intrinsicHeight = prefHeight;
        // A width given in the style, other than auto, overrides the preferred width. The height
        // always stays the preferred one.
        Object width = getStyleProperty(65577);
        if (width != null && width != Styles.AUTO) {
            intrinsicWidth = toPixels((CssLength) width);
        }
        super.measure(lb, grow);
    }

    public void paint(Graphics g, int depth) {
        if (editing) {
            // The editor box is stored as left, top, right, bottom: one past the last pixel on
            // each axis.
            editorRect = new Rect(metrics.x, metrics.y, metrics.x + metrics.width, metrics.y + metrics.height);
        }
        paintContent(g);
    }

    /** Draws the value (a password as stars), or lets the marker draw the control. */
    protected void paintContent(Graphics g) {
        applyColorAndFont(g);
        if (disabled) {
            // Set after applyColorAndFont so that grey wins over the style colour.
            g.setColor(0x808080);
        }
        if (renderer != null) {
            renderer.drawMarker(g);
            return;
        }
        String s = currentValue;
        if (type == "password") {
            StringBuffer sb = new StringBuffer();
            // One star per character, so the drawn width follows the value's length rather than
            // its text.
            while (sb.length() < s.length()) {
                sb.append('*');
            }
            s = sb.toString();
        }
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(metrics.x, metrics.y, metrics.width, metrics.height);
        // A value wider than the box shows its end, where the last typed text is.
        int over = g.getFont().stringWidth(s) - metrics.width;
        // For example, 120 pixels of text in an 80-pixel box is drawn starting 40 pixels left of
        // the box, and the clip hides that start.
        g.drawString(s, metrics.x - (over > 0 ? over : 0), metrics.y, Graphics.TOP | Graphics.LEFT);
        // Restores the caller's clip, which clipRect only narrowed.
        g.setClip(cx, cy, cw, ch);
    }

    /** Frames the focused field one pixel outside its box; sides bits: 1 top, 2 right, 4 bottom, 8 left. */
    public void paintOverlay(Graphics g, int sides) {
        applyColorAndFont(g);
        // r and b are one past the box's last pixel, so the frame sits one pixel outside the box
        // on every side.
        int l = metrics.x - 1, t = metrics.y - 1, r = metrics.x + metrics.width, b = metrics.y + metrics.height;
        if ((sides & 1) != 0) g.drawLine(l, t, r, t);
        if ((sides & 2) != 0) g.drawLine(r, t, r, b);
        if ((sides & 4) != 0) g.drawLine(l, b, r, b);
        if ((sides & 8) != 0) g.drawLine(l, t, l, b);
    }

    /** The marker consumes the keys it handles itself (FIRE on a check box). */
    public boolean onKeyPress(int keyCode) {
        // A disabled control skips the marker check and goes straight to the default key handling.
        if (!disabled && renderer != null && !renderer.acceptsKey(keyCode)) {
            return false;
        }
        return super.onKeyPress(keyCode);
    }

    /**
     * A click checks a radio button, toggles a check box (firing onchange), then fires onclick.
     * Unless onclick returned false, a text field opens its editor and a submit button submits.
     */
    public boolean onClick(int keyCode) {
        if (disabled) {
            // A disabled control absorbs the click: no state changes, and neither onchange nor
            // onclick fires.
            return true;
        }
        if (type == "radio") {
            setChecked(true);
        } else if (renderer != null && !renderer.press()) {
            fireEvent(keyCode, "onchange");
        }
        // A false result from onclick stops here, before the editor opens or the form is
        // submitted.
        if (!super.onClick(keyCode)) {
            return false;
        }
        if (editable) {
            openEditor();
            // An editable control never submits its form, even when its type could.
            return false;
        }
        if (type == "submit" && form != null) {
            form.submit();
        }
        return true;
    }

    /** Shows a TextBox with OK and Back; TextBoxCommandListener commits the text on OK. */
    private void openEditor() {
        BrowserScreen screen = HostEnvironment.getHooks();
        // The password flag is combined with the input mode, so a password field can also be
        // restricted to phone numbers.
        int constraints = inputMode | (type == "password" ? TextField.PASSWORD : 0);
        TextBox tb = new TextBox(name != null ? name : "", "", maxLength, constraints);
        String v = currentValue;
        try {
            // The TextBox may grant less than maxLength, and setString rejects longer text, so the
            // value is cut to getMaxSize.
            tb.setString(v.length() > tb.getMaxSize() ? v.substring(0, tb.getMaxSize()) : v);
        } catch (IllegalArgumentException e) {
            // A value the input mode does not allow starts the editor empty.
        }
        Command ok = new Command("OK", Command.OK, 1);
        tb.addCommand(ok);
        tb.addCommand(new Command("Back", Command.BACK, 2));
        // The listener holds the screen to go back to after OK or Back.
        tb.setCommandListener(new TextBoxCommandListener(this, ok, tb, screen));
        com.rennedor.util.DisplayUtil.getDisplay().setCurrent(tb);
    }

    public JsValue get(String key) {
        ScriptHost host = getScriptHost();
        if (host == null) {
            // Without a running script host, the control answers no script property at all.
            return null;
        }
        if (key.equals("value")) {
            String v = getValue();
            // A missing value reads as script null, not as an empty string.
            return v == null ? host.nullValue : new JsValue(host, v);
        }
        if (key.equals("disabled")) {
            return new JsValue(host, disabled);
        }
        return super.get(key);
    }

    /** Disabling also takes the control out of the focus order. */
    public void put(String key, JsValue value) {
        if (key.equals("value")) {
            setValue(value.toStringValue().stringValue());
        } else if (key.equals("disabled")) {
            disabled = value.toBoolean().booleanValue();
            unfocusable = disabled;
            invalidate();
        } else {
            super.put(key, value);
        }
    }

    /** Sets the marker colour: the text colour, grey when disabled; then frames the inner box. */
    static void drawBox(FormControl c, Graphics g) {
        applyMarkerColor(c, g);
        // drawRect covers width + 1 pixels. With width 12, the frame spans left + 1 to left + 10,
        // so it sits one pixel inside on each side.
        g.drawRect(c.metrics.left + 1, c.metrics.top + 1, c.metrics.width - 3, c.metrics.height - 3);
    }

    static void applyMarkerColor(FormControl c, Graphics g) {
        Object color = c.getInheritedProperty(LayoutStyle.COLOR);
        // Anything other than a StyleValue colour falls back to black.
        g.setColor(c.disabled ? 0x808080 : color instanceof StyleValue ? ((StyleValue) color).getColor() : 0);
    }
}
