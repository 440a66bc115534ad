/*
 * Exercises the script runtime directly: the setup builds a host around a LoginPage, installs its
 * components and collects the messages the host reports. Each test then calls the host's binary
 * operations, scopes, value conversions and built-in globals, and checks the results as Java
 * values. The private helpers wrap Java strings and numbers as JsValue, build argument lists, call
 * a method by looking it up as a property the way the compiled scripts do, and catch a
 * ScriptException to return the script value it carries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.rennedor.breeze.LoginPage;

/**
 * Rules of the script runtime the compiled page scripts rest on, through the login page's host
 * with its scripts installed as the program installs them (no emulator).
 */
public class ScriptRuntimeTest {

    private ScriptHost host;
    /**
     * Messages passed to the error reporter; JUnit 4 makes a fresh instance for each test method,
     * so each test starts with an empty vector.
     */
    private final Vector reports = new Vector();

    @Before
    public void installTheLoginPageScripts() {
        LoginPage page = new LoginPage();
        host = new TwitterSettingsPage(page);
        // The reporter is set before registerComponents below, so reports raised while the scripts
        // install land in the vector the first test checks.
        host.errorReporter = new ErrorReporter() {
            public void report(int code, String message, Throwable t) {
                reports.addElement(message);
            }
        };
        page.registerComponents(host);
    }

    @Test
    public void theLoginPageScriptsInstallWithoutAnErrorReport() {
        // An empty Vector prints as "[]", so a failure shows the reported messages themselves
        // rather than just a count.
        assertEquals("[]", reports.toString());
        // An installed handler has to be readable as a global of type function once registration
        // is done.
        assertEquals("function", host.getGlobal("u1_input3_onclick").typeName());
    }

    @Test
    public void looseEqualityJoinsNullWithUndefinedAndNumbersWithStrings() {
        // Code 12 must treat null and undefined as equal and convert across types: "5" against 5
        // and "1" against true count as equal, while null against 0 and an object against
        // undefined do not.
        assertTrue(op(host.nullValue, host.undefinedValue, 12));
        assertTrue(op(v("5"), v(5), 12));
        assertTrue(op(v("1"), host.trueValue, 12));
        assertFalse(op(host.nullValue, v(0), 12));
        assertFalse(op(object(), host.undefinedValue, 12));
        // Code 13 has to answer false for the same pairs that code 12 joins.
        assertFalse(op(host.undefinedValue, host.nullValue, 13));
        assertFalse(op(v("5"), v(5), 13));
    }

    @Test
    public void strictEqualityKeepsTypesApart() {
        // Code 45 must not convert: null against undefined and "5" against 5 are false, while two
        // strings with the same characters are true even though they were built separately.
        assertFalse(op(host.nullValue, host.undefinedValue, 45));
        assertFalse(op(v("5"), v(5), 45));
        assertTrue(op(v("ab"), v("a" + "b"), 45));
        // Both sides go through v(long), because an int literal prefers that overload, so this
        // checks two separately built equal numbers.
        assertTrue(op(v(0), v(0L), 45));
        JsValue o = object();
        // Objects compare by identity: an object equals itself, and a second new object is not
        // equal to it.
        assertTrue(op(o, o, 45));
        assertFalse(op(o, object(), 45));
        // Code 46 answers true for null against undefined, where code 45 answered false.
        assertTrue(op(host.nullValue, host.undefinedValue, 46));
    }

    @Test
    public void lessAndGreaterCompareStringsAsStringsAndEverythingElseAsNumbers() {
        // Under codes 14 and 16, numbers compare by value (9 before 10), two strings compare by
        // characters ("10" before "9", since '1' sorts before '9'), and a string against a number
        // compares numerically ("10" after 9).
        assertTrue(op(v(9), v(10), 14));
        assertTrue(op(v("10"), v("9"), 14));
        assertTrue(op(v("10"), v(9), 16));
        // Equal values give false under code 16, so it excludes equality.
        assertFalse(op(v(3), v(3), 16));
        assertTrue(op(v(4), v(3), 16));
        // undefined against 1 must give false under both codes, so neither one can be computed as
        // the negation of the other.
        assertFalse(op(host.undefinedValue, v(1), 14));
        assertFalse(op(host.undefinedValue, v(1), 16));
    }

    @Test
    public void plusConcatenatesWhenEitherSideIsAStringAndAddsNumbersOtherwise() {
        // Code 21 and add both concatenate as soon as either side is a string, in either order;
        // two numbers add up to a NUMBER value.
        assertEquals("a1", host.binaryOp(v("a"), v(1), 21).stringValue());
        assertEquals("12", host.add(v(1), v("2")).stringValue());
        JsValue sum = host.add(v(1), v(2));
        assertEquals(JsValue.NUMBER, sum.getType());
        assertEquals(3, sum.numberValue(), 0);
        // Code 22 gives 4 from "5" and 1, so it turns the string into a number instead of
        // concatenating.
        assertEquals(4, host.binaryOp(v("5"), v(1), 22).numberValue(), 0);
    }

