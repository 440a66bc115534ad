package com.rennedor.util;

import java.util.Vector;

import unnamed.JsValue;

/**
 * Reads native method arguments.
 */
public final class ArgumentUtil {

    /**
     * The string value of args[index]; null and undefined give null. A missing argument gives
     * null, or IllegalArgumentException when it is required.
     */
    public static String getString(Vector args, int index, boolean required) {
        // Only indexes past the end count as missing. A negative index reaches elementAt and
        // throws there.
        if (args == null || index >= args.size()) {
            if (required) {
                throw new IllegalArgumentException("Argument " + index + " is missing");
            }
            return null;
        }
        // Every element must be a JsValue, or the cast fails.
        JsValue value = (JsValue) args.elementAt(index);
        if (value.getType() == JsValue.UNDEFINED || value.getType() == JsValue.NULL) {
            return null;
        }
        return value.toStringValue().stringValue();
    }
}
