package unnamed;

import com.rennedor.util.EventQueue;
import com.rennedor.util.MidletHolder;
import com.rennedor.util.UrlEncoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Script class CMTAG: recommends the application to a friend. The phone has no SMS API here, so
 * send posts the sender's name and number and the friend's number as a form to the address in the
 * JAD property CM-TAG-URL, on its own thread. The page's global function
 * onresponse(handle, code, message) is then called on the event queue; code 200 means sent, 0 a
 * failed connection. The sender's name and number of a successful send are kept in a record store
 * and read back as senderName and senderNumber.
 */
public final class TagHandler implements NativeObject {

    private static final String STORE = "cm.tag";

    /**
     * Static, so handles are unique across all CMTAG objects; the first is 1.
     */
    private static int lastHandle = 0;

    private ScriptHost host;
    private String senderName;
    private String senderNumber;

    public TagHandler() {
    }

    public void init(ScriptHost host, Vector args) {
        this.host = host;
        String[] sender = loadSender();
        if (sender != null) {
            senderName = sender[0];
            senderNumber = sender[1];
        }
    }

    public JsValue get(String name) {
        if (name.equals("senderName")) {
            // Null until a send has succeeded, either in an earlier run or in this one.
            return senderName == null ? host.nullValue : new JsValue(host, senderName);
        } else if (name.equals("senderNumber")) {
            return senderNumber == null ? host.nullValue : new JsValue(host, senderNumber);
        } else if (name.equals("send")) {
            return new JsValue(host, new BoundMethod(host, this, name));
        }
        return null;
    }

    public void put(String name, JsValue value) {
        // CMTAG has no writable properties.
    }

    /**
     * send(senderName, senderNumber, friendNumber) returns the handle later passed to onresponse.
     */
    public JsValue call(String name, Vector args) {
        if (name.equals("send")) {
            String fromName = com.rennedor.util.ArgumentUtil.getString(args, 0, true);
            String fromNumber = com.rennedor.util.ArgumentUtil.getString(args, 1, true);
            String friendNumber = com.rennedor.util.ArgumentUtil.getString(args, 2, true);
            // The handle is returned at once; the answer comes later through onresponse with this
            // handle.
            final int handle = ++lastHandle;
            // The post runs off the calling thread, so send never blocks the script.
            new Thread(new Sender(handle, fromName, fromNumber, friendNumber)).start();
            return new JsValue(host, handle);
        }
        return null;
    }

    /**
     * The stored name and number, or null when nothing was stored yet.
     */
    private static String[] loadSender() {
        try {
            // The store is created when missing, and an empty store gives null.
            RecordStore rs = RecordStore.openRecordStore(STORE, true);
            String[] sender = null;
            RecordEnumeration re = rs.enumerateRecords(null, null, false);
            // Only the first record is read; saveSender keeps it as the only one.
            if (re.hasNextElement()) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(re.nextRecord()));
                sender = new String[2];
                sender[0] = in.readUTF();
                sender[1] = in.readUTF();
                in.close();
            }
            rs.closeRecordStore();
            return sender;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps one record holding the name and the number. A store failure only loses the prefill.
     */
    private static void saveSender(String name, String number) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(name);
            out.writeUTF(number);
            out.close();
            byte[] record = bytes.toByteArray();
            RecordStore rs = RecordStore.openRecordStore(STORE, true);
            RecordEnumeration re = rs.enumerateRecords(null, null, false);
            if (re.hasNextElement()) {
                // The existing record is overwritten, so the store never holds more than one.
                rs.setRecord(re.nextRecordId(), record, 0, record.length);
            } else {
                rs.addRecord(record, 0, record.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the event queue: calls the page's onresponse and refreshes the screen.
     */
    private void respond(int handle, int code, String message) {
        // onresponse must be a global function that takes (handle, code, message).
        host.getGlobal("onresponse").call(new ArgList(host, 3)
                .append(new JsValue(host, handle))
                .append(new JsValue(host, code))
                .append(new JsValue(host, message)));
        BrowserScreen screen = HostEnvironment.getHooks();
        if (screen != null) {
            screen.refreshDocument();
            screen.repaint();
        }
    }

    /**
     * One recommendation, posted on its own thread.
     */
    private final class Sender implements Runnable {

        private final int handle;
        private final String fromName;
        private final String fromNumber;
        private final String friendNumber;

        Sender(int handle, String fromName, String fromNumber, String friendNumber) {
            this.handle = handle;
            // Null arguments become "", so the form and the stored record never hold null.
            this.fromName = fromName == null ? "" : fromName;
            this.fromNumber = fromNumber == null ? "" : fromNumber;
            this.friendNumber = friendNumber == null ? "" : friendNumber;
        }

        public void run() {
            int code;
            String message;
            HttpConnection connection = null;
            try {
                String url = MidletHolder.getMidlet().getAppProperty("CM-TAG-URL");
                if (url == null) {
                    // A missing property is reported like any failure: code 0 with this message.
                    throw new IllegalStateException("CM-TAG-URL is not set");
                }
                byte[] form = ("senderName=" + UrlEncoder.encode(fromName)
                        + "&senderNumber=" + UrlEncoder.encode(fromNumber)
                        + "&friendNumber=" + UrlEncoder.encode(friendNumber)).getBytes("UTF-8");
                connection = (HttpConnection) Connector.open(url);
                connection.setRequestMethod(HttpConnection.POST);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.openOutputStream();
                out.write(form);
                // The body must be written before getResponseCode, which ends the request and
                // reads the reply.
                out.close();
                code = connection.getResponseCode();
                message = connection.getResponseMessage();
                if (message == null) {
                    message = "";
                }
                // Only 200 stores the sender. Other codes reach onresponse unchanged.
                if (code == HttpConnection.HTTP_OK) {
                    saveSender(fromName, fromNumber);
                    // These fields change here, so senderName and senderNumber read after a
                    // successful send give the new values.
                    senderName = fromName;
                    senderNumber = fromNumber;
                }
            } catch (Exception e) {
                code = 0;
                // The message is never null: the exception's text is used when it has no message.
                message = e.getMessage() != null ? e.getMessage() : e.toString();
            }
            if (connection != null) {
                try {
                    // A failing close is ignored so the response is still posted.
                    connection.close();
                } catch (Exception e) {
                }
            }
            final int finalCode = code;
            final String finalMessage = message;
            // onresponse runs on the event queue, not on this thread.
            EventQueue.getInstance().post(new Runnable() {
                public void run() {
                    respond(handle, finalCode, finalMessage);
                }
            });
        }
    }
}
