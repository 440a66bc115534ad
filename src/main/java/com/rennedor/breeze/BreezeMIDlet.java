package com.rennedor.breeze;

import com.rennedor.util.CascadaMIDlet;

import unnamed.HistoryEntry;

/**
 * The MIDlet named by the JAD. It registers this build's resources and pages and starts at the
 * first page.
 */
public final class BreezeMIDlet extends CascadaMIDlet {

    protected HistoryEntry firstPage() {
        // Built only for what its constructor registers. It runs before the pages are made.
        new ResourceRegistry();
        return new HandlerRegistry().getFirstHandler();
    }
}
