package unnamed;

/**
 * Holds the active BrowserScreen, which installs the browser globals (document, window, ...) on
 * first use.
 */
public final class HostEnvironment {

    /**
     * This is null until the first setHooks, and each later call replaces the screen.
     */
    private static BrowserScreen hooks;

    public static BrowserScreen getHooks() {
        return hooks;
    }

    public static void setHooks(BrowserScreen screen) {
        hooks = screen;
    }
}