    @Test
    public void postfixIncrementReturnsTheOldValueAndStoresTheNext() {
        // setNumber stores a long; increment must hand back the value before the step (0), while
        // the variable reads 1 afterwards.
        host.scope.setNumber("counter", 0L);
        JsValue old = host.increment(host.scope.requireVariable("counter"), 2);
        assertEquals(0, old.numberValue(), 0);
        assertEquals(1, host.scope.requireVariable("counter").numberValue(), 0);
        // Starting from 5, the returned value is again the old one, 5, not 6.
        host.scope.setNumber("counter", 5L);
        assertEquals(5, host.increment(host.scope.requireVariable("counter"), 2).numberValue(), 0);
    }

    /** Two calls, as a function calling another: each keeps its own arguments, and no global is made. */
    @Test
    public void eachCallBindsItsOwnArguments() {
        // Both scopes have the global scope as parent. The first binds with no parameter names and
        // the second with one name, and each must hold its own arguments object.
        ScriptScope outer = new ScriptScope(host, host.scope);
        outer.bindArguments(null, args(v("outer"), null));
        ScriptScope inner = new ScriptScope(host, host.scope);
        inner.bindArguments(new String[] {"a"}, args(v("inner"), null));
        assertEquals("outer", outer.requireVariable("arguments").toObject().getIndex(0).stringValue());
        assertEquals("inner", inner.requireVariable("arguments").toObject().getIndex(0).stringValue());
        // The global scope must hold no arguments binding afterwards, so bindArguments stores into
        // the scope it is called on.
        assertEquals(null, host.scope.lookup("arguments", false));
    }

    @Test
    public void conversions() {
        // Truthiness: the empty string, 0, NaN and null are false, while the string "0" and any
        // object are true.
        assertFalse(v("").booleanValue());
        assertTrue(v("0").booleanValue());
        assertFalse(v(0).booleanValue());
        assertFalse(v(Double.NaN).booleanValue());
        assertFalse(host.nullValue.booleanValue());
        assertTrue(object().booleanValue());
        // String to number trims spaces, maps the empty string to 0, and yields NaN when trailing
        // characters such as "px" remain.
        assertEquals(12, v(" 12 ").numberValue(), 0);
        assertEquals(0, v("").numberValue(), 0);
        assertTrue(Double.isNaN(v("12px").numberValue()));
        // Number to string drops the ".0" that Java's Double.toString would print for 200.0, and
        // writes NaN as "NaN".
        assertEquals("200", v(200.0).stringValue());
        assertEquals("-0.5", v(-0.5).stringValue());
        assertEquals("NaN", v(Double.NaN).stringValue());
    }

    /** The feed's date and icon formatting (FriendFeedLoader), written as the scripts call it. */
    @Test
    public void stringMethodsThroughToObject() {
        JsValue time = v("2009-01-20T10:15:30Z");
        // indexOf gives 10 for the 'T', and the string is 20 characters long.
        JsValue t = call(time, "indexOf", v("T"));
        assertEquals(10, t.numberValue(), 0);
        JsValue length = time.toObject().getPropertyOrUndefined("length");
        assertEquals(20, length.numberValue(), 0);
        // substring(0, 10) takes the date part. The time is substring(11, 19), with the end
        // computed by code 22 from the length and 1, so the trailing 'Z' is left off.
        JsValue date = call(time, "substring", v(0), t);
        JsValue clock = call(time, "substring", host.add(t, v(1)), host.binaryOp(length, v(1), 22));
        assertEquals("2009-01-20 10:15:30", host.add(host.add(date, v(" ")), clock).stringValue());
        // With start 4 and end 0, substring must swap the bounds and return the first four
        // characters.
        assertEquals("2009", call(time, "substring", v(4), v(0)).stringValue());
        // A search string that is not found gives -1.
        assertEquals(-1, call(time, "indexOf", v("x")).numberValue(), 0);

        JsValue icon = v("http://friendfeed.com/static/images/icons/twitter.png?v=2");
        // The file name starts one past the last '/' and ends before the last '?', so the query
        // suffix is cut off.
        JsValue from = host.add(call(icon, "lastIndexOf", v("/")), v(1));
        assertEquals("twitter.png", call(icon, "substring", from, call(icon, "lastIndexOf", v("?"))).stringValue());

        JsValue search = v("?from=menu.html");
        // substr takes a start and an optional length: from one past the '=' it runs to the end,
        // and from 6 with length 4 it takes "menu".
        assertEquals("menu.html", call(search, "substr", host.add(call(search, "indexOf", v("=")), v(1))).stringValue());
        assertEquals("menu", call(search, "substr", v(6), v(4)).stringValue());
        assertEquals("f", call(search, "charAt", v(1)).stringValue());
        // charAt past the end gives the empty string rather than throwing.
        assertEquals("", call(search, "charAt", v(99)).stringValue());
    }

