package com.rennedor.util;

import javax.microedition.midlet.MIDlet;

/**
 * Process-wide reference to the running MIDlet, set once by its constructor.
 */
public final class MidletHolder {

    /**
     * Null until the MIDlet constructor has run.
     */
    private static MIDlet midlet;

    public static MIDlet getMidlet() {
        return midlet;
    }

    public static void setMidlet(MIDlet m) {
        midlet = m;
    }
}
