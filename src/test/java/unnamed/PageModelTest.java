/*
 * Checks the login page's element boxes, the style cascade, painting and text entry. Before each
 * test the page is assigned again on the script thread, and Phone.waitForPage blocks until it is
 * current and shown. Script-side changes go through onQueue, which posts a job and waits for it.
 * Assertions then read computed styles, or paint the display into a 240x320 image through pixels
 * and count pixels of one colour in a range of columns with count. Key presses and TextBox edits
 * go through Phone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The page model of the login page: its tree and boxes, the style cascade and text entry.
 */
public class PageModelTest {

    @BeforeClass
    public static void startApp() throws Exception {
        Phone.start();
    }

    /** Each test starts on a fresh login page. */
    @Before
    public void loadTheLoginPage() throws Exception {
        onQueue(new Job() {
            public void run(ScriptHost host) {
                // Assigned on the script thread as location.assign would do it; the wait below
                // blocks until the page is both current and on screen.
                HistoryStack.assign("index.html");
            }
        });
        Phone.waitForPage("index.html");
    }

    @Test
    public void theFormIsStackedInsideTheScreenAboveTheBarWithQuitOnTheLeft() throws Exception {
        // The two inputs are found by id and the button by its onclick function name, because the
        // button has no id.
        PageElement[] form = { Phone.element("twitid"), Phone.element("twitpwd"), Phone.handler("u1_input3_onclick") };
        int bottom = 0;
        // Each control must fit within the 240-pixel width and start no higher than the previous
        // control's bottom (top plus border height), so the controls stack without overlapping.
        for (int i = 0; i < form.length; i++) {
            PageElement e = form[i];
            assertTrue(e + " left " + e.getLeft(), e.getLeft() >= 0 && e.getLeft() + e.getBorderWidth() <= 240);
            assertTrue(e + " height", e.getWidth() > 0 && e.getHeight() > 0);
            assertTrue(e + " top " + e.getTop() + " under " + bottom, e.getTop() >= bottom);
            bottom = e.getTop() + e.getBorderHeight();
        }
        PageView view = HistoryStack.current().getView();
        // The softkey bar starts at 320 minus the view's occupied height; for example, with a
        // 30-pixel bar the form must end at or above 290.
        assertTrue("the form ends above the bar", bottom <= 320 - view.getOccupiedHeight());
        assertEquals("Quit", view.leftSoftkey.label);
        // The bar strip is read from the painted screen: there must be black pixels in columns 0
        // to 79 for the left label and none in columns 160 to 239.
        int[] bar = pixels(0, 320 - view.getOccupiedHeight(), 240, view.getOccupiedHeight());
        assertTrue("the label is drawn at the left of the bar", count(bar, 240, 0, 80, 0x000000) > 0);
        assertEquals("nothing is drawn at the right", 0, count(bar, 240, 160, 240, 0x000000));
    }

    @Test
    public void aRuleWinsOverTheBuiltInStyleAndOverLaterRulesByPriority() throws Exception {
        final PageElement[] made = new PageElement[2];
        onQueue(new Job() {
            public void run(ScriptHost host) {
                // Both elements are created and appended on the script thread, then handed back
                // through the array.
                made[0] = create(host, "span", "text");
                made[1] = create(host, "div", "message");
                made[1].put("id", new JsValue(host, "twits"));
            }
        });
        // assertSame compares identity, so the computed display must be the same String instance
        // as the literal "block".
        assertSame(".text is display block, over a span's inline", "block", made[0].getComputedStyle().display);
        LayoutStyle div = made[1].getComputedStyle();
        // Both values come from one element: its background colour must be the one from the #twits
        // rule, and property 22 must still come from the .message rule.
        assertEquals("#twits over the later .message", 10151144, div.getColor(LayoutStyle.BACKGROUND_COLOR));
        assertSame("what #twits leaves to .message", "dotted", div.getValue(22));
    }

