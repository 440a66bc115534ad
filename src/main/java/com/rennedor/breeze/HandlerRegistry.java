/*
 * Creates six page handlers once and registers each with HistoryStack under the URL it reports,
 * making them reachable by address.
 */
package com.rennedor.breeze;

import unnamed.HistoryStack;
import unnamed.HistoryEntry;

final class HandlerRegistry {

    private HistoryEntry[] handlers;

    public HandlerRegistry() {
        this.handlers = new HistoryEntry[6];
        this.handlers[0] = new LoginPage();
        this.handlers[1] = new ExitPage();
        this.handlers[2] = new MenuPage();
        this.handlers[3] = new StatusPage();
        this.handlers[4] = new TellAFriendPage();
        this.handlers[5] = new UserPage();
        // Register every handler under its own key
        for (int i = 0; i < 6; i++) {
            HistoryEntry entry = this.handlers[i];
            HistoryStack.register(entry.getUrl(), entry);
        }
    }

    /**
     * Returns slot 0, the LoginPage built first, as the entry handler; reordering the array
     * changes it.
     */
    public final HistoryEntry getFirstHandler() {
        return this.handlers[0];
    }
}
