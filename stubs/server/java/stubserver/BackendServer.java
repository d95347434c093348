// Stand-in for the technician app's company backend (the services behind Constants.SILVERFOX_BASE_URI,
// SILVERFOX_BASE_URI_new and BASE_URI): a small HTTP server on the JDK's HttpServer that answers
// POST <prefix>/<MethodName> for the prefixes /TechService/, /TechServiceNew/ and /Service/, reads
// every parameter from the request headers (names case-insensitive), and answers with a JSON object
// written without backslash escapes. Uploaded pictures are served back by GET /Images/<fileName>.
// Data comes from seed.json (class-path resource "/seed.json").
//
// Tests start it in-process with BackendServer.start(8085). To run it alone, from the repository
// root after `mvn test-compile`:
//   java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar stubserver.BackendServer 8085
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static final List<String> PREFIXES = Arrays.asList("TechService", "TechServiceNew", "Service");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static BackendServer running;
    private static Store store;

    private final HttpServer http;
    private final int port;

    private BackendServer(int port) throws IOException {
        this.port = port;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server on the port, or returns the one this JVM already runs. */
    public static synchronized BackendServer start(int port) {
        if (running == null) {
            store = Store.load();
            try {
                running = new BackendServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException("cannot listen on port " + port, e);
            }
        }
        return running;
    }

    public int port() {
        return port;
    }

    /** Test hook: stops answering, as when the line to the server drops; start() listens again on the seed data. */
    public static synchronized void stop() {
        running.http.stop(0);
        running = null;
    }

    /** Test hook: puts every table back as seed.json has it (users, work orders, stock, team, ...). */
    public static synchronized void reset() {
        store = Store.load();
    }

    /** Test hook: the code the last ForgotPassword call issued for this email, or null. */
    public static synchronized String lastVerificationCode(String email) {
        return store.verificationCodes.get(email.toLowerCase());
    }

    /** Test hook: a copy of one table's rows as they stand now (e.g. "stockRequests", "expenseBookings"). */
    public static synchronized List<Map<String, Object>> rows(String table) {
        return new ArrayList<>(store.table(table));
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Backend stand-in listening on http://localhost:" + server.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String[] parts = exchange.getRequestURI().getPath().split("/");
            if (parts.length == 3 && parts[1].equals("Images")) {
                byte[] image;
                synchronized (BackendServer.class) {
                    image = store.images.get(parts[2]);
                }
                send(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
                return;
            }
            Api.Handler handler = parts.length == 3 && PREFIXES.contains(parts[1]) ? Api.HANDLERS.get(parts[2]) : null;
            Object answer;
            int code = 200;
            if (handler == null) {
                code = 404;
                answer = Api.m("Message", "No such method: " + exchange.getRequestURI().getPath());
            } else {
                synchronized (BackendServer.class) {
                    answer = handler.answer(store, new Request(exchange.getRequestHeaders(), body, "localhost:" + port));
                }
            }
            send(exchange, code, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    GSON.toJson(Api.m("Message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One call: its headers (looked up case-insensitively, a missing one reads as "") and body. */
    static final class Request {
        final byte[] body;
        final String host;
        private final Headers headers;

        Request(Headers headers, byte[] body, String defaultHost) {
            this.headers = headers;
            this.body = body;
            String h = headers.getFirst("Host");
            this.host = h == null ? defaultHost : h;
        }

        /** The header's value, trimmed; quotes and backslashes are dropped so no answer needs an escape. */
        String h(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v.trim().replace("\"", "'").replace("\\", "");
        }
    }
}
