package com.rennedor.util;

import javax.microedition.lcdui.Display;

/**
 * The Display of the running MIDlet.
 */
public final class DisplayUtil {

    /**
     * Valid only once a MIDlet has been constructed and stored in MidletHolder.
     */
    public static Display getDisplay() {
        return Display.getDisplay(MidletHolder.getMidlet());
    }
}
