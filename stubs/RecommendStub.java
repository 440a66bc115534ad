/*
 * Stand-in for the tell-a-friend recommendation service, which cannot be reached here (the phone has no
 * SMS API under the emulator, so the app posts the recommendation over HTTP instead).
 * Serves POST /recommend on 127.0.0.1:8081: the form fields (sender name and number, friend's number)
 * are appended as one line "field=value&..." (decoded) to the record file, and the answer is
 * {"success":true}.
 * Run: java stubs/RecommendStub.java <record file>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class RecommendStub {

    public static void main(String[] args) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8081), 0);
        http.createContext("/recommend", ex -> record(ex, args[0]));
        http.start();
        System.out.println("Recommendation stand-in on 127.0.0.1:8081");
    }

    static synchronized void record(HttpExchange ex, String file) throws IOException {
        int status = 405;
        String answer = "Method Not Allowed";
        if (ex.getRequestMethod().equals("POST")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Files.write(Paths.get(file), (URLDecoder.decode(body, "UTF-8") + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            status = 200;
            answer = "{\"success\":true}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
