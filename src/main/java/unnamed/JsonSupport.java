/*
 * Recursive-descent JSON reader exposed to scripts as one method, fromString. The script call goes
 * through call, which hands the text to parse; parse resets the shared cursor (text and pos), and
 * each parse method reads from pos and leaves it just past what it consumed. Errors inside are
 * IllegalArgumentExceptions carrying a position, and call turns them into a script Error.
 */
package unnamed;

import java.util.Vector;

/**
 * Script class CMJSON. fromString(text) parses JSON into script values: objects, arrays, strings,
 * numbers, booleans and null. Malformed text raises a script Error.
 */
public final class JsonSupport implements NativeObject {

    private ScriptHost host;

    /**
     * The text being parsed and the index of the next unread character; both persist between calls
     * until the next parse resets them.
     */
    private String text;
    private int pos;

    public JsonSupport() {
    }

    public void init(ScriptHost host, Vector args) {
        this.host = host;
    }

    public JsValue get(String name) {
        // fromString is the only property; any other name gives null.
        if (name.equals("fromString")) {
            return new JsValue(host, new BoundMethod(host, this, name));
        }
        return null;
    }

    public void put(String name, JsValue value) {
        // CMJSON has no writable properties.
    }

    public JsValue call(String name, Vector args) {
        if (name.equals("fromString")) {
            String source = com.rennedor.util.ArgumentUtil.getString(args, 0, true);
            try {
                return parse(source);
            } catch (IllegalArgumentException e) {
                // The message keeps the parser's own text, e.g. {"a" 1} gives "Invalid JSON.
                // Expected ':' at 5".
                host.throwError("Error", "Invalid JSON. " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Parses a whole JSON text; anything but white space after the value is an error.
     */
    JsValue parse(String source) {
        if (source == null) {
            throw new IllegalArgumentException("No text");
        }
        text = source;
        pos = 0;
        JsValue value = parseValue();
        skipSpace();
        // Only trailing white space is allowed, so "1 2" fails with "Unexpected text at 2".
        if (pos < text.length()) {
            throw new IllegalArgumentException("Unexpected text at " + pos);
        }
        return value;
    }

    private void skipSpace() {
        while (pos < text.length()) {
            char c = text.charAt(pos);
            // Only these four white-space characters are skipped; any other character stops the
            // skip and must then match a token.
            if (c != ' ' && c != '\t' && c != '\n' && c != '\r') {
                return;
            }
            pos++;
        }
    }

    /**
     * Reads one character and advances, so error messages that follow use pos - 1 for its
     * position.
     */
    private char next() {
        if (pos >= text.length()) {
            throw new IllegalArgumentException("Unexpected end of text");
        }
        return text.charAt(pos++);
    }

    private void expect(char c) {
        skipSpace();
        if (next() != c) {
            throw new IllegalArgumentException("Expected '" + c + "' at " + (pos - 1));
        }
    }

    private JsValue parseValue() {
        skipSpace();
        if (pos >= text.length()) {
            throw new IllegalArgumentException("Unexpected end of text");
        }
        char c = text.charAt(pos);
        if (c == '{') {
            return parseObject();
        } else if (c == '[') {
            return parseArray();
        } else if (c == '"') {
            return new JsValue(host, parseString());
        } else if (c == '-' || (c >= '0' && c <= '9')) {
            return parseNumber();
        } else if (text.startsWith("true", pos)) {
            pos += 4;
            return new JsValue(host, true);
        } else if (text.startsWith("false", pos)) {
            pos += 5;
            return new JsValue(host, false);
        } else if (text.startsWith("null", pos)) {
            pos += 4;
            return host.nullValue;
        }
        throw new IllegalArgumentException("Unexpected character at " + pos);
    }

    private JsValue parseObject() {
        JsValue object = host.newObject("Object", null);
        // Skips the '{' that parseValue saw without consuming.
        pos++;
        skipSpace();
        if (pos < text.length() && text.charAt(pos) == '}') {
            pos++;
            return object;
        }
        while (true) {
            skipSpace();
            // After a comma another name must follow, so {"a":1,} fails with "Expected a name".
            if (pos >= text.length() || text.charAt(pos) != '"') {
                throw new IllegalArgumentException("Expected a name at " + pos);
            }
            String name = parseString();
            expect(':');
            // The value is parsed recursively and assigned into the property slot defineProperty
            // returns.
            object.toObject().defineProperty(name).assign(parseValue());
            skipSpace();
            char c = next();
            if (c == '}') {
                return object;
            }
            if (c != ',') {
                throw new IllegalArgumentException("Expected ',' or '}' at " + (pos - 1));
            }
        }
    }

    private JsValue parseArray() {
        JsValue array = host.newObject("Array", null);
        ElementStore elements = (ElementStore) ((ArrayObject) array.toObject()).getElements();
        pos++;
        skipSpace();
        if (pos < text.length() && text.charAt(pos) == ']') {
            pos++;
            return array;
        }
        int i = 0;
        while (true) {
            // Elements are stored at consecutive indexes from 0; "[1,]" fails at 3 because
            // parseValue meets ']'.
            elements.setElement(i++, parseValue());
            skipSpace();
            char c = next();
            if (c == ']') {
                return array;
            }
            if (c != ',') {
                throw new IllegalArgumentException("Expected ',' or ']' at " + (pos - 1));
            }
        }
    }

    /**
     * Reads a quoted string at pos, with its escapes.
     */
    private String parseString() {
        // Skips the opening quote; an unterminated string ends in next's "Unexpected end of text".
        pos++;
        StringBuffer sb = new StringBuffer();
        while (true) {
            char c = next();
            if (c == '"') {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            c = next();
            if (c == 'b') {
                sb.append('\b');
            } else if (c == 'f') {
                sb.append('\f');
            } else if (c == 'n') {
                sb.append('\n');
            } else if (c == 'r') {
                sb.append('\r');
            } else if (c == 't') {
                sb.append('\t');
            } else if (c == 'u') {
                // The four hex digits after a u escape give one UTF-16 code unit; 0041 gives 'A'.
                if (pos + 4 > text.length()) {
                    throw new IllegalArgumentException("Bad escape at " + pos);
                }
                try {
                    sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Bad escape at " + pos);
                }
                pos += 4;
            } else {
                // '"', '\\' and '/' stand for themselves.
                sb.append(c);
            }
        }
    }

    /**
     * Integers that fit in 18 digits become long values, other numbers double values.
     */
    private JsValue parseNumber() {
        int start = pos;
        boolean integer = true;
        if (text.charAt(pos) == '-') {
            pos++;
        }
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c >= '0' && c <= '9') {
                pos++;
            } else if (c == '.' || c == 'e' || c == 'E' || c == '+' || c == '-') {
                // Any of these marks the number as non-integral; their order is left to the parse
                // below, so "1-2" ends as "Bad number at" its start.
                integer = false;
                pos++;
            } else {
                break;
            }
        }
        String number = text.substring(start, pos);
        try {
            // Any string of at most 18 characters fits in a long, whose largest value has 19
            // digits; longer integers such as a 20-digit id go to Double.parseDouble, and JsValue
            // stores either as a double.
            if (integer && number.length() <= 18) {
                return new JsValue(host, Long.parseLong(number));
            }
            return new JsValue(host, Double.parseDouble(number));
        } catch (NumberFormatException e) {
            // A lone "-" also lands here.
            throw new IllegalArgumentException("Bad number at " + start);
        }
    }
}