    @Test
    public void theFocusSheetHoldsOnlyWhileTheElementIsFocused() throws Exception {
        final PageElement button = Phone.handler("u1_input3_onclick");
        onQueue(new Job() {
            public void run(ScriptHost host) {
                // Setting className to "btn" gives the button that rule's background before it
                // takes focus.
                button.put("className", new JsValue(host, "btn"));
            }
        });
        assertEquals(15528703, button.getComputedStyle().getColor(LayoutStyle.BACKGROUND_COLOR));
        // Only focus moves here; no fire key is pressed, so nothing is clicked.
        focusWithDown(button);
        assertEquals(0xFFFFFF, button.getComputedStyle().getColor(LayoutStyle.BACKGROUND_COLOR));
        assertEquals(0, button.getComputedStyle().getColor(LayoutStyle.COLOR));
        // One UP press takes the focus away, after which both colours must return to their
        // unfocused values.
        Phone.key(Phone.UP);
        assertFalse(button.isFocused());
        assertEquals(15528703, button.getComputedStyle().getColor(LayoutStyle.BACKGROUND_COLOR));
        assertEquals(2236962, button.getComputedStyle().getColor(LayoutStyle.COLOR));
    }

    @Test
    public void colorIsInheritedFromTheParentAndWidthIsNot() throws Exception {
        final PageElement[] made = new PageElement[2];
        onQueue(new Job() {
            public void run(ScriptHost host) {
                made[0] = create(host, "div", null);
                made[0].put("id", new JsValue(host, "status"));
                made[1] = create(host, "span", null);
                // create first appends the span to the body; appendChild on the #status div then
                // makes the span the div's child.
                made[0].call("appendChild", args(host, host.wrap(made[1])));
            }
        });
        // The span has no rule of its own, so its colour of 153 must come from its parent;
        // property 65577 is a CssLength on the div and null on the span, so it is not inherited.
        assertEquals(153, made[1].getComputedStyle().getColor(LayoutStyle.COLOR));
        assertTrue(made[0].getComputedStyle().getValue(65577) instanceof CssLength);
        assertNull(made[1].getComputedStyle().getValue(65577));
    }

    @Test
    public void scriptsShowAndHideTheMessageBox() throws Exception {
        final PageElement box = Phone.element("messageBox");
        assertFalse(box.isVisible());
        // The box starts hidden, so no pixel anywhere on the painted screen has that colour.
        assertEquals(0, count(pixels(0, 0, 240, 320), 240, 0, 240, 9843200));
        setVisibility(box, "visible");
        assertTrue(box.isVisible());
        assertTrue("the box is painted", count(pixels(0, 0, 240, 320), 240, 0, 240, 9843200) > 0);
        setVisibility(box, "hidden");
        assertEquals("hidden", box.get("style").toObject().getPropertyOrUndefined("visibility").stringValue());
        assertEquals(0, count(pixels(0, 0, 240, 320), 240, 0, 240, 9843200));
    }

    @Test
    public void okCommitsTheTextAndFiresOnchange() throws Exception {
        // watchChanges installs a counting onchange handler; edit clicks the input, types into the
        // TextBox and chooses OK, which must commit the value and fire onchange once.
        int[] changes = watchChanges("twitid");
        Phone.edit("twitid", "alice", Command.OK);
        assertEquals("alice", Phone.read("twitid", "value"));
        assertEquals(1, changes[0]);
    }

    @Test
    public void backLeavesTheValueUnchanged() throws Exception {
        int[] changes = watchChanges("twitpwd");
        Phone.edit("twitpwd", "typed", Command.BACK);
        // After BACK the test waits for the page screen to return before reading the value, which
        // must still be empty.
        Phone.waitForPage("index.html");
        assertEquals("", Phone.read("twitpwd", "value"));
        assertEquals(0, changes[0]);
    }

    @Test
    public void insertCellAndDeleteCellTakeMinusOneForTheEndAndRefuseAnIndexOutsideTheRow() throws Exception {
        // The row is built directly rather than through the document, starting with one cell.
        final TableRow row = new TableRow();
        final Object[] seen = new Object[5];
        onQueue(new Job() {
            public void run(ScriptHost host) {
                row.add(new TableCellElement());
                // insertCell(-1) appends at the end, so the new cell is at index 1 and its
                // cellIndex reads "1".
                seen[0] = host.unwrap(row.call("insertCell", args(host, new JsValue(host, -1L))));
                seen[1] = row.getCell(1).get("cellIndex").stringValue();
                // deleteCell(-1) removes the last cell, which is the one just inserted, so the
                // cell that remains must not be seen[0].
                row.call("deleteCell", args(host, new JsValue(host, -1L)));
                seen[2] = row.getCells().size() == 1 && row.getCell(0) != seen[0] ? "last deleted" : "not";
                // With one cell, inserting at 2 and deleting at 1 are both out of range and must
                // raise RangeError; the final size of 1 shows that neither call changed the row.
                seen[3] = refused(host, row, "insertCell", 2);
                seen[4] = refused(host, row, "deleteCell", 1);
            }
        });
        assertTrue(seen[0] instanceof TableCellElement);
        assertEquals("1", seen[1]);
        assertEquals("last deleted", seen[2]);
        assertEquals("RangeError", seen[3]);
        assertEquals("RangeError", seen[4]);
        assertEquals(1, row.getCells().size());
    }

