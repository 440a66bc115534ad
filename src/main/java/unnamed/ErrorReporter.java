package unnamed;

/**
 * Receives the script errors a host catches; this one prints them to System.err.
 */
public class ErrorReporter {

    public void report(int code, String message, Throwable t) {
        System.err.println("Script error " + code + ": " + message);
        // The Throwable is optional; only when one is given is its stack trace printed.
        if (t != null)
            t.printStackTrace();
    }
}
