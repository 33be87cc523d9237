package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's outside servers, on loopback only, on the port given to it (0: any free
 * one). It serves the files in stubs/standin/www, with "{base}" in a JSON file replaced by this
 * server's address, and /translate?sl=&tl=&q=, which translates word by word from
 * stubs/standin/words.txt (lines "sl tl word translation"), unknown words unchanged.
 */
public class StandInServer {
    private static final Path FILES = Paths.get("stubs/standin/www").toAbsolutePath().normalize();
    private static final Path WORDS = Paths.get("stubs/standin/words.txt");
    private final HttpServer server;
    /** This server's address, ending in "/". */
    public final String base;

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        if (path.equals("/translate")) {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : (raw == null ? "" : raw).split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
            body = translate(query.get("sl"), query.get("tl"), query.getOrDefault("q", "")).getBytes(StandardCharsets.UTF_8);
        } else {
            Path file = FILES.resolve(path.substring(1)).normalize();
            if (file.startsWith(FILES) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                if (path.endsWith(".json")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
                }
            } else {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String translate(String source, String target, String text) throws IOException {
        Map<String, String> words = new HashMap<>();
        for (String line : Files.readAllLines(WORDS, StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 4 && parts[0].equals(source) && parts[1].equals(target)) {
                words.put(parts[2], parts[3]);
            }
        }
        StringBuilder result = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            result.append(result.length() > 0 ? " " : "").append(words.getOrDefault(word.toLowerCase(), word));
        }
        return result.toString();
    }
}
