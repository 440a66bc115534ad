package unnamed;

import com.rennedor.util.EventQueue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Script class CMXMLHttpRequest. send runs the request on its own thread through an
 * HttpConnection; the result is posted to the event queue, where readyState becomes 4 and
 * onreadystatechange is called. abort of a pending request completes it at once with status 204,
 * which the scripts read as cancelled; a failed connection completes with status 0 and the error
 * text as statusText.
 */
public final class XmlHttpRequest implements NativeObject {

    private ScriptHost host;
    private JsValue onreadystatechange;
    private int readyState = 0;
    private int status = 0;
    private String statusText = "";
    private String responseText = "";
    private String method;
    private String url;
    private String user;
    private String password;
    /** The request in flight; a completion of any other request is dropped. */
    private Request pending;

    public XmlHttpRequest() {
    }

    public void init(ScriptHost host, Vector args) {
        this.host = host;
    }

    public JsValue get(String name) {
        if (name.equals("readyState")) {
            // readyState is 0 before open, 1 after open and 4 once a result is recorded; send does
            // not change it.
            return new JsValue(host, readyState);
        } else if (name.equals("status")) {
            return new JsValue(host, status);
        } else if (name.equals("statusText")) {
            return new JsValue(host, statusText);
        } else if (name.equals("responseText")) {
            return new JsValue(host, responseText);
        } else if (name.equals("onreadystatechange")) {
            return onreadystatechange;
        } else if (name.equals("open") || name.equals("send") || name.equals("abort")) {
            return new JsValue(host, new BoundMethod(host, this, name));
        }
        return null;
    }

    /**
     * Only onreadystatechange can be written; the value is copied, so later changes to the
     * script variable it came from do not reach it.
     */
    public void put(String name, JsValue value) {
        if (name.equals("onreadystatechange")) {
            JsValue handler = new JsValue(host);
            handler.assign(value);
            onreadystatechange = handler;
        }
    }

    public JsValue call(String name, Vector args) {
        if (name.equals("open")) {
            // open resets status, text and body and clears pending, so a result still on its way
            // from an earlier send is dropped.
            method = com.rennedor.util.ArgumentUtil.getString(args, 0, true);
            url = com.rennedor.util.ArgumentUtil.getString(args, 1, true);
            user = com.rennedor.util.ArgumentUtil.getString(args, 2, false);
            password = com.rennedor.util.ArgumentUtil.getString(args, 3, false);
            pending = null;
            readyState = 1;
            status = 0;
            statusText = "";
            responseText = "";
        } else if (name.equals("send")) {
            // The request copies the open arguments, so a later open does not alter a request
            // already sent. Each send starts a new thread, and only the last one sent is kept as
            // pending.
            Request request = new Request(method, url, user, password);
            pending = request;
            new Thread(request).start();
        } else if (name.equals("abort")) {
            // abort completes at once with 204 and clears pending, so the thread's real result is
            // dropped when it arrives. With nothing pending, abort does nothing.
            if (pending != null) {
                complete(pending, 204, "Request has been cancelled", "");
            }
        }
        return null;
    }

    /**
     * On the event queue: records the result of the pending request and calls the handler, then
     * refreshes the screen. A request of a page that is no longer shown is dropped.
     */
    private void complete(Request request, int code, String text, String body) {
        BrowserScreen screen = HostEnvironment.getHooks();
        // A result counts only if it belongs to the latest send and this object's host is still
        // the engine of the shown screen.
        if (request != pending || screen == null || screen.getScriptEngine() != host) {
            return;
        }
        pending = null;
        // readyState and status are set before the handler runs, because the handler reads them.
        readyState = 4;
        status = code;
        statusText = text;
        responseText = body;
        if (onreadystatechange != null) {
            onreadystatechange.call(null);
        }
        // The screen is refreshed after the handler, so changes it made to the page are shown.
        screen.refreshDocument();
        screen.repaint();
    }

    /**
     * HTTP Basic credentials: base64 of "user:password" in UTF-8.
     */
    static String basicAuth(String user, String password) throws IOException {
        final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        // A null password is encoded as empty. For example, user "a" and password "b" give "Basic
        // YTpi".
        byte[] in = (user + ":" + (password == null ? "" : password)).getBytes("UTF-8");
        StringBuffer sb = new StringBuffer("Basic ");
        for (int i = 0; i < in.length; i += 3) {
            int n = (in[i] & 0xff) << 16;
            if (i + 1 < in.length) {
                n |= (in[i + 1] & 0xff) << 8;
            }
            if (i + 2 < in.length) {
                n |= in[i + 2] & 0xff;
            }
            sb.append(alphabet.charAt((n >> 18) & 63));
            sb.append(alphabet.charAt((n >> 12) & 63));
            // A short last group pads with '='. One leftover byte gives two characters and "==",
            // two give three characters and "=".
            sb.append(i + 1 < in.length ? alphabet.charAt((n >> 6) & 63) : '=');
            sb.append(i + 2 < in.length ? alphabet.charAt(n & 63) : '=');
        }
        return sb.toString();
    }

    /**
     * Reads a whole stream as UTF-8 text.
     */
    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // The stream is read to its end and decoded only then, so a multi-byte character split
        // across reads stays whole.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    /**
     * One request, run on its own thread.
     */
    private final class Request implements Runnable {

        private final String method;
        private final String url;
        private final String user;
        private final String password;

        Request(String method, String url, String user, String password) {
            this.method = method;
            this.url = url;
            this.user = user;
            this.password = password;
        }

        public void run() {
            int code;
            String text;
            String body = "";
            HttpConnection connection = null;
            try {
                // Any failure before the response, including a malformed url, completes with
                // status 0 and the exception text.
                connection = (HttpConnection) Connector.open(url);
                connection.setRequestMethod(method.toUpperCase());
                if (user != null) {
                    connection.setRequestProperty("Authorization", basicAuth(user, password));
                }
                code = connection.getResponseCode();
                text = connection.getResponseMessage();
                if (text == null) {
                    text = "";
                }
                // Error answers may have no readable body.
                try {
                    // A failed body read keeps the status and leaves the body empty.
                    InputStream in = connection.openInputStream();
                    body = readText(in);
                    in.close();
                } catch (IOException e) {
                    body = "";
                }
            } catch (Exception e) {
                code = 0;
                text = e.getMessage() != null ? e.getMessage() : e.toString();
            }
            // The connection is closed on both success and failure, and a close error is ignored.
            if (connection != null) {
                try {
                    connection.close();
                } catch (IOException e) {
                }
            }
            final int finalCode = code;
            final String finalText = text;
            final String finalBody = body;
            // The result goes to the event queue so that complete and the handler run on the same
            // thread as the scripts.
            EventQueue.getInstance().post(new Runnable() {
                public void run() {
                    complete(Request.this, finalCode, finalText, finalBody);
                }
            });
        }
    }
}
