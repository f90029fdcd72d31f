/*
 * Stand-in for the link-shortening server behind the remote config value app_api, which can't be
 * had here. POST /app/createUrl with the form fields phone and text answers 200 with
 * {"velnovel": "http://<host>:<port>/<code>"}: a new code for each new phone and text, the same
 * code for the same pair; no phone gives 400. GET /<code> redirects (302) to
 * whatsapp://send?phone=<phone>&text=<text>; an unknown code gives 404.
 *
 * Run: java stubs/server/linkserver/LinkServer.java <host> <port>
 */
package linkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LinkServer {
    private final HttpServer server;
    private final String host;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> links = new HashMap<>();

    public LinkServer(String host, int port) throws IOException {
        this.host = host;
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && path.equals("/app/createUrl")) {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String phone = form.get("phone");
            if (phone == null || phone.isEmpty()) {
                send(exchange, 400, "phone is missing");
                return;
            }
            String text = form.getOrDefault("text", "");
            String code = codes.computeIfAbsent(phone + "\n" + text, pair -> Integer.toString(codes.size() + 1, 36));
            links.put(code, "whatsapp://send?phone=" + phone + "&text=" + text);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            send(exchange, 200, "{\"velnovel\": \"http://" + host + ":" + port() + "/" + code + "\"}");
        } else if (method.equals("GET") && links.containsKey(path.substring(1))) {
            exchange.getResponseHeaders().set("Location", links.get(path.substring(1)));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        } else {
            send(exchange, 404, "not found");
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        LinkServer server = new LinkServer(args[0], Integer.parseInt(args[1]));
        server.start();
        System.out.println("Link server on http://" + args[0] + ":" + server.port() + "/");
    }
}
