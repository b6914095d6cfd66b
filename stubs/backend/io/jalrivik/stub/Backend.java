package io.jalrivik.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the business's backend server, which can't be had here: a small HTTP server on
 * loopback (port 18080, the app's base_url setting) that answers the app's requests from the data
 * of backend-data.json, kept in memory. Each area's routes are in its own *Routes class.
 */
public final class Backend {

    private static Backend instance;

    public JsonObject data;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private int lastId;

    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** One request: its path's groups, JSON body (or null) and Authorization token (or null). */
    public final class Request {
        public final JsonObject body;
        public final String token;
        private final Matcher matcher;

        Request(Matcher matcher, JsonObject body, String token) {
            this.matcher = matcher;
            this.body = body;
            this.token = token;
        }

        public String group(int i) {
            return matcher.group(i);
        }

        /** The consumer that the token belongs to. */
        public JsonObject consumer() {
            JsonElement id = token == null ? null : data.getAsJsonObject("tokens").get(token);
            if (id == null) {
                throw fail(401, "E1001");
            }
            return find("consumers", "consumerId", id.getAsString());
        }
    }

    /** An error answer: the status, and the code in the body. */
    public static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String code) {
            super(code);
            this.status = status;
        }
    }

    public static Failure fail(int status, String code) {
        return new Failure(status, code);
    }

    public static synchronized Backend start() throws IOException {
        if (instance == null) {
            Backend backend = new Backend();
            backend.reset();
            CatalogRoutes.register(backend);
            AuthRoutes.register(backend);
            StoreRoutes.register(backend);
            PurchaseRoutes.register(backend);
            CheckoutRoutes.register(backend);
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
            server.createContext("/", backend::serve);
            server.start();
            instance = backend;
        }
        return instance;
    }

    /** Reloads the data file, forgetting every change. */
    public synchronized void reset() {
        data = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A route: the method and a regular expression of the path. */
    public void on(String method, String pathRegex, Handler handler) {
        routes.put(method + " " + pathRegex, handler);
    }

    public synchronized String newId(String prefix) {
        return prefix + (++lastId);
    }

    /** The first object of the named array whose field equals the value, or null. */
    public JsonObject find(String array, String field, String value) {
        for (JsonElement element : data.getAsJsonArray(array)) {
            JsonElement v = element.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A business or store by its id; an unknown id answers BUSINESS_NOT_FOUND. */
    public JsonObject business(String id) {
        JsonObject business = find("businesses", "businessId", id);
        if (business == null) {
            throw fail(404, "E2101");
        }
        return business;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer = null;
        try {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            Map.Entry<String, Handler> found = null;
            Matcher matcher = null;
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                matcher = Pattern.compile(route.getKey()).matcher(request);
                if (matcher.matches()) {
                    found = route;
                    break;
                }
            }
            if (found == null) {
                throw fail(404, "E10001");
            }
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            answer = found.getValue().handle(new Request(matcher, body.isJsonObject() ? body.getAsJsonObject() : null,
                    exchange.getRequestHeaders().getFirst("Authorization")));
        } catch (Failure failure) {
            status = failure.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", failure.getMessage());
            answer = error;
        } catch (Exception e) {
            status = 500;
        }
        byte[] bytes = new Gson().toJson(answer == null ? new JsonObject() : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
