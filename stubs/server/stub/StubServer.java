/*
 * Stand-in for the task-manager server (and the update service) that the app talks to: a small
 * working replacement on the JDK's HTTP server, bound to 127.0.0.1. It keeps its state in memory
 * (StubState, first filled from stubs/server/stub/data.json) and computes each answer from that state and
 * the request. Routes match without regard to case; bodies are JSON with the app's PascalCase names.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class StubServer {

    /** One route: computes the answer (a JSON-able object, a String or bytes) from the request. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** An answer with another status than 200. */
    public static final class Failure extends RuntimeException {
        public final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                            URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            body = readAll(exchange.getRequestBody());
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object (an empty one for an empty body). */
        public JsonObject json() {
            String text = text().trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        public <T> T body(Class<T> type) {
            return GSON.fromJson(text(), type);
        }

        /** A query parameter, found without regard to case. */
        public String param(String name) {
            return query.get(name.toLowerCase(Locale.ROOT));
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public StubState state = StubState.load();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    public StubServer() {
        // Each part of the app registers its routes here.
        UpdateRoutes.register(this);
        FileRoutes.register(this);
        MyWorkRoutes.register(this);
        DirectWorkRoutes.register(this);
        ConfigurationRoutes.register(this);
        ProjectRoutes.register(this);
        WorkRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path.toLowerCase(Locale.ROOT), route);
    }

    /** Starts on the port of 127.0.0.1 given and answers its base address, e.g. http://127.0.0.1:8080 */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] answer;
        String type = "application/json; charset=utf-8";
        try {
            Route route = routes.get(exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT));
            if (route == null) {
                throw new Failure(404, "no route " + exchange.getRequestURI().getPath());
            }
            if (state.sessionAbandoned
                    && !exchange.getRequestURI().getPath().equalsIgnoreCase(ConfigurationRoutes.CLEAR_SESSION_ABANDON_FLAG)) {
                throw new Failure(500, ConfigurationRoutes.sessionAbandonedError());
            }
            Object result;
            synchronized (state) {
                result = route.handle(new Request(exchange));
            }
            if (result instanceof byte[]) {
                answer = (byte[]) result;
                type = "application/octet-stream";
            } else if (result instanceof String) {
                answer = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else {
                answer = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Failure failure) {
            status = failure.status;
            answer = failure.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