    // ------------------------------------------------------------------ helpers

    private interface Job {
        void run(ScriptHost host) throws Exception;
    }

    /** Runs the job on the script thread, as all script code runs, and rethrows what it threw. */
    private static void onQueue(final Job job) throws Exception {
        // The array carries the job's exception out of the Runnable so that it can be rethrown on
        // the test thread after settle.
        final Exception[] failed = new Exception[1];
        com.rennedor.util.EventQueue.getInstance().post(new Runnable() {
            public void run() {
                try {
                    job.run(Phone.screen().getScriptEngine());
                } catch (Exception e) {
                    failed[0] = e;
                }
            }
        });
        Phone.settle();
        if (failed[0] != null) {
            throw failed[0];
        }
    }

    private static Vector args(ScriptHost host, JsValue value) {
        return new ArgList(host, 1).append(value);
    }

    /** document.createElement(tag) with the class, appended to the body. */
    private static PageElement create(ScriptHost host, String tag, String className) {
        JsValue document = host.getGlobal("document");
        // createElement is fetched and called through the document object, just as a script would
        // call it.
        JsValue el = document.toObject().getPropertyOrUndefined("createElement").call(args(host, new JsValue(host, tag)));
        if (className != null) {
            el.toObject().defineProperty("className").assign(new JsValue(host, className));
        }
        // Appending to the body puts the element in the tree, so the cascade reaches it when its
        // style is computed.
        document.toObject().getPropertyOrUndefined("body").toObject().getPropertyOrUndefined("appendChild").call(args(host, el));
        // unwrap returns the PageElement behind the script value.
        return (PageElement) host.unwrap(el);
    }

    /** The name of the script error that row.name(index) raises. */
    private static String refused(ScriptHost host, TableRow row, String name, long index) {
        try {
            row.call(name, args(host, new JsValue(host, index)));
            return null;
        } catch (ScriptException e) {
            // Returns null when the call succeeds; otherwise it returns the name property of the
            // thrown script error.
            return e.value.toObject().getPropertyOrUndefined("name").stringValue();
        }
    }

    /** As the page's scripts show a message: the text first, then the visibility. */
    private static void setVisibility(final PageElement box, final String value) throws Exception {
        onQueue(new Job() {
            public void run(ScriptHost host) {
                box.put("textContent", new JsValue(host, "Signing in"));
                box.get("style").toObject().defineProperty("visibility").assign(new JsValue(host, value));
            }
        });
    }

    /** Counts the calls of the input's onchange handler. */
    private static int[] watchChanges(final String id) throws Exception {
        final int[] calls = new int[1];
        onQueue(new Job() {
            public void run(ScriptHost host) {
                Phone.element(id).put("onchange", new JsValue(host, new NativeFunction(host, null, null) {
                    public JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
                        calls[0]++;
                        return host.undefinedValue;
                    }
                }));
            }
        });
        return calls;
    }

    /** Moves the focus with the down key, as the user does, without clicking. */
    private static void focusWithDown(PageElement target) throws Exception {
        String seen = "";
        // At most 20 presses; seen records the focused element after each press for the failure
        // message.
        for (int i = 0; i < 20 && Phone.screen().focusedElement != target; i++) {
            Phone.key(Phone.DOWN);
            seen += " " + Phone.screen().focusedElement;
        }
        assertSame("focus went" + seen, target, Phone.screen().focusedElement);
    }

    /** The screen as the phone paints it. */
    private static int[] pixels(int x, int y, int w, int h) throws Exception {
        // settle first lets pending script work finish, then the whole 240x320 display is painted
        // and the requested region is copied with w as the scan length.
        Phone.settle();
        Image image = Image.createImage(240, 320);
        Phone.display().paint(image.getGraphics());
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, x, y, w, h);
        return rgb;
    }

    /** The pixels of that colour between the columns from and to. */
    private static int count(int[] rgb, int w, int from, int to, int color) {
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            // i % w is the column within the region, for example i=250 with w=240 is column 10;
            // colours are compared with alpha masked off.
            if (i % w >= from && i % w < to && (rgb[i] & 0xFFFFFF) == color) {
                n++;
            }
        }
        return n;
    }
}
