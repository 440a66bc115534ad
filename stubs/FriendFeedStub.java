/*
 * Stand-in for the FriendFeed API (friendfeed.com), which cannot be reached here.
 * Serves HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (plain JDK sockets: the script's escape() sends
 * %uXXXX in the query, which java.net.URI, and so com.sun.net.httpserver, refuses):
 *   GET  /api/validate                      {"success":true} for good HTTP Basic credentials, else 401
 *   GET  /api/feed/home                     the user's and friends' entries, newest first (Basic auth)
 *   GET  /api/feed/user/<nickname>          that user's entries (404 for an unknown user)
 *   GET  /api/feed/public, /api/feedpublic_timeline.json   every entry
 *   POST /api/share?title=<escape()d text>  stores a new entry of the signed-in user
 * Users and entries come from a data file (stubs/friendfeed-data.txt); shared entries are kept in memory.
 * Run: java stubs/FriendFeedStub.java <data file> <keystore.jks> <store password>
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FriendFeedStub {

    static final class User {
        String nickname, remoteKey;
        List<String> friends = new ArrayList<>();
    }

    static final class Entry {
        String nickname, updated, service, title;
    }

    static final Map<String, User> users = new HashMap<>();
    static final List<Entry> entries = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        // "user <nickname> <remote key> [friend ...]" and "entry <nickname> <updated> <service> <title...>"
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split(" +", 5);
            if (f[0].equals("user")) {
                User u = new User();
                u.nickname = f[1];
                u.remoteKey = f[2];
                for (int i = 3; i < f.length; i++)
                    for (String friend : f[i].split(" +"))
                        u.friends.add(friend);
                users.put(u.nickname, u);
            } else if (f[0].equals("entry")) {
                Entry e = new Entry();
                e.nickname = f[1];
                e.updated = f[2];
                e.service = f[3];
                e.title = f[4];
                entries.add(e);
            }
        }
        InetAddress local = InetAddress.getByName("127.0.0.1");
        serve(new ServerSocket(80, 50, local));

        char[] password = args[2].toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        serve(ssl.getServerSocketFactory().createServerSocket(443, 50, local));
        System.out.println("FriendFeed stand-in on 127.0.0.1:80 and :443");
    }

    static void serve(ServerSocket server) {
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    handle(s);
                } catch (Exception e) {
                    System.out.println("request failed: " + e);
                }
            }
        });
        t.start();
    }

    /** One request a connection: request line, headers up to the empty line, and no body read (none is sent). */
    static void handle(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        String line = in.readLine();
        if (line == null)
            return;
        String[] request = line.split(" ");
        String authorization = null;
        for (String h = in.readLine(); h != null && h.length() > 0; h = in.readLine())
            if (h.toLowerCase().startsWith("authorization:"))
                authorization = h.substring(14).trim();
        String method = request[0];
        int q = request[1].indexOf('?');
        String path = q < 0 ? request[1] : request[1].substring(0, q);
        String query = q < 0 ? null : request[1].substring(q + 1);
        OutputStream out = s.getOutputStream();
        User user = authenticate(authorization);
        synchronized (entries) {
            if (path.equals("/api/validate")) {
                if (user == null)
                    reply(out, 401, "Unauthorized");
                else
                    reply(out, 200, "{\"success\":true}");
            } else if (path.equals("/api/feed/public") || path.equals("/api/feedpublic_timeline.json")) {
                reply(out, 200, feed(null));
            } else if (path.equals("/api/feed/home")) {
                if (user == null) {
                    reply(out, 401, "Unauthorized");
                } else {
                    List<String> who = new ArrayList<>(user.friends);
                    who.add(user.nickname);
                    reply(out, 200, feed(who));
                }
            } else if (path.startsWith("/api/feed/user/")) {
                String nickname = path.substring("/api/feed/user/".length());
                if (!users.containsKey(nickname))
                    reply(out, 404, "Not Found");
                else
                    reply(out, 200, feed(List.of(nickname)));
            } else if (path.equals("/api/share") && method.equals("POST")) {
                String title = queryParam(query, "title");
                if (user == null) {
                    reply(out, 401, "Unauthorized");
                } else if (title == null || title.length() == 0) {
                    reply(out, 400, "Bad Request");
                } else {
                    Entry e = new Entry();
                    e.nickname = user.nickname;
                    SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                    e.updated = iso.format(new Date());
                    e.service = "internal";
                    e.title = title;
                    entries.add(e);
                    reply(out, 200, "{\"entries\":[" + json(e) + "]}");
                }
            } else {
                reply(out, 404, "Not Found");
            }
        }
    }

    static User authenticate(String header) {
        if (header == null || !header.startsWith("Basic "))
            return null;
        String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.ISO_8859_1);
        int colon = pair.indexOf(':');
        User u = colon < 0 ? null : users.get(pair.substring(0, colon));
        return u != null && u.remoteKey.equals(pair.substring(colon + 1)) ? u : null;
    }

    /** The entries of the given users (all when null), newest first. */
    static String feed(List<String> who) {
        List<Entry> chosen = new ArrayList<>();
        for (Entry e : entries)
            if (who == null || who.contains(e.nickname))
                chosen.add(e);
        chosen.sort((a, b) -> b.updated.compareTo(a.updated));
        StringBuilder sb = new StringBuilder("{\"entries\":[");
        for (int i = 0; i < chosen.size(); i++)
            sb.append(i > 0 ? "," : "").append(json(chosen.get(i)));
        return sb.append("]}").toString();
    }

    static String json(Entry e) {
        return "{\"updated\":" + quote(e.updated) + ",\"title\":" + quote(e.title)
                + ",\"user\":{\"nickname\":" + quote(e.nickname) + "}"
                + ",\"service\":{\"id\":" + quote(e.service) + ",\"iconUrl\":"
                + quote("http://friendfeed.com/static/images/icons/" + e.service + ".png?v=2") + "}}";
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\')
                sb.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e)
                sb.append(String.format("\\u%04x", (int) c));
            else
                sb.append(c);
        }
        return sb.append('"').toString();
    }

    /** A query parameter decoded as the script's escape() encodes it: %XX, %uXXXX, and '+' kept as '+'. */
    static String queryParam(String query, String name) {
        if (query == null)
            return null;
        for (String pair : query.split("&")) {
            if (!pair.startsWith(name + "="))
                continue;
            String v = pair.substring(name.length() + 1);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < v.length(); i++) {
                char c = v.charAt(i);
                if (c == '%' && i + 5 < v.length() && v.charAt(i + 1) == 'u') {
                    sb.append((char) Integer.parseInt(v.substring(i + 2, i + 6), 16));
                    i += 5;
                } else if (c == '%' && i + 2 < v.length()) {
                    sb.append((char) Integer.parseInt(v.substring(i + 1, i + 3), 16));
                    i += 2;
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }
        return null;
    }

    static void reply(OutputStream out, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String reason = status == 200 ? "OK" : status == 401 ? "Unauthorized" : status == 404 ? "Not Found" : "Bad Request";
        String head = "HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: "
                + (status == 200 ? "application/json" : "text/plain") + "\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }
}
