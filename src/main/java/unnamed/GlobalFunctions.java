/*
 * Host-side implementations of the global functions escape and decodeReferences. install binds
 * each name to a BoundMethod on one shared instance, and call dispatches by name, turning the
 * first argument into a string. Both functions build their result in a StringBuffer in a single
 * left-to-right pass.
 */
package unnamed;

import java.util.Vector;

/**
 * The global functions escape(text) and decodeReferences(text).
 */
final class GlobalFunctions extends NativeObjectBase {

    private static final String HEX = "0123456789ABCDEF";
    /**
     * Pairs of entity name and its text, read two at a time by decodeReference.
     */
    private static final String[] ENTITIES = {"amp", "&", "lt", "<", "gt", ">", "quot", "\"", "apos", "'", "nbsp", "\u00a0"};

    static void install(ScriptHost host) {
        GlobalFunctions functions = new GlobalFunctions();
        functions.init(host, null);
        host.scope.setFunction("escape", new BoundMethod(host, functions, "escape"));
        host.scope.setFunction("decodeReferences", new BoundMethod(host, functions, "decodeReferences"));
    }

    /**
     * No readable properties: every lookup yields null.
     */
    public JsValue get(String name) {
        return null;
    }

    /**
     * Both functions take their text from argument 0; an unknown name gives null.
     */
    public JsValue call(String name, Vector args) {
        String text = arg(args, 0).stringValue();
        if (name.equals("escape"))
            return new JsValue(host, escape(text));
        if (name.equals("decodeReferences"))
            return new JsValue(host, decodeReferences(text));
        return null;
    }

    /**
     * JavaScript escape: letters, digits and @*_+-./ stay, other characters become %XX, or
     * %uXXXX above 255.
     */
    static String escape(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || "@*_+-./".indexOf(c) >= 0) {
                sb.append(c);
            } else if (c < 256) {
                // Two hex digits: a space (0x20) becomes "%20".
                sb.append('%').append(HEX.charAt(c >> 4)).append(HEX.charAt(c & 15));
            } else {
                // Four hex digits from the high nibble down, so U+20AC becomes "%u20AC".
                sb.append("%u").append(HEX.charAt(c >> 12)).append(HEX.charAt((c >> 8) & 15))
                        .append(HEX.charAt((c >> 4) & 15)).append(HEX.charAt(c & 15));
            }
        }
        return sb.toString();
    }

    /**
     * Decodes the HTML character references &amp;name; (amp, lt, gt, quot, apos, nbsp), &amp;#NN;
     * and &amp;#xHH;. Anything else is kept as it is.
     */
    static String decodeReferences(String s) {
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            // The nearest ';' anywhere after '&' ends the reference: in "a & b;" the text " b" is
            // tried, fails, and '&' is copied as it is.
            int end = c == '&' ? s.indexOf(';', i) : -1;
            // end > i + 1 requires text between '&' and ';', so "&;" stays literal.
            String decoded = end > i + 1 ? decodeReference(s.substring(i + 1, end)) : null;
            if (decoded == null) {
                sb.append(c);
                i++;
            } else {
                sb.append(decoded);
                i = end + 1;
            }
        }
        return sb.toString();
    }

    /** The text of the reference named ref (without & and ;), or null if it is not one. */
    private static String decodeReference(String ref) {
        // "#x41" and "#65" both give "A"; "#" or "#x" alone fail parsing and return null.
        if (ref.charAt(0) == '#') {
            try {
                int code = (ref.length() > 1 && (ref.charAt(1) == 'x' || ref.charAt(1) == 'X'))
                        ? Integer.parseInt(ref.substring(2), 16) : Integer.parseInt(ref.substring(1));
                // Codes outside 0..0xFFFF, such as "#-5" or "#x1F600", are not decoded.
                return code >= 0 && code <= 0xFFFF ? String.valueOf((char) code) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (int i = 0; i < ENTITIES.length; i += 2)
            if (ENTITIES[i].equals(ref))
                return ENTITIES[i + 1];
        return null;
    }
}
