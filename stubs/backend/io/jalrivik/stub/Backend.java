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
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the business's backend server, which can't be had here: a small HTTP server on
 * loopback (port 18080, the app's base_url setting) answering the app's requests from the data
 * in backend-data.json, kept in memory. Each area's routes are in its own *Routes class.
 */
public final class Backend {

    public static final int PORT = 18080;
    private static Backend instance;

    public JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    private int lastId;

    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** One request: its method, path groups, JSON body (or null) and Authorization token (or null). */
    public final class Request {
        public final String method;
        public final JsonObject body;
        public final String token;
        private final Matcher matcher;

        Request(String method, Matcher matcher, JsonObject body, String token) {
            this.method = method;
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

    /** An error answer: the status and a body {"code": code}. */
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
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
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

    public void on(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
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
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Route found = null;
            Matcher matcher = null;
            for (Route route : routes) {
                matcher = route.path.matcher(path);
                if (route.method.equals(method) && matcher.matches()) {
                    found = route;
                    break;
                }
            }
            if (found == null) {
                throw fail(404, "E10001");
            }
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            answer = found.handler.handle(new Request(method, matcher,
                    body.isJsonObject() ? body.getAsJsonObject() : null,
                    exchange.getRequestHeaders().getFirst("Authorization")));
        } catch (Failure failure) {
            status = failure.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", failure.getMessage());
            answer = error;
        } catch (Exception e) {
            status = 500;
            answer = new JsonObject();
        }
        byte[] bytes = new Gson().toJson(answer == null ? new JsonObject() : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
