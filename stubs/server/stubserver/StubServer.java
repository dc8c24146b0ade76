/*
 * Stand-in for the three remote APIs the code calls, which cannot be reached here: the club's
 * match/news feed (com.galvoto.android.api.MLSApiService, see ClubFeed), the social feed
 * (com.galvoto.android.api.InstaChaiApiService, see SocialFeed) and the SDK's backend
 * (com.bratevel.contexthub.sdk.api.ContextHubService, see ContextHubBackend). One HTTP server on
 * 127.0.0.1 serves all three from the JSON files of a data folder (stubs/data is the sample); each
 * class says which files it reads. Every request served is written to standard output as one line:
 * method, path with query, body.
 *
 * In-process: StubServer.start(dataDir, 0).getPort(), then stop(). On its own:
 * java -cp target/test-classes:<gson jar> stubserver.StubServer stubs/data 8080
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One API's share of the paths, keyed by the first path segment. */
    interface Api {
        JsonElement serve(Request request);
    }

    /** Thrown to answer with an HTTP status other than 200. */
    static class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Status notFound(String what) {
        return new Status(404, what + " not found");
    }

    static class Request {
        final String method;
        final String path;
        final String[] segments;
        final Map<String, List<String>> query = new HashMap<>();
        final Headers headers;
        final String body;

        Request(HttpExchange exchange, String body) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            String[] parts = path.replaceAll("^/+|/+$", "").split("/");
            segments = new String[parts.length];
            for (int i = 0; i < parts.length; i++) {
                segments[i] = decode(parts[i]);
            }
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            headers = exchange.getRequestHeaders();
            this.body = body;
        }

        String param(String name) {
            List<String> values = query.get(name);
            return values == null ? null : values.get(0);
        }

        List<String> params(String name) {
            return query.getOrDefault(name, new ArrayList<>());
        }

        double number(String name, double fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : Double.parseDouble(value);
        }

        boolean is(String method, int length) {
            return this.method.equals(method) && segments.length == length;
        }

        JsonObject json() {
            JsonElement element = body.trim().isEmpty() ? null : new JsonParser().parse(body);
            if (element == null || !element.isJsonObject()) {
                throw new Status(400, "a JSON object body is required");
            }
            return element.getAsJsonObject();
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer server;
    private final Map<String, Api> routes = new LinkedHashMap<>();

    private StubServer(File dataDir, int port) throws IOException {
        ClubFeed club = new ClubFeed(dataDir);
        for (String path : new String[]{"matches", "players", "articles", "videos", "standings"}) {
            routes.put(path, club);
        }
        SocialFeed social = new SocialFeed(dataDir);
        for (String path : new String[]{"instagram", "twitter", "player"}) {
            routes.put(path, social);
        }
        ContextHubBackend backend = new ContextHubBackend(dataDir);
        for (String path : new String[]{"manifest", "subscriptions", "logs", "beacons", "devices", "events",
                "geofences", "push_notifications", "vaults", "feeds"}) {
            routes.put(path, backend);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on port (0 picks a free port) and serves dataDir until stop. */
    public static StubServer start(File dataDir, int port) throws IOException {
        StubServer stub = new StubServer(dataDir, port);
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Lets answers in progress finish (up to a second) before the port closes. */
    public void stop() {
        server.stop(1);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: StubServer <data folder> <port>");
            System.exit(2);
        }
        StubServer stub = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("stub server on http://127.0.0.1:" + stub.getPort() + " serving " + args[0]);
    }

    /** The server's one dispatcher thread runs every exchange, so the APIs need no locking. */
    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                + body.replaceAll("\\s*[\\r\\n]+\\s*", " "));
        int code = 200;
        JsonElement answer;
        try {
            Request request = new Request(exchange, body);
            Api api = routes.get(request.segments[0]);
            if (api == null) {
                throw notFound("path " + request.path);
            }
            answer = api.serve(request);
        } catch (Status status) {
            code = status.code;
            answer = error(status.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            answer = error(e.toString());
        }
        byte[] bytes = GSON.toJson(answer == null ? JsonNull.INSTANCE : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /* Helpers shared by the APIs. */

    /** Parses dataDir/name, or gives fallback when the data folder has no such file. */
    static JsonElement load(File dataDir, String name, JsonElement fallback) {
        File file = new File(dataDir, name);
        if (!file.isFile()) {
            return fallback;
        }
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    static JsonObject copy(JsonElement element) {
        return new JsonParser().parse(element.toString()).getAsJsonObject();
    }

    static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    static JsonArray array(Iterable<? extends JsonElement> elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) {
            array.add(element);
        }
        return array;
    }

    /** Replaces an ISO-8601 date-time string under key with Unix seconds; numbers are kept. */
    static void toSeconds(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
            object.addProperty(key, OffsetDateTime.parse(value.getAsString()).toEpochSecond());
        }
    }

    /** The id of a path segment that must be a number. */
    static long id(String segment) {
        try {
            return Long.parseLong(segment);
        } catch (NumberFormatException e) {
            throw notFound("id " + segment);
        }
    }
}
