/*
 * Shows one page on a full-screen canvas. It paints the page document, keeps the vertical scroll
 * offset and the focused element, and turns key and pointer input into script events. The device
 * input callbacks only post InputEvents to the shared EventQueue; handleKey and onPointerDown,
 * onPointerUp and onPointerMove later send those events to the focused element, a view softkey or
 * the document, then move focus or scroll. refreshDocument and paint both run under the static
 * renderLock. refreshDocument uses the dirty flags to redo layout, rebuild the focus list and
 * update visibleRect and contentHeight; paint then draws the background, body, foreground, view
 * and scroll arrows. The install methods publish globals to the ScriptHost, so initEngine must run
 * first, and installBody also needs setPage.
 */
package unnamed;

import com.rennedor.util.CascadaMIDlet;
import com.rennedor.util.EventQueue;
import com.rennedor.util.Filter;
import com.rennedor.util.MidletHolder;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BrowserScreen extends BaseCanvas {
    /**
     * Set by initEngine; every install method dereferences it.
     */
    protected ScriptHost scriptEngine;
    /**
     * Null until setPage; paint, refreshDocument, findElementAt and the focus search dereference
     * it without a check.
     */
    protected HistoryEntry page;
    /**
     * Off-screen image, created only when the canvas is not doubleBuffered. paint draws into it
     * and then copies it to the screen in one drawImage.
     */
    private Image backBuffer;
    /**
     * Focus-navigation order built by refreshDocument; null forces a rebuild on the next refresh.
     */
    private Vector elements = null;
    protected PageElement focusedElement = null;
    /**
     * Element hit by the last pointer-down. A release counts as a click only when it hits this
     * same element.
     */
    private PageElement pressedElement = null;
    /**
     * -1 outside a press; onPointerMove measures drag distance from it.
     */
    private int lastPointerY = -1;
    protected Rect visibleRect = new Rect(0, 0, screenWidth, screenHeight);
    /**
     * Static, so every screen shares one monitor. It serialises paint with refreshDocument and is
     * what waitForPaint waits on.
     */
    public static final Object renderLock = new Object();
    /**
     * Page-coordinate offset of the top of the view. paint translates the body by -scrollY, and
     * scrollUp and scrollDown clamp their steps at 0 and at contentHeight - viewportHeight.
     */
    protected int scrollY = 0;
    /**
     * Measured document height, refreshed only when styleDirty is set.
     */
    private int contentHeight = 0;
    /**
     * Set by setFocus and consumed by refreshDocument, which then scrolls the new focus into view.
     */
    private boolean selectionChanged = false;
    /**
     * initialLoad triggers a single document layout; layoutDirty triggers a view relayout,
     * styleDirty a remeasure and listDirty a rebuild of the focus list. resetState sets all four
     * again.
     */
    protected boolean initialLoad = true;
    protected boolean layoutDirty = true;
    protected boolean styleDirty = true;
    protected boolean listDirty = true;
    protected LineBoxLayout lineBoxLayout = null;
    protected ScriptContext scriptContext = null;
    protected boolean showScrollbars = true;
    /**
     * When false, getCurrentView returns null, which also removes the view's painting,
     * hit-testing, relayout and top bar height.
     */
    protected boolean scrollbarsEnabled = true;
    /**
     * Holds the script context's clip only while paint runs; it is null otherwise.
     */
    protected Rect clipRect = null;
    protected DocumentObject documentObject = null;
    private NavigatorObject navigatorObject = null;
    protected ScreenObject screenObject = null;
    private WindowObject windowObject = null;
    /**
     * Screen height minus the top bar, recomputed at each paint. Scrolling and focus navigation
     * between paints use the value from the last paint.
     */
    protected int viewportHeight = screenHeight;


    /**
     * The entry passed on is not stored; page stays null until setPage.
     */
    public BrowserScreen() {
        this(null);
    }

    private BrowserScreen(HistoryEntry entry) {
        this.page = null;
        if (!doubleBuffered) {
            this.backBuffer = Image.createImage(screenWidth, screenHeight);
        }
        this.scriptContext = new ScriptContext(this);
        // The line-box layout shares this screen's ScriptContext.
        this.lineBoxLayout = new LineBoxLayout(this.scriptContext);
        this.visibleRect = new Rect(0, 0, screenWidth, screenHeight);
    }

    /**
     * Prepares the screen for a new page: scroll to the top, no focus, and every refresh step
     * forced to run again. page, backBuffer and the script objects are left as they are.
     */
    public final void resetState() {
        this.scrollY = 0;
        this.selectionChanged = false;
        this.initialLoad = true;
        this.styleDirty = true;
        this.listDirty = true;
        this.layoutDirty = true;
        this.focusedElement = null;
        this.elements = null;
        this.visibleRect = new Rect(0, 0, screenWidth, screenHeight);
    }

    /**
     * entry must be non-null, because its title is read at once for the canvas title.
     */
    public final void setPage(HistoryEntry entry) {
        this.page = entry;
        this.setTitle(entry.getTitle());
    }

    public final ScriptContext getScriptContext() {
        return this.scriptContext;
    }

    /**
     * Registers Image and Option as script-constructible classes through their runtime Class
     * objects.
     */
    public final void initEngine(ScriptHost se) {
        this.scriptEngine = se;
        this.scriptEngine.registerClass("Image", new ImageElement().getClass(), null);
        this.scriptEngine.registerClass("Option", new OptionElement().getClass(), null);
    }

    public final void installDocument() {
        this.documentObject = new DocumentObject(this);
        this.scriptEngine.setGlobal("document", this.scriptEngine.wrap(this.documentObject));
    }

    /**
     * Needs page set, since the body global is the page's document.
     */
    public final void installBody() {
        final PageDocument body = this.page.getDocument();
        this.scriptEngine.setGlobal("body", this.scriptEngine.wrap(body));
    }

    /**
     * The navigator, screen and window objects are created once and reused, so a second install
     * rebinds the same instance.
     */
    public final void installNavigator() {
        if (this.navigatorObject == null) {
            this.navigatorObject = new NavigatorObject(this);
        }
        this.scriptEngine.setGlobal("navigator", this.scriptEngine.wrap(this.navigatorObject));
    }

    public final void installScreen() {
        if (this.screenObject == null) {
            this.screenObject = new ScreenObject(this);
        }
        this.scriptEngine.setGlobal("screen", this.scriptEngine.wrap(this.screenObject));
    }

    public final void installWindow() {
        if (this.windowObject == null) {
            this.windowObject = new WindowObject(this);
        }
        this.scriptEngine.setGlobal("window", this.scriptEngine.wrap(this.windowObject));
    }

    /**
     * alert and confirm are exposed as functions bound to the window object's methods, so the
     * window object is created first when needed.
     */
    public final void installAlert() {
        if (this.windowObject == null) {
            this.installWindow();
        }
        final ScriptHost se = this.scriptEngine;
        se.setGlobal("alert", new JsValue(se, new BoundMethod(this.scriptEngine, this.windowObject, "alert")));
    }

    public final void installConfirm() {
        if (this.windowObject == null) {
            this.installWindow();
        }
        final ScriptHost se = this.scriptEngine;
        se.setGlobal("confirm", new JsValue(se, new BoundMethod(this.scriptEngine, this.windowObject, "confirm")));
    }

    public final void notifyPage() {
        this.page.attach(this);
    }

    protected final void hideNotify() {
    }

    protected final void showNotify() {
        this.setFullScreenMode(true);
    }

    /**
     * The cast assumes the holder's midlet is a CascadaMIDlet; any other type raises
     * ClassCastException.
     */
    protected static void exitApp() {
        final CascadaMIDlet midlet = (CascadaMIDlet) MidletHolder.getMidlet();
        midlet.quit();
    }

    /**
     * Static property table shared by all screens and handed out by getNavigatorInfo. Its values
     * are Strings, except for two Boolean flags.
     */
    private static Hashtable<String, Object> navigatorInfo;

    static {
        navigatorInfo = new Hashtable<String, Object>();
        navigatorInfo.put("appCodeName", "Breeze");
        navigatorInfo.put("appMinorVersion", "build.35");
        navigatorInfo.put("appName", "Northwind Breeze");
        navigatorInfo.put("appVersion", "1.0");
        navigatorInfo.put("browserLanguage", "en-us");
        navigatorInfo.put("cookieEnabled", new Boolean(true));
        navigatorInfo.put("cpuClass", "unknown");
        navigatorInfo.put("onLine", new Boolean(true));
        navigatorInfo.put("platform", "Northwind Breeze");
        navigatorInfo.put("systemLanguage", "en-us");
        navigatorInfo.put("userAgent", "userAgent");
        navigatorInfo.put("userLanguage", "en-us");
    }

    private Object counterLock = new Object();
    /**
     * Count of outstanding operations; paint draws nothing while it is above zero.
     */
    private int pendingCount = 0;
    private boolean repainting = false;

    /**
     * Returns the new count. For example, two increases and one decrease leave 1, and paint is
     * still skipped.
     */
    public final int adjustPending(final boolean increase) {
        synchronized (counterLock) {
            int delta = increase ? 1 : -1;
            pendingCount += delta;
            return pendingCount;
        }
    }

    /**
     * A zero or a negative count both allow painting.
     */
    private boolean noPending() {
        synchronized (counterLock) {
            return pendingCount <= 0;
        }
    }

    private synchronized boolean isRepainting() {
        return repainting;
    }

    private synchronized void setRepainting(boolean value) {
        repainting = value;
    }

    /**
     * Blocks the caller on renderLock until the paint in progress calls notifyAll. When no paint
     * is running it returns at once. Any Throwable, InterruptedException included, is rethrown
     * unchecked through sneakyThrow.
     */
    public final void waitForPaint() {
        try {
            synchronized (renderLock) {
                if (isRepainting()) {
                    renderLock.wait();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * When the pending count is positive, the whole frame is skipped and the screen is not
     * redrawn.
     */
    public final void paint(Graphics graphics) {
        if (noPending()) {
            // The flag is raised before the lock is taken, so a waiter that already holds
            // renderLock sees it and waits, which releases the lock.
            setRepainting(true);
            synchronized (renderLock) {
                try {
                    final Graphics systemGraphics = graphics;
                    final int savedColor = graphics.getColor();
                    // Draws into the back buffer when there is one. systemGraphics is kept so the
                    // buffer can be copied to it at the end.
                    if (this.backBuffer != null) {
                        graphics = this.backBuffer.getGraphics();
                    }
                    clipRect = scriptContext.getClipRect();
                    final int width = screenWidth;
                    final int height = screenHeight;
                    final PageDocument document = this.page.getDocument();
                    // The document is laid out lazily, only when it has no layout or the layout is
                    // marked invalid.
                    if (document.layout == null || document.layout.invalid) {
                        document.doLayout();
                    }
                    document.setPainting(true);
                    // The background is painted with an untranslated origin, so it stays fixed on
                    // screen.
                    graphics.translate(0 - graphics.getTranslateX(), 0 - graphics.getTranslateY());
                    graphics.setClip(0, 0, width, height);
                    document.paintBackground(graphics);
                    // From here on, page coordinates map to the screen by shifting up by scrollY.
                    graphics.translate(0 - graphics.getTranslateX(), -this.scrollY - graphics.getTranslateY());
                    document.paintBody(graphics);
                    document.paintForeground(graphics);
                    // An editable focused form control gets its overlay drawn over the scrolled
                    // content; 15 is passed as is.
                    if (this.focusedElement != null && this.focusedElement instanceof FormControl && this.focusedElement.editable) {
                        this.focusedElement.paintOverlay(graphics, 15);
                    }
                    document.setPainting(false);
                    // Translation is reset again so that the view foreground and the arrows use
                    // screen coordinates.
                    graphics.translate(0 - graphics.getTranslateX(), 0 - graphics.getTranslateY());
                    PageView currentView = this.getCurrentView();
                    if (currentView != null) {
                        currentView.paintForeground(graphics);
                    }
                    final int topBarHeight = this.getTopBarHeight();
                    this.viewportHeight = screenHeight - topBarHeight;
                    if (this.showScrollbars) {
                        final int scrollFlags = this.scrollFlags();
                        final PageView view = this.getCurrentView();
                        int barHeight = 0;
                        if (this.scrollbarsEnabled && view != null) {
                            barHeight = view.getArrowAreaHeight();
                        }
                        // Arrow length is half the arrow area minus one; an area of 20 gives 9
                        // lines. With no view the area is 0, the length is -1, and drawScrollArrow
                        // draws nothing.
                        final int arrowSize = barHeight / 2 - 1;
                        // Bit 1 means there is content above. Each arrow is drawn twice: a shadow
                        // one pixel lower, then the main colour.
                        if ((scrollFlags & 0x1) > 0) {
                            drawScrollArrow(graphics, screenWidth / 2, screenHeight - barHeight + 1, arrowSize, 1, Styles.scrollArrowShadow.getColor());
                            drawScrollArrow(graphics, screenWidth / 2, screenHeight - barHeight, arrowSize, 1, Styles.scrollArrow.getColor());
                        }
                        // Bit 2 means there is content below; the arrow sits at the bottom row,
                        // and its lines rise from there.
                        if ((scrollFlags & 0x2) > 0) {
                            drawScrollArrow(graphics, screenWidth / 2, screenHeight - 1 + 1, arrowSize, 2, Styles.scrollArrowShadow.getColor());
                            drawScrollArrow(graphics, screenWidth / 2, screenHeight - 1, arrowSize, 2, Styles.scrollArrow.getColor());
                        }
                    }
                    clipRect = null;
                    graphics.setColor(savedColor);
                    // The back buffer is copied only when one was used; anchor 20 is Graphics.TOP
                    // | Graphics.LEFT.
                    if (graphics != systemGraphics) {
                        systemGraphics.drawImage(this.backBuffer, 0, 0, 20);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    HistoryStack.showAlert("Error", "Out of memory. The program will now exit.", AlertType.ERROR, this);
                    exitApp();
                } catch (Throwable t) {
                    t.printStackTrace();
                    HistoryStack.showAlert("Error", "An error was encountered that prevents further operation of the application. The program will now exit.", AlertType.ERROR, this);
                    exitApp();
                }
                setRepainting(false);
                // Wakes every caller blocked in waitForPaint.
                renderLock.notifyAll();
            }
        }
    }

    private static void drawScrollArrow(final Graphics graphics, int x, int y, final int length, final int direction, final int color) {
        int step = 1;
        if (direction == 2) {
            step = -1;
        }
        // A transparent colour leaves the current colour unchanged.
        if (color != StyleValue.TRANSPARENT.getColor()) {
            graphics.setColor(color);
        }
        for (int i = 0; i < length; ++i) {
            graphics.drawLine(x, y, x + (i << 1), y);
            --x;
            y += step;
        }
    }

    /**
     * Repeats go to the superclass keyPressed and bypass this class's queued version.
     */
    protected final void keyRepeated(int code) {
        super.keyPressed(code);
    }

    /**
     * Key presses are posted as type 1 InputEvents and are not handled inside the callback; drags,
     * presses and releases below use types 3, 4 and 5.
     */
    protected final void keyPressed(int keyCode) {
        final InputEvent inputEvent = new InputEvent(this, 1, keyCode, 0);
        EventQueue.getInstance().post(inputEvent);
    }

    /**
     * Nothing happens on release; handleKey fires onkeyup straight after onkeydown and onkeypress.
     */
    protected final void keyReleased(int keyCode) {
    }

    protected final void pointerDragged(int x, int y) {
        final InputEvent inputEvent = new InputEvent(this, 3, x, y);
        EventQueue.getInstance().post(inputEvent);
    }

    protected final void pointerPressed(int x, int y) {
        final InputEvent inputEvent = new InputEvent(this, 4, x, y);
        EventQueue.getInstance().post(inputEvent);
    }

    protected final void pointerReleased(int x, int y) {
        final InputEvent inputEvent = new InputEvent(this, 5, x, y);
        EventQueue.getInstance().post(inputEvent);
    }

    /**
     * Returns true when there is no element, so callers go on to the next target. A false result
     * means the event was stopped, and callers treat it as consumed. onkeypress and onclick get
     * the raw code through dedicated handlers; every other event gets the translated code.
     */
    private static boolean dispatchEvent(final PageElement pageElement, int keyCode, final String eventName) {
        if (pageElement == null) {
            return true;
        }
        if (eventName == "onkeypress") {
            return pageElement.onKeyPress(keyCode);
        }
        if (eventName == "onclick") {
            return pageElement.onClick(keyCode);
        }
        // Device key codes are passed to scripts as fixed negative codes
        if (keyCode == keyUp) {
            keyCode = -1;
        } else if (keyCode == keyDown) {
            keyCode = -2;
        } else if (keyCode == keyLeft) {
            keyCode = -3;
        } else if (keyCode == keyRight) {
            keyCode = -4;
        } else if (keyCode == keySoftLeft) {
            keyCode = -6;
        } else if (keyCode == keySoftRight) {
            keyCode = -7;
        } else if (keyCode == keyClear) {
            keyCode = -8;
        } else if (keyCode == keyFire) {
            keyCode = -5;
        }
        // Pointer events arrive with -9, which matches no device key and reaches fireEvent
        // unchanged.
        return pageElement.fireEvent(keyCode, eventName);
    }

    /**
     * Softkeys go to the view's matching softkey element and other keys to the focused element.
     * Unless that target stops the event, the document gets it too. Without a view, a softkey goes
     * straight to the document.
     */
    private boolean fireKeyEvent(final int keyCode, final String eventName) {
        if (keyCode == keySoftLeft || keyCode == keySoftRight) {
            final PageView view = this.page.getView();
            if (view != null && !dispatchEvent(((keyCode == keySoftLeft) ? view.leftSoftkey : view.rightSoftkey), keyCode, eventName)) {
                return false;
            }
        } else if (!dispatchEvent(this.focusedElement, keyCode, eventName)) {
            return false;
        }
        return dispatchEvent(this.page.getDocument(), keyCode, eventName);
    }

    /**
     * Fires onkeydown, onkeypress and onkeyup in that order, and onclick for fire, code 0 or a
     * softkey. Only the onkeypress result decides whether default navigation runs.
     */
    protected final void handleKey(final int keyCode) {
        this.fireKeyEvent(keyCode, "onkeydown");
        final boolean consumed = !this.fireKeyEvent(keyCode, "onkeypress");
        this.fireKeyEvent(keyCode, "onkeyup");
        if (keyCode == keyFire || keyCode == 0 || keyCode == keySoftLeft || keyCode == keySoftRight) {
            this.fireKeyEvent(keyCode, "onclick");
        }
        if (!consumed) {
            PageElement next = null;
            // Up moves focus to the previous candidate when there is one; otherwise the page
            // scrolls up half a screen. If the only listed element is a focused scrollable one,
            // focus is cleared before the scroll.
            if (keyCode == keyUp) {
                next = this.getPreviousElement();
                if (next != null) {
                    this.setFocus(next);
                    return;
                }
                if (this.focusedElement != null && this.focusedElement instanceof ScrollableElement && this.elements != null && this.elements.size() == 1) {
                    this.setFocus(null);
                }
                this.scrollUp(screenHeight / 2);
            } else if (keyCode == keyDown) {
                // Down moves focus to the next candidate, or else scrolls down half a screen.
                next = this.getNextElement();
                if (next != null) {
                    this.setFocus(next);
                    return;
                }
                this.scrollDown(screenHeight / 2);
            }
        }
    }

    /**
     * Finds the element at the given screen position; y is converted to page coordinates.
     */
    private PageElement findElementAt(int x, int y) {
        int docY = y + scrollY;

        // Below the visible page area: the view's menu items and softkeys, if there is a view
        PageView view = getCurrentView();
        // A tap below the visible page area tries the open menu's items first, then the softkeys.
        // The softkeys split at the horizontal middle with a 10-pixel dead zone: with right at
        // 240, x below 110 is left, x above 130 is right, and 110 to 130 falls through.
        if (docY > visibleRect.bottom && view != null) {
            if (view.isMenuOpen()) {
                int count = view.menuItems.size();
                for (int i = 0; i < count; i++) {
                    PageElement el = view.getMenuItem(i);
                    if (el.contains(x, docY)) return el;
                }
            }
            int mid = visibleRect.right / 2;
            if (x < mid - 10 && view.leftSoftkey != null) return view.leftSoftkey;
            if (x > mid + 10 && view.rightSoftkey != null) return view.rightSoftkey;
        }

        // Inside the editor area of a focused text input
        if (focusedElement instanceof FormControl) {
            FormControl control = (FormControl) focusedElement;
            // Taps inside the editor rectangle of a control being edited are resolved by the
            // control itself.
            if (control.editing && control.editorRect != null) {
                Rect r = control.editorRect;
                if (r.left <= x && r.right >= x && r.top <= docY && r.bottom >= docY) {
                    return control.findTarget(x, docY);
                }
            }
        }

        // Hit-test all elements, last in the list first
        Vector all = page.getDocument().elements;
        // Searching from the end gives later elements priority over earlier ones that overlap
        // them.
        for (int i = all.size() - 1; i >= 0; i--) {
            PageElement el = (PageElement) all.elementAt(i);
            if (el.visible && el.contains(x, docY)) return el;
        }
        return null;
    }

    /**
     * Stores y as the start of a possible drag and sends onmousedown with code -9 to whatever is
     * under the pointer.
     */
    protected final void onPointerDown(int x, int y) {
        lastPointerY = y;
        pressedElement = findElementAt(x, y);
        dispatchEvent(pressedElement, -9, "onmousedown");
    }

    /**
     * Focus moves to the released element unless it is unfocusable, and onclick fires only when
     * release and press hit the same element. onmouseup is sent to the release target in all
     * cases; a null target is ignored by dispatchEvent.
     */
    protected final void onPointerUp(int x, int y) {
        lastPointerY = -1;
        PageElement target = findElementAt(x, y);
        if (target != null && target == pressedElement) {
            boolean allowFocus = !target.unfocusable;
            if (allowFocus) {
                setFocus(target);
            }
            dispatchEvent(target, -9, "onclick");
        }
        dispatchEvent(target, -9, "onmouseup");
    }

    /**
     * Dragging down scrolls up by the same distance, so the content follows the finger: moving
     * from 200 to 230 calls scrollUp(30).
     */
    protected final void onPointerMove(int y) {
        int dy = y - lastPointerY;
        if (dy > 0) {
            scrollUp(dy);
        } else if (dy < 0) {
            scrollDown(-dy);
        }
        lastPointerY = y;
    }

    /**
     * Returns bit 1 when content lies above and bit 2 when content lies below. With scrollY 0,
     * viewport 280 and content 500, the result is 2.
     */
    private int scrollFlags() {
        int flags = 0;
        if (this.scrollY > 0) {
            flags = 1;
        }
        if (this.scrollY + this.viewportHeight < this.contentHeight) {
            flags |= 2;
        }
        return flags;
    }

    /**
     * Runs only when layoutDirty is set and a view exists. It lays out the view and applies the
     * layout, then marks the focus list stale so the next refresh rebuilds it.
     */
    public final void relayout() {
        if (!this.layoutDirty) {
            return;
        }
        final PageView currentView = this.getCurrentView();
        if (currentView == null) {
            return;
        }
        currentView.getLayouter().layout(null, true);
        currentView.applyLayout();
        this.layoutDirty = false;
        this.listDirty = true;
    }

    /**
     * Under renderLock, so it never interleaves with paint. The steps run in order: view layout,
     * the one-time document layout, the focus list rebuild, scrolling to a new focus, the visible
     * rectangle, then measurement.
     */
    public final void refreshDocument() {
        synchronized (renderLock) {
            this.relayout();
            if (this.initialLoad) {
                final PageDocument document = this.page.getDocument();
                document.getLayouter().layout(null, true);
                this.initialLoad = false;
            }
            if (this.listDirty || this.elements == null) {
                this.listDirty = false;
                // Capacity hint: the document's element count the first time, and the previous
                // list's size after that.
                int capacity = this.page.getDocument().getElementCount();
                if (this.elements != null) {
                    capacity = this.elements.size();
                    this.elements.removeAllElements();
                }
                // The view's elements are appended after the document's, so they come last in
                // focus order; LayoutPass then runs over the full list.
                final ElementCollector elementCollector = new ElementCollector(this);
                this.elements = this.collectElements(elementCollector, capacity, false);
                final InlineElement currentView = this.getCurrentView();
                if (currentView != null) {
                    currentView.collect(this.elements, elementCollector);
                }
                new LayoutPass(this).run(this.elements);
            }
            if (this.selectionChanged) {
                this.selectionChanged = false;
                if (this.focusedElement != null) {
                    this.scrollIntoView(this.focusedElement);
                }
            }
            // visibleRect is kept in page coordinates and spans the script context's view height
            // from scrollY.
            this.visibleRect.top = 0 + this.scrollY;
            this.visibleRect.bottom = this.scriptContext.getViewHeight() + this.scrollY;
            if (this.styleDirty) {
                final PageDocument document = this.page.getDocument();
                document.measure(null);
                this.contentHeight = document.getContentHeight();
                this.styleDirty = false;
            }
        }
    }

    /**
     * Scrollable and fixed elements never move the page. Otherwise the page scrolls as little as
     * possible: an element above the view is aligned to the top, a tall one has its top placed
     * half a viewport down, and a lower one is aligned to the bottom. With viewport 300, scrollY
     * 0, top 400 and height 50, scrollY becomes 150. A null element counts as top 0 and height 0.
     */
    private void scrollIntoView(final PageElement pageElement) {
        if (null != pageElement) {
            if (pageElement instanceof ScrollableElement) {
                return;
            }
            if (pageElement.isFixed()) {
                return;
            }
        }
        final int viewBottom = this.scrollY + this.viewportHeight;
        final int viewTop = this.scrollY;
        final int elementTop = (pageElement != null) ? pageElement.getTop() : 0;
        final int elementHeight = (pageElement != null) ? pageElement.getHeight() : 0;
        final int elementBottom = elementTop + elementHeight;
        boolean fullyVisible = false;
        if (elementTop >= viewTop && elementBottom <= viewBottom) {
            fullyVisible = true;
        }
        if (!fullyVisible) {
            if (elementTop < viewTop) {
                this.scrollY = elementTop;
            } else if (elementHeight >= this.viewportHeight) {
                this.scrollY = elementTop - this.viewportHeight / 2;
            } else {
                this.scrollY = elementBottom - this.viewportHeight;
            }
        }
    }

    public final void scrollTo(final PageElement pageElement) {
        this.scrollIntoView(pageElement);
    }

    /**
     * Clamps at zero: with scrollY 100 and amount 160, scrollY becomes 0. Returns false when
     * already at the top.
     */
    protected final boolean scrollUp(final int amount) {
        if ((this.scrollFlags() & 0x1) > 0) {
            this.scrollY -= ((this.scrollY > amount) ? amount : this.scrollY);
            return true;
        }
        return false;
    }

    /**
     * The step is cut to the remaining distance. With content 1000, viewport 300, scrollY 600 and
     * amount 160, remaining is 100, so scrollY becomes 700. Returns false when nothing lies below.
     */
    protected final boolean scrollDown(final int amount) {
        if ((this.scrollFlags() & 0x2) > 0) {
            final int remaining = this.contentHeight - this.viewportHeight - this.scrollY;
            this.scrollY += (amount - ((remaining >= amount) ? 0 : (amount - remaining)));
            return true;
        }
        return false;
    }

    /**
     * Each top-level child of the document whose display is not none adds itself and its
     * descendants through collect with the filter; includeHidden skips the display test. The
     * Vector grows one slot at a time past the capacity hint.
     */
    private Vector collectElements(final Filter collector, final int capacity, final boolean includeHidden) {
        final Vector children = this.page.getDocument().getChildren();
        final int size = children.size();
        final Vector<PageElement> vector = new Vector<>(capacity, 1);
        for (int i = 0; i < size; ++i) {
            final PageElement pageElement = (PageElement) children.elementAt(i);
            if (pageElement != null) {
                if (includeHidden || pageElement.style == null || pageElement.style.display != "none") {
                    pageElement.collect(vector, collector);
                }
            }
        }
        return vector;
    }

    protected final Vector collectAll(final Filter filter) {
        return this.collectElements(filter, 10, true);
    }

    /**
     * Returns null when the list is empty, when focus is on the first element, or when the focused
     * element lies above the view. With no focus, indexOf gives -1, the loop starts at -2 and
     * nothing is picked. The nearest visible element before the focus with a non-negative screen Y
     * is taken, unless it lies more than a viewport away and more than a viewport above scrollY.
     */
    private PageElement getPreviousElement() {
        if (this.elements == null) {
            return null;
        }
        if (this.elements.size() == 0) {
            return null;
        }
        if (this.elements.firstElement() == this.focusedElement) {
            return null;
        }
        final int focusIndex = this.elements.indexOf(this.focusedElement);
        int focusY = -1;
        if (null != this.focusedElement) {
            focusY = this.focusedElement.getScreenY();
            if (this.scrollY > focusY && focusY >= 0) {
                return null;
            }
        }
        PageElement result = null;
        for (int i = focusIndex - 1; i >= 0; --i) {
            final PageElement candidate = (PageElement) this.elements.elementAt(i);
            if (candidate.visible) {
                final int candidateY = candidate.getScreenY();
                if (candidateY < 0) {
                    continue;
                }
                int distance;
                if (focusY >= candidateY) {
                    distance = focusY - candidateY;
                } else {
                    distance = this.scrollY + this.viewportHeight - candidateY;
                }
                if (distance > this.viewportHeight && this.scrollY - candidateY > this.viewportHeight) {
                    break;
                }
                result = candidate;
                break;
            }
        }
        return result;
    }

    /**
     * With no focus, indexOf gives -1 and the search starts at index 0 with focusY 0. Returns null
     * when focus is on the last element or lies below the view.
     */
    private PageElement getNextElement() {
        if (this.elements == null) {
            return null;
        }
        if (this.elements.size() == 0) {
            return null;
        }
        if (this.focusedElement == this.elements.lastElement()) {
            return null;
        }
        final int focusIndex = this.elements.indexOf(this.focusedElement);
        int focusY = 0;
        if (null != this.focusedElement) {
            focusY = this.focusedElement.getScreenY();
            if (this.scrollY + this.viewportHeight < focusY) {
                return null;
            }
        }
        PageElement result = null;
        for (int i = focusIndex + 1; i < this.elements.size(); ++i) {
            final PageElement candidate = (PageElement) this.elements.elementAt(i);
            if (candidate.visible) {
                final int candidateY = candidate.getScreenY();
                if (candidateY < 0) {
                    continue;
                }
                int distance;
                if (focusY >= 0) {
                    distance = candidateY - focusY;
                } else {
                    distance = candidateY - this.scrollY;
                }
                // A candidate more than a viewport below the focus and below the view is not
                // taken. With scrollY 0, viewport 300, focus at 100 and a candidate at 500, the
                // distance of 400 is too far, so the page scrolls. Scrollable elements are exempt.
                if (distance > this.viewportHeight && candidateY - this.scrollY > this.viewportHeight && !(candidate instanceof ScrollableElement)) {
                    break;
                }
                result = candidate;
                break;
            }
        }
        return result;
    }

    /**
     * Does nothing when the element already has focus. The old element is blurred before the new
     * one is focused, and an editable element also starts editing in the script context. null
     * clears focus.
     */
    public final void setFocus(final PageElement pageElement) {
        if (pageElement != this.focusedElement) {
            if (this.focusedElement != null) {
                this.focusedElement.blur();
            }
            this.focusedElement = pageElement;
            if (this.focusedElement != null) {
                this.focusedElement.focus();
                if (this.focusedElement.editable) {
                    this.scriptContext.beginEdit();
                }
            }
            this.selectionChanged = true;
        }
    }

    /**
     * The view's occupied height, or 0 without a view.
     */
    protected final int getTopBarHeight() {
        final PageView currentView = this.getCurrentView();
        if (this.scrollbarsEnabled && currentView != null) {
            return currentView.getOccupiedHeight();
        }
        return 0;
    }

    public final ScriptHost getScriptEngine() {
        return this.scriptEngine;
    }

    public final HistoryEntry getPage() {
        return this.page;
    }

    /**
     * Returns null when there is no page or scrollbarsEnabled is false.
     */
    public final PageView getCurrentView() {
        if (this.page == null) {
            return null;
        }
        if (!this.scrollbarsEnabled) {
            return null;
        }
        return this.page.getView();
    }

    static Hashtable getNavigatorInfo() {
        return navigatorInfo;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler infer an unchecked T at the call site, so callers
        // need no throws clause; the RuntimeException return type only lets a caller write throw.
        throw (T) thrown;
    }
}
