package com.rennedor.util;

import unnamed.ScriptHost;

/**
 * Turns one item of a Vector into a script value; a null result leaves the item out.
 */
public interface Converter {

    /**
     * Implementations get the script host the converted values are for.
     */
    Object convert(Object item, ScriptHost host);
}
