// The stand-in server: one small HTTP server on 127.0.0.1 and a free port that answers the
// endpoints the app calls, from an in-memory store seeded from data.json beside this file. It runs
// in the tests and the start example only; writes change the store, so later reads show them.
package com.sankuai.erp.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server, its store and its routes.
 */
public final class StandInServer {

    /**
     * One request as the endpoints see it: method, path, headers, and the parameters of the
     * query string and of a form body merged (a multipart body is not read); a JSON body is kept
     * as {@link #json}.
     */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public JsonObject json;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parse(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = headers.getOrDefault("content-type", "");
            if (type.contains("json") && !body.isEmpty()) {
                json = JsonParser.parseString(body).getAsJsonObject();
            } else if (!type.startsWith("multipart/")) {
                parse(body);
            }
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(key, value);
            }
        }

        /** A parameter from the query, the form or the JSON body. */
        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement value = json == null ? null : json.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    /**
     * Answers one route; the returned element is sent as the JSON body with status 200.
     */
    public interface Endpoint {
        JsonElement answer(StandInServer server, Request request);
    }

    /** Package-visible so an area can serve raw downloads under a context of its own. */
    final HttpServer http;
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    /** The store: the data file's content, changed by the writes. */
    public final JsonObject store;

    private StandInServer() throws IOException {
        store = seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    private static JsonObject seed() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Puts the store back to the data file's content, forgetting every write.
     */
    public void reset() throws IOException {
        JsonObject seed = seed();
        synchronized (store) {
            for (String key : new java.util.ArrayList<>(store.keySet())) {
                store.remove(key);
            }
            for (String key : seed.keySet()) {
                store.add(key, seed.get(key));
            }
        }
    }

    /**
     * Starts a server with every area's routes.
     */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        // each area's routes
        SignInEndpoints.register(server);
        BaseEndpoints.register(server);
        RnEndpoints.register(server);
        DevEndpoints.register(server);
        StaffEndpoints.register(server);
        RetailEndpoints.register(server);
        ComponentsEndpoints.register(server);
        ScreensEndpoints.register(server);

        server.http.start();
        return server;
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** The base URL, http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Endpoint endpoint = routes.get(exchange.getRequestURI().getPath());
        byte[] body;
        int status = 200;
        if (endpoint == null) {
            status = 404;
            body = "{\"code\":404,\"msg\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            JsonElement answer;
            synchronized (store) {
                answer = endpoint.answer(this, new Request(exchange));
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
