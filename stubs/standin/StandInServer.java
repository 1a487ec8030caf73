/*
 * Stand-in for the app's backend, for this machine only (README, "Stand-ins"): one HTTP server that
 * answers the app's REST calls (fetch/FetchAPI, fetch/ZlipFetchAPI under /api/) and its IP lookup
 * (/json/), keeping its state in memory and computing every answer from the requests it has had.
 * Routes are added by the *Routes classes of this package; users and tokens live in Store.
 * Run on its own: java standin.StandInServer [port]; or in-process: StandInServer.start(port).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Gson as the app's clients read it: plain Dates in the server's UTC form. */
    public static final Gson GSON = new GsonBuilder().serializeNulls()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    /** Answers one request. */
    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    /** What the chat server does for the backend (ChatRelay's real one logs in to prosody). */
    public interface Chat {
        /** Makes the chat account of a new user (name uid, empty password). */
        void createAccount(long uid);

        /** Sends a headline from the server's account 1@ejabberd to uid, body {"from":..,"message":message}. */
        void headline(long toUid, JsonObject message);

        /** Sends a chat message from the server's account (system messages), body as given, with a thread. */
        void system(long toUid, String body, String thread);

        /** Hands on a user's chat message as that user (a message resent over REST), with its stanza id and thread. */
        default void send(long fromUid, long toUid, String id, String body, String thread) { }
    }

    public final Store store = new Store(this);
    public volatile Chat chat = new Chat() {
        @Override public void createAccount(long uid) { log("chat: no chat server, account " + uid + " not made"); }
        @Override public void headline(long toUid, JsonObject message) { log("chat: no chat server, headline to " + toUid + ": " + message); }
        @Override public void system(long toUid, String body, String thread) { log("chat: no chat server, message to " + toUid + ": " + body); }
    };
    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<String> logLines = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", this::serve);
    }

    /** Starts the stand-in on this machine's port, with every route of this package. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        Routes.addAll(server);
        ChatRelay.attach(server);
        server.http.start();
        server.log("stand-in backend on http://127.0.0.1:" + port);
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : URI.create(System.getProperty("heymandi.host", "http://127.0.0.1:18080")).getPort();
        start(port);
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Adds a route: method and path under the server's root, such as ("GET", "/api/distributor/config/"). */
    public void route(String method, String path, Route route) {
        routes.put(method + " " + trim(path), route);
    }

    /** Prints a line of the stand-in's log (standard output) and keeps it for readers of log(). */
    public void log(String line) {
        logLines.add(line);
        System.out.println("[stand-in] " + line);
    }

    public List<String> log() {
        synchronized (logLines) {
            return new ArrayList<>(logLines);
        }
    }

    private static String trim(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String key = exchange.getRequestMethod() + " " + trim(exchange.getRequestURI().getRawPath());
        try {
            Call call = new Call(this, exchange);
            Route route = routes.get(key);
            reply = route == null ? Reply.error(404, "not_found") : route.handle(call);
        } catch (Reply.Failure failure) {
            reply = failure.reply;
        } catch (Exception e) {
            log("error in " + key + ": " + e);
            reply = Reply.error(500, "server_error");
        }
        log(key + " -> " + reply.status);
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        byte[] bytes = reply.bytes();
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** One request: its query, headers, body and the user its TOKEN names. */
    public static final class Call {
        public final StandInServer server;
        public final String method;
        public final String path;
        public final Map<String, List<String>> query = new LinkedHashMap<>();
        public final byte[] body;
        private final HttpExchange exchange;

        Call(StandInServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
                }
            }
            this.body = exchange.getRequestBody().readAllBytes();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The first value of a query parameter, or null. */
        public String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public int intParam(String name, int otherwise) {
            String value = param(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        }

        public List<String> params(String name) {
            return query.getOrDefault(name, Collections.emptyList());
        }

        /** The JSON body (an empty object when there is none). */
        public JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        public <T> T json(Class<T> type) {
            return GSON.fromJson(new String(body, StandardCharsets.UTF_8), type);
        }

        /** The user whose token the request carries; else the app's invalid-user error (403). */
        public Store.User user() {
            Store.User user = server.store.byToken(header("TOKEN"));
            if (user == null) {
                throw new Reply.Failure(Reply.error(403, "invalid_user"));
            }
            return user;
        }
    }

    /** An answer: status, JSON body (or raw bytes) and headers. */
    public static final class Reply {
        public final int status;
        final Object body;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        public static Reply ok(Object body) {
            return new Reply(200, body);
        }

        /** 200 with no body (the app's Void answers). */
        public static Reply empty() {
            return new Reply(200, null);
        }

        public static Reply status(int status, Object body) {
            return new Reply(status, body);
        }

        public static Reply bytes(byte[] bytes, String contentType) {
            return new Reply(200, bytes).header("Content-Type", contentType);
        }

        /** The app's error body, read by FetchCallbackWrapper into ErrorResponse. */
        public static Reply error(int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("type", "error");
            error.addProperty("message", message);
            error.addProperty("status_code", status);
            return new Reply(status, error);
        }

        /** Ends the request with this error. */
        public static Failure fail(int status, String message) {
            return new Failure(error(status, message));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        byte[] bytes() {
            if (body == null) {
                return new byte[0];
            }
            if (body instanceof byte[]) {
                return (byte[]) body;
            }
            return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        }

        public static final class Failure extends RuntimeException {
            final Reply reply;

            Failure(Reply reply) {
                super(null, null, false, false);
                this.reply = reply;
            }
        }
    }
}
