package com.rennedor.breeze;

import unnamed.HistoryStack;
import unnamed.HistoryEntry;

/**
 * Builds the six page handlers in a fixed order and registers each with the history stack.
 */
final class HandlerRegistry {

    private HistoryEntry[] handlers;

    public HandlerRegistry() {
        // The size 6 must match the loop bound below and the number of pages filled in.
        this.handlers = new HistoryEntry[6];
        LoginPage loginPage = new LoginPage();
        this.handlers[0] = loginPage;
        ExitPage exitPage = new ExitPage();
        this.handlers[1] = exitPage;
        MenuPage menuPage = new MenuPage();
        this.handlers[2] = menuPage;
        StatusPage statusPage = new StatusPage();
        this.handlers[3] = statusPage;
        TellAFriendPage tellAFriendPage = new TellAFriendPage();
        this.handlers[4] = tellAFriendPage;
        UserPage userPage = new UserPage();
        this.handlers[5] = userPage;
        // Register every handler under its own key
        for (int i = 0; i < 6; i++) {
            HistoryEntry entry = this.handlers[i];
            // A handler whose key repeats another's is registered twice under that key.
            HistoryStack.register(entry.getUrl(), entry);
        }
    }

    /**
     * Returns the login page, because it is stored at index 0.
     */
    public final HistoryEntry getFirstHandler() {
        HistoryEntry entry = this.handlers[0];
        return entry;
    }
}
