package unnamed;

/**
 * One page of the application, kept in the history: its URL and title, and the builder of its
 * document, style sheets, soft-key view and script host. The loader gives the page a fresh
 * document with resetDocument before every build.
 */
public abstract class HistoryEntry {
    /** The body the page builds into; replaced by resetDocument before each build. */
    protected PageDocument body;
    /** The page's style sheet, matched when elements get their flags or a new class. */
    public LayoutStyle[] styleRules;
    /** The rules that apply while an element has the focus. */
    public LayoutStyle[] focusStyleRules;
    private String url;
    private String title;
    private PageView view;
    /** The screen showing the page, from the last attach. */
    BrowserScreen screen;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** The soft-key bar of the page; it learns its page here. */
    public void setView(PageView view) {
        this.view = view;
        // The back-link is how the view reaches its page.
        view.page = this;
    }

    public PageView getView() {
        return view;
    }

    public PageDocument getDocument() {
        return body;
    }

    /**
     * Starts a build: a new empty body, no view and no style sheets. The body already knows the
     * screen of the last attach, so elements added while building can mark it dirty.
     */
    public void resetDocument() {
        body = new PageDocument(this);
        body.screen = screen;
        // The view stays null until buildPage sets a new one through setView.
        view = null;
        styleRules = null;
        focusStyleRules = null;
    }

    /** Called when the built page is shown on the screen. */
    public void attach(BrowserScreen screen) {
        this.screen = screen;
        // The body was made in resetDocument, possibly before the first attach, so it has to learn
        // the screen here as well.
        body.screen = screen;
    }

    /**
     * The host running this page's scripts: the screen's engine while the page is shown, null
     * before it is.
     */
    public ScriptHost getScriptHost() {
        // A page that is no longer the one shown gets no host, so its handlers cannot run on the
        // engine of another page.
        if (screen == null || screen.getPage() != this) {
            return null;
        }
        return screen.getScriptEngine();
    }

    /**
     * Fills body, the style sheets and the view, and returns the page's script host, or null
     * when the page must run without scripts.
     */
    public abstract ScriptHost buildPage();

    /** Registers the native classes and runs the script phases on the host from buildPage. */
    public abstract void registerComponents(ScriptHost host);
}
