/*
 * Checks the page's CMLocalStore and CMXMLHttpRequest globals by calling them as page scripts do.
 * Every script call goes through onQueue, which posts a job to the event queue, waits for it with
 * Phone.settle and rethrows on the test thread whatever the job threw. store calls one
 * CMLocalStore method with string arguments. Request builds a CMXMLHttpRequest whose
 * onreadystatechange handler appends a "readyState/status/responseText" string to a shared Vector,
 * which the tests read after waitForChanges has polled for it. Phone.start must have run before
 * any test, which the class-level setup ensures.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The native objects of the login page as its scripts use them: CMLocalStore and
 * CMXMLHttpRequest against the FriendFeed stand-in.
 */
public class NativeObjectsTest {

    /**
     * Runs once per class and returns only when index.html is shown, so every test calls into that
     * page's script engine.
     */
    @BeforeClass
    public static void startApp() throws Exception {
        Phone.start();
    }

    // ------------------------------------------------------------------ CMLocalStore

    @Test
    public void setStringReturnsTheOldValueAndTheNameIsListed() throws Exception {
        // A first setString on a name yields a value of type NULL because there is no old value;
        // the second yields "red", the value it replaces.
        assertEquals(JsValue.NULL, store("setString", "color", "red").getType());
        assertEquals("red", store("setString", "color", "blue").stringValue());
        assertEquals("blue", store("getString", "color").stringValue());
        assertTrue(store("exists", "color").booleanValue());
        // The names array is walked through its length property on the script thread, and each
        // name is followed by ";" so the whole list serves as the failure message.
        String names = (String) onQueue(new Job() {
            public Object run(ScriptHost host) {
                ScriptObject array = host.getGlobal("CMLocalStore").toObject().getPropertyOrUndefined("names").toObject();
                String all = "";
                for (int i = 0; i < array.getPropertyOrUndefined("length").numberValue(); i++) {
                    all += array.getIndex(i).stringValue() + ";";
                }
                return all;
            }
        });
        assertTrue(names, names.indexOf("color;") >= 0);
    }

    @Test
    public void removeReturnsTheOldValueOnceThenUndefined() throws Exception {
        // After a remove, getString gives NULL while a second remove gives UNDEFINED, so the two
        // calls report absence differently.
        store("setString", "size", "10");
        assertEquals("10", store("remove", "size").stringValue());
        assertFalse(store("exists", "size").booleanValue());
        assertEquals(JsValue.NULL, store("getString", "size").getType());
        assertEquals(JsValue.UNDEFINED, store("remove", "size").getType());
    }

    @Test
    public void aNameOfSixteenCharactersIsAScriptTypeError() throws Exception {
        // "sixteen-letters!" has 16 characters, and the store must refuse it with a script
        // TypeError; that arrives as a ScriptException whose value carries the error's name.
        try {
            store("getString", "sixteen-letters!");
            fail("no error");
        } catch (ScriptException e) {
            assertEquals("TypeError", e.value.toObject().getPropertyOrUndefined("name").stringValue());
        }
    }

    // ------------------------------------------------------------------ CMXMLHttpRequest

    @Test
    public void openIsStateOneAndTheAnswerCompletesAtFour() throws Exception {
        // open must leave readyState at 1, and the first recorded change "4/200/{...}" means the
        // handler ran at readyState 4 with status 200 and that body; the answer arrives later, so
        // waitForChanges polls for it.
        Request r = new Request();
        assertEquals(1, r.open("GET", "http://friendfeed.com/api/validate", "alice", "key123"));
        r.send();
        r.waitForChanges(1);
        assertEquals("4/200/{\"success\":true}", r.changes.elementAt(0));
    }

    @Test
    public void wrongBasicCredentialsAnswer401() throws Exception {
        Request r = new Request();
        r.open("GET", "http://friendfeed.com/api/validate", "alice", "wrong");
        r.send();
        r.waitForChanges(1);
        // The recorded string is the failure message, so a wrong status shows in full.
        assertTrue(r.changes.elementAt(0).toString(), r.changes.elementAt(0).toString().startsWith("4/401/"));
    }

    @Test
    public void abortOfAPendingRequestCompletesWith204AndTheLateAnswerIsDropped() throws Exception {
        final Request r = new Request();
        r.open("GET", "http://friendfeed.com/api/validate", "alice", "key123");
        // send and abort run in one job, so no queued answer can reach the handler between them;
        // abort must record exactly one change, "4/204/", with an empty body.
        onQueue(new Job() {
            public Object run(ScriptHost host) {
                r.method("send");
                return r.method("abort");
            }
        });
        assertEquals(1, r.changes.size());
        assertEquals("4/204/", r.changes.elementAt(0));
        // The two-second sleep and a settle give the real answer time to arrive; the count staying
        // at 1 shows it was not reported.
        Thread.sleep(2000);
        Phone.settle();
        assertEquals(r.changes.toString(), 1, r.changes.size());
    }

