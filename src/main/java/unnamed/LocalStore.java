/*
 * Gives scripts a small persistent string map kept in the device record store. Each record holds
 * one name and one value as two writeUTF strings. Every lookup scans all records for the first
 * name that matches and opens and closes the store itself. Scripts reach setString, getString,
 * remove and exists through get, which returns bound methods that come back into call by name. The
 * names property builds a fresh array of all stored names on every read.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class LocalStore implements NativeObject {

    private static String storeName;

    /**
     * Shared by all instances and set by init; the static helpers use it, so init must run before
     * get, call or listNames.
     */
    private static ScriptHost host;

    public void init(ScriptHost host, Vector args) {
        LocalStore.host = host;
    }

    /**
     * The name is computed once and then cached. A content-ID application property, if present, is
     * appended after a dot: "abc" gives "cm.store.abc". A longer result is cut to 31 characters,
     * and any exception falls back to "cm.store".
     */
    private static synchronized String getStoreName() {
        if (storeName != null) {
            return storeName;
        }
        storeName = "cm.store";
        try {
            String id = com.rennedor.util.MidletHolder.getMidlet().getAppProperty("CM-Application-Content-ID");
            if (id != null) {
                storeName = storeName + "." + com.rennedor.util.MidletHolder.getMidlet().getAppProperty("CM-Application-Content-ID");
            }
            if (storeName.length() > 31) {
                storeName = storeName.substring(0, 31);
            }
        } catch (Exception e) {
            storeName = "cm.store";
        }
        return storeName;
    }

    /**
     * Record layout: the name, then the value, each written as a 2-byte length followed by
     * modified UTF-8. decodeRecord reads them back in the same order.
     */
    private final static byte[] encodeRecord(String name, String value) throws IOException {
        ByteArrayOutputStream baos = null;
        DataOutputStream os = null;
        byte[] record;

        baos = new ByteArrayOutputStream();
        os = new DataOutputStream(baos);

        os.writeUTF(name);
        os.writeUTF(value);
        os.close();

        record = baos.toByteArray();
        baos.close();

        return record;
    }

    public JsValue get(String name) {
        try {
            // These four names return a callable that forwards to call with the same name.
            if (name.equals("setString") || name.equals("getString") || name.equals("remove") || name.equals("exists")) {
                return new JsValue(host,
                        new BoundMethod(host, this, name));
            } else if (name.equals("names")) {
                // The array is rebuilt from the store on each read of names.
                return listNames();
            }
            return null;

        } catch (Exception e) {
            host.throwError("Error", "Error in LocalStore. " + e.getMessage());
            return null;
        }
    }

    /**
     * namevalue must have room for two entries: index 0 receives the name and index 1 the value.
     */
    private final static void decodeRecord(byte[] record, String[] namevalue) throws IOException {
        ByteArrayInputStream bais = null;
        DataInputStream is = null;
        bais = new ByteArrayInputStream(record);
        is = new DataInputStream(bais);

        namevalue[0] = is.readUTF();
        namevalue[1] = is.readUTF();
        is.close();
        bais.close();
    }

    public JsValue call(String name, Vector args) {
        try {
            if (name.equals("setString")) {
                String key = com.rennedor.util.ArgumentUtil.getString(args, 0, true);
                checkName(key);
                String value = com.rennedor.util.ArgumentUtil.getString(args, 1, true);
                // 16000 characters at up to 3 bytes each is 48000 bytes, which fits within the
                // 65535-byte limit of writeUTF.
                if (value == null || value.length() < 0 || value.length() > 16000) {
                    throw new IllegalArgumentException("Value argument supplied invalid, must not be null and have no longer than 15 characters");
                }
                int id;
                String[] namevalue = new String[2];
                // findRecordId returns the id of the first matching record and copies its old pair
                // into namevalue.
                if ((id = findRecordId(key, namevalue)) > -1) {
                    String old = namevalue[1];

                    byte[] record = encodeRecord(key, value);
                    RecordStore rs = RecordStore.openRecordStore(getStoreName(), true);
                    if (rs != null) {
                        try {
                            // setRecord overwrites the record in place, so the key keeps its
                            // record id.
                            rs.setRecord(id, record, 0, record.length);
                        } finally {
                            rs.closeRecordStore();
                        }
                    }
                    // setString returns the previous value when the key existed, and null for a
                    // new key.
                    return new JsValue(host, old);
                } else {
                    byte[] record = encodeRecord(key, value);
                    RecordStore rs = RecordStore.openRecordStore(getStoreName(), true);
                    if (rs != null) {
                        try {
                            // A new key is added as a new record; no duplicate can arise through
                            // setString, because an existing key takes the branch above.
                            rs.addRecord(record, 0, record.length);
                        } finally {
                            rs.closeRecordStore();
                        }
                    }
                    return host.nullValue;
                }
            } else if (name.equals("getString")) {
                String key = com.rennedor.util.ArgumentUtil.getString(args, 0, true);
                checkName(key);
                String[] namevalue = new String[2];
                if (findRecordId(key, namevalue) > -1) {
                    return new JsValue(host, namevalue[1]);
                } else {
                    return host.nullValue;
                }
            } else if (name.equals("remove")) {
                // remove returns undefined when the key is absent, otherwise the removed value.
                JsValue retval = host.undefinedValue;
                String key = com.rennedor.util.ArgumentUtil.getString(args, 0, true);
                checkName(key);
                String[] namevalue = new String[2];
                int id;
                if ((id = findRecordId(key, namevalue)) > -1) {
                    retval = new JsValue(host, namevalue[1]);
                    RecordStore rs = RecordStore.openRecordStore(getStoreName(), true);
                    if (rs != null) {
                        rs.deleteRecord(id);
                        rs.closeRecordStore();
                    }
                }
                return retval;
            } else if (name.equals("exists")) {
                String key = com.rennedor.util.ArgumentUtil.getString(args, 0, true);
                checkName(key);
                int id;
                // Passing null makes findRecordId skip copying the pair, so only the id is used.
                id = findRecordId(key, null);
                return new JsValue(host, id > -1);
            }
            return null;
        } catch (IllegalArgumentException e) {
            host.throwError("TypeError", "Error in LocalStore. " + e.getMessage());
            return null;
        } catch (IndexOutOfBoundsException e) {
            host.throwError("RangeError", "Error in LocalStore. " + e.getMessage());
            return null;
        } catch (Exception e) {
            host.throwError("Error", "Error in LocalStore. " + e.getMessage());
            return null;
        }
    }

    private final static JsValue listNames() {
        JsValue retval = host.newObject("Array", null);
        try {
            RecordStore rs = RecordStore.openRecordStore(getStoreName(), true);
            int i = 0;
            if (rs != null) {
                RecordEnumeration re;
                if ((re = rs.enumerateRecords(null, null, false)) != null) {
                    // Names are written straight into the array's element store, index by index.
                    ElementStore array = (ElementStore) ((ArrayObject) retval.toObject()).getElements();
                    while (re.hasNextElement()) {
                        byte[] record;
                        if ((record = re.nextRecord()) != null) {
                            String[] namevalue = new String[2];
                            decodeRecord(record, namevalue);
                            array.setElement(i, new JsValue(host, namevalue[0]));
                        }
                        // i advances for every enumerated record, so a null record leaves a hole
                        // at its index.
                        i++;
                    }
                }
                rs.closeRecordStore();
            }
        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * Writes from scripts are ignored; the store changes only through the methods.
     */
    public void put(String name, JsValue value) {
    }

    /**
     * Names must be 1 to 15 characters long, for example "a" up to "abcdefghijklmno".
     */
    private final static void checkName(String name) {
        if (name == null || name.length() < 1 || name.length() > 15) {
            throw new IllegalArgumentException("Name argument supplied invalid, must be at least one character and no more than 15");
        }
    }

    /**
     * Scans all records with no filter or comparator and stops at the first name that matches.
     * Returns -1 when the name is absent or when any exception occurs.
     */
    private final static int findRecordId(String searchFor, String[] namevalue) {
        byte[] record;
        int id = -1;
        try {
            RecordStore rs = RecordStore.openRecordStore(getStoreName(), true);
            RecordEnumeration re;
            if (rs != null) {
                if ((re = rs.enumerateRecords(null, null, false)) != null) {
                    while (re.hasNextElement()) {
                        int recordId;
                        if ((recordId = re.nextRecordId()) > -1) {
                            if ((record = rs.getRecord(recordId)) != null) {
                                String[] nv = new String[2];
                                decodeRecord(record, nv);
                                if (searchFor.equals(nv[0])) {
                                    id = recordId;
                                    if (namevalue != null) {
                                        namevalue[0] = nv[0];
                                        namevalue[1] = nv[1];
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                rs.closeRecordStore();
            }
        } catch (Exception e) {
        }
        return id;
    }
}
