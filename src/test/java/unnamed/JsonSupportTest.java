/*
 * Calls CMJSON.fromString directly on a BrowserGlobals host that has the menu page's components
 * registered, then checks the parsed values through the script object API. Arrays are read by
 * numeric keys and their length property, and objects by property name. Malformed input must throw
 * a ScriptException whose value has the name Error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.rennedor.breeze.MenuPage;

/**
 * CMJSON.fromString as the menu page's scripts call it: the menu page registers its classes on
 * its host as the program does (no emulator).
 */
public class JsonSupportTest {

    private ScriptHost host;

    @Before
    public void installTheMenuPageScripts() {
        // Registering on the host makes the page's script classes, CMJSON among them, reachable
        // through getGlobal.
        MenuPage page = new MenuPage();
        host = new BrowserGlobals(page);
        page.registerComponents(host);
    }

    @Test
    public void objectsAndNestedArrays() {
        JsValue o = parse(" {\"a\" : {\"b\": [1, [2, 3], {}]}, \"e\":[] }\n");
        // b is [1, [2, 3], {}]: its length is 3, element 1 is [2, 3] whose element 1 is 3, and
        // element 2 is an empty object.
        ScriptObject b = get(get(o, "a"), "b").toObject();
        assertEquals(3, b.getPropertyOrUndefined("length").numberValue(), 0);
        assertEquals(3, b.getByKey(new JsValue(host, 1L)).toObject().getByKey(new JsValue(host, 1L)).numberValue(), 0);
        assertEquals("object", b.getByKey(new JsValue(host, 2L)).typeName());
        assertEquals(0, get(get(o, "e"), "length").numberValue(), 0);
        // A key that is absent reads as undefined, not null.
        assertEquals(JsValue.UNDEFINED, get(o, "missing").getType());
    }

    @Test
    public void stringsWithEscapes() {
        // The Java literal holds JSON text with escaped quotes, a backslash, a newline, a unicode
        // escape and an escaped slash, and each decodes to a single character.
        assertEquals("say \"hi\" \\ \n caf\u00e9 a/b", parse("\"say \\\"hi\\\" \\\\ \\n caf\\u00e9 a\\/b\"").stringValue());
    }

    @Test
    public void numbersAndLiterals() {
        JsValue a = parse("[42, -7, 2.5, 1e3, true, false, null]");
        assertEquals(42, at(a, 0).numberValue(), 0);
        assertEquals(-7, at(a, 1).numberValue(), 0);
        assertEquals(2.5, at(a, 2).numberValue(), 0);
        // 1e3 is exponent notation and reads as 1000.
        assertEquals(1000, at(a, 3).numberValue(), 0);
        // The last three literals are compared through the host with its own true, false and null
        // values, and each result is read as a boolean.
        assertTrue(host.binaryOp(at(a, 4), host.trueValue, 45).booleanValue());
        assertTrue(host.binaryOp(at(a, 5), host.falseValue, 45).booleanValue());
        assertTrue(host.binaryOp(at(a, 6), host.nullValue, 45).booleanValue());
    }

    /** The shape of a FriendFeed feed, read as FriendFeedLoader reads it. */
    @Test
    public void feedEntriesReadAsTheScriptsReadThem() {
        JsValue feed = parse("{\"entries\": [\n"
                + " {\"updated\": \"2009-01-20T10:15:30Z\", \"title\": \"Tom &amp; Jerry\","
                + "  \"user\": {\"nickname\": \"alice\"}, \"service\": {\"iconUrl\": \"http://x/icons/twitter.png?v=2\"}},\n"
                + " {\"updated\": \"2009-01-19T08:00:00Z\", \"title\": \"second\","
                + "  \"user\": {\"nickname\": \"bob\"}, \"service\": {\"iconUrl\": \"http://x/icons/blog.png\"}}\n"
                + "]}");
        // These are the same nested paths the feed scripts walk; entity text such as &amp; in a
        // title comes back unchanged.
        ScriptObject entries = get(feed, "entries").toObject();
        assertEquals(2, entries.getPropertyOrUndefined("length").numberValue(), 0);
        JsValue first = entries.getByKey(new JsValue(host, 0L));
        assertEquals("alice", get(get(first, "user"), "nickname").stringValue());
        assertEquals("2009-01-20T10:15:30Z", get(first, "updated").stringValue());
        assertEquals("Tom &amp; Jerry", get(first, "title").stringValue());
        assertEquals("http://x/icons/blog.png", get(get(entries.getByKey(new JsValue(host, 1L)), "service"), "iconUrl").stringValue());
    }

    @Test
    public void malformedTextIsAScriptError() {
        // The cases are an unclosed object, a trailing comma, an unquoted key, a missing colon, an
        // unterminated string, trailing content, empty input, a cut-off literal and a bad unicode
        // escape.
        String[] bad = {"{\"a\":1", "[1,]", "{a:1}", "{\"a\" 1}", "\"open", "1 2", "", "nul", "\"\\u00zz\""};
        for (int i = 0; i < bad.length; i++) {
            try {
                parse(bad[i]);
                fail("parsed " + bad[i]);
            } catch (ScriptException e) {
                // The input is the assertion message, so a failure names its case.
                assertEquals(bad[i], "Error", get(e.value, "name").stringValue());
            }
        }
    }

    private JsValue parse(String text) {
        JsValue fromString = host.getGlobal("CMJSON").toObject().getPropertyOrUndefined("fromString");
        Vector args = new ArgList(host, 1).append(new JsValue(host, text));
        return fromString.call(args);
    }

    private static JsValue get(JsValue object, String name) {
        return object.toObject().getPropertyOrUndefined(name);
    }

    private JsValue at(JsValue array, long i) {
        return array.toObject().getByKey(new JsValue(host, i));
    }
}