    @Test
    public void aRefusedConnectionCompletesWithStatusZero() throws Exception {
        Request r = new Request();
        // Port 9 on loopback is used with a null user and password, which method passes as
        // undefined; the request must finish at state 4 with status 0.
        r.open("GET", "http://127.0.0.1:9/", null, null);
        r.send();
        r.waitForChanges(1);
        assertTrue(r.changes.elementAt(0).toString(), r.changes.elementAt(0).toString().startsWith("4/0/"));
    }

    // ------------------------------------------------------------------ helpers

    private interface Job {
        Object run(ScriptHost host) throws Exception;
    }

    /** Runs the job on the script thread, as all script code runs, and rethrows what it threw. */
    private static Object onQueue(final Job job) throws Exception {
        // result[0] holds the job's return value and result[1] what it threw; an array is used
        // because the anonymous Runnable can only capture final locals.
        final Object[] result = new Object[2];
        com.rennedor.util.EventQueue.getInstance().post(new Runnable() {
            public void run() {
                try {
                    result[0] = job.run(Phone.screen().getScriptEngine());
                } catch (Throwable t) {
                    result[1] = t;
                }
            }
        });
        // settle returns only after the queue has run everything posted so far, this job included,
        // so result is filled by now.
        Phone.settle();
        if (result[1] instanceof Exception) {
            throw (Exception) result[1];
        } else if (result[1] != null) {
            throw (Error) result[1];
        }
        return result[0];
    }

    /** CMLocalStore.method(strings...), as a page script calls it. */
    private static JsValue store(final String method, final String... strings) throws Exception {
        return (JsValue) onQueue(new Job() {
            public Object run(ScriptHost host) {
                ArgList args = new ArgList(host, strings.length);
                for (int i = 0; i < strings.length; i++) {
                    args.append(new JsValue(host, strings[i]));
                }
                // The method is looked up by name on the CMLocalStore global at each call and
                // called with the ArgList of wrapped strings.
                return host.getGlobal("CMLocalStore").toObject().getPropertyOrUndefined(method).call(args);
            }
        });
    }

    /**
     * new CMXMLHttpRequest() with an onreadystatechange that records readyState/status/responseText
     * at each call.
     */
    private static final class Request {
        /**
         * One entry per onreadystatechange call, added on the script thread and read by the test
         * after settling.
         */
        final Vector changes = new Vector();
        private ScriptObject xhr;

        Request() throws Exception {
            onQueue(new Job() {
                public Object run(final ScriptHost host) {
                    xhr = host.getGlobal("CMXMLHttpRequest").construct(null).toObject();
                    xhr.defineProperty("onreadystatechange").assign(new JsValue(host, new NativeFunction(host, null, null) {
                        public JsValue invoke(ScriptScope scope, CallFrame frame, Vector args) {
                            // property reads the state at the moment of the call, so each entry is
                            // a snapshot of that transition.
                            changes.addElement(property("readyState") + "/" + property("status") + "/"
                                    + property("responseText"));
                            return host.undefinedValue;
                        }
                    }));
                    return null;
                }
            });
        }

        String property(String name) {
            JsValue v = xhr.getPropertyOrUndefined(name);
            // Numbers go through long so that a readyState of 4 reads "4" rather than "4.0"; other
            // types use stringValue.
            return v.getType() == JsValue.NUMBER ? String.valueOf((long) v.numberValue()) : v.stringValue();
        }

        /** Calls the method on the script thread; the strings may be null. */
        JsValue method(String name, String... strings) {
            // Posts nothing, so callers must already be on the script thread, as open, send and
            // the abort test are.
            ScriptHost host = Phone.screen().getScriptEngine();
            ArgList args = new ArgList(host, strings.length);
            for (int i = 0; i < strings.length; i++) {
                // A null string becomes undefined; for example, the refused-connection test passes
                // null for user and password.
                args.append(strings[i] == null ? host.undefinedValue : new JsValue(host, strings[i]));
            }
            return xhr.getPropertyOrUndefined(name).call(args);
        }

        /** open(...), returning readyState after it. */
        int open(final String verb, final String url, final String user, final String password) throws Exception {
            return ((Number) onQueue(new Job() {
                public Object run(ScriptHost host) {
                    method("open", verb, url, user, password);
                    // The readyState text is parsed back into a Long and returned through the
                    // queue as a Number.
                    return Long.valueOf(property("readyState"));
                }
            })).intValue();
        }

        void send() throws Exception {
            onQueue(new Job() {
                public Object run(ScriptHost host) {
                    return method("send");
                }
            });
        }

        void waitForChanges(final int n) throws Exception {
            // waitFor settles, checks the condition under renderLock every 200 ms, and gives up
            // after 60 seconds.
            Phone.waitFor(n + " readystatechange", new Phone.Condition() {
                public boolean holds() {
                    return changes.size() >= n;
                }
            });
        }
    }
}