    @Test
    public void indexingAnArrayWithANumberReadsThatElement() {
        // Array called with two arguments creates an array holding those two elements, so length
        // reads 2.
        JsValue array = host.getGlobal("Array").construct(args(v("a"), v("b")));
        ScriptObject a = array.toObject();
        assertEquals(2, a.getPropertyOrUndefined("length").numberValue(), 0);
        // The counter goes from 0 to 1 through increment, so the key is the number value that
        // increment stored, and index 1 reads "b".
        host.scope.setNumber("counter", 0L);
        host.increment(host.scope.requireVariable("counter"), 2);
        assertEquals("b", a.getByKey(host.scope.requireVariable("counter")).stringValue());
        // Index 2 is one past the end and reads undefined.
        assertEquals(JsValue.UNDEFINED, a.getByKey(v(2)).getType());
    }

    @Test
    public void errorsAreThrownAsErrorObjectsOfTheirType() {
        // throwError surfaces as a ScriptException whose value is an object with name and message
        // properties.
        JsValue e = thrown(new Runnable() {
            public void run() {
                host.throwError("TypeError", "x");
            }
        });
        assertEquals("TypeError", e.toObject().getPropertyOrUndefined("name").stringValue());
        assertEquals("x", e.toObject().getPropertyOrUndefined("message").stringValue());
        // Added to a string, the error converts to its message alone, without the name in front.
        assertEquals("Error encountered: x", host.add(v("Error encountered: "), e).stringValue());

        // Reading an unknown variable and converting null to an object both throw errors named
        // TypeError as well.
        e = thrown(new Runnable() {
            public void run() {
                host.scope.requireVariable("noSuchName");
            }
        });
        assertEquals("TypeError", e.toObject().getPropertyOrUndefined("name").stringValue());
        e = thrown(new Runnable() {
            public void run() {
                host.nullValue.toObject();
            }
        });
        assertEquals("TypeError", e.toObject().getPropertyOrUndefined("name").stringValue());
    }

    @Test
    public void escapeAndDecodeReferences() {
        // escape leaves letters, '+', '/' and '.' as they are. It writes other characters below
        // 256 as %XX in upper-case hex (é as %E9), and larger ones as %uXXXX.
        assertEquals("Hi%20there%21%20a+b/c.d%26e%3D%E9%u20AC",
                host.getGlobal("escape").call(args(v("Hi there! a+b/c.d&e=\u00e9\u20ac"), null)).stringValue());
        // decodeReferences resolves named references and both decimal and hex numeric ones. It
        // leaves an unknown name and a bare '&' unchanged.
        assertEquals("Tom & Jerry <3> \"AB\" &unknown; & a&b",
                host.getGlobal("decodeReferences").call(
                        args(v("Tom &amp; Jerry &lt;3&gt; &quot;&#65;&#x42;&quot; &unknown; & a&b"), null)).stringValue());
    }

    private JsValue v(String s) {
        return new JsValue(host, s);
    }

    private JsValue v(double d) {
        return new JsValue(host, d);
    }

    /**
     * An int literal such as v(5) resolves to this overload, since long is the more specific
     * widening; only double values, such as 200.0 or NaN, reach v(double).
     */
    private JsValue v(long n) {
        return new JsValue(host, n);
    }

    /**
     * Each call must give a distinct object, as strictEqualityKeepsTypesApart asserts.
     */
    private JsValue object() {
        return host.getGlobal("Object").construct(null);
    }

    /**
     * The result is converted with the script's own truthiness, so a comparison must come back as
     * a value that converts to the expected boolean.
     */
    private boolean op(JsValue a, JsValue b, int code) {
        return host.binaryOp(a, b, code).booleanValue();
    }

    /**
     * A null second value means a single argument, so a script null cannot be passed this way;
     * host.nullValue is the value to use instead.
     */
    private Vector args(JsValue a, JsValue b) {
        ArgList list = new ArgList(host, 2).append(a);
        return b == null ? list : list.append(b);
    }

    /** value.name(a, b) as the compiled scripts call a method. */
    private JsValue call(JsValue value, String name, JsValue a) {
        // The method is found as a property of the value's object form, so a string reaches its
        // string methods through toObject.
        return value.toObject().getPropertyOrUndefined(name).call(args(a, null));
    }

    private JsValue call(JsValue value, String name, JsValue a, JsValue b) {
        return value.toObject().getPropertyOrUndefined(name).call(args(a, b));
    }

    /**
     * Returns the script value carried by the ScriptException; any other exception propagates, and
     * finishing without one fails the test.
     */
    private static JsValue thrown(Runnable script) {
        try {
            script.run();
        } catch (ScriptException e) {
            return e.value;
        }
        fail("no script error");
        // Never reached, because fail throws; the compiler still needs a return.
        return null;
    }
}
