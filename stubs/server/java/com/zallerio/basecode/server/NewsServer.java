// Stand-in for the news backend: the feed hosts and the tncms web service of every *.example host the app names.
package com.zallerio.basecode.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS on 127.0.0.1:443 (the hosts file maps the app's hosts there). GET of an existing file
 * data/&lt;host&gt;&lt;path&gt; answers that file; the web service paths under /tncms/ are worked out
 * here, with all state in memory; anything else answers 404. Data folder: property news.data
 * (default stubs/server/data), main feed: news.feed (default data/news.example/zallerio/index.json).
 */
public final class NewsServer implements AutoCloseable {
    private static final String API = "/tncms/webservice/v1/";
    // tile address pattern: layer, zoom, x, y
    private static final String TILE_URL = "https://www.news-portal.example/tncms/webservice/v1/weather/openweathermap/tile/%s/%d/%d/%d.png";

    private final HttpsServer server;
    private final Path data;
    private final Path mainFeed;
    private final Gson gson = new Gson();

    // user -> key -> position; a key set again moves to the end, so the last watched comes last
    private final Map<String, LinkedHashMap<String, String>> markers = new LinkedHashMap<>();
    private final List<Map<String, String>> dmpCalls = new ArrayList<>();
    // host + path of every request received, in order
    private final List<String> requests = new ArrayList<>();
    // user -> list id (plural asset type) -> asset ids
    private final Map<String, LinkedHashMap<String, LinkedHashSet<String>>> savedLists = new LinkedHashMap<>();
    // device token -> subscribed topics
    private final Map<String, LinkedHashSet<String>> tokens = new LinkedHashMap<>();

    public NewsServer() throws Exception {
        data = Paths.get(System.getProperty("news.data", "stubs/server/data"));
        mainFeed = Paths.get(System.getProperty("news.feed", data.resolve("news.example/zallerio/index.json").toString()));
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("test.keystore", "target/tls/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, password);
        // The default provider, as the recipe says: under Robolectric that is Conscrypt.
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** The last behaviour (DMP) call received, its query decoded. */
    public synchronized Map<String, String> getLastDmpCall() {
        return dmpCalls.isEmpty() ? null : dmpCalls.get(dmpCalls.size() - 1);
    }

    /** The position stored for a user's marker key, or null if none. */
    public synchronized String getMarker(String user, String key) {
        return markers.getOrDefault(user, new LinkedHashMap<>()).get(key);
    }

    /** How many requests asked for this host + path (e.g. "news.example/zallerio/index.json"). */
    public synchronized int getRequestCount(String hostAndPath) {
        return Collections.frequency(requests, hostAndPath);
    }

    /** The topics a device token is subscribed to (a copy), or null for a token never registered. */
    public synchronized Set<String> getSubscriptions(String token) {
        return tokens.containsKey(token) ? new LinkedHashSet<>(tokens.get(token)) : null;
    }

    /** The asset ids in a user's saved list (list id: the plural asset type), a copy; empty if none. */
    public synchronized Set<String> getSavedList(String user, String listId) {
        return new LinkedHashSet<>(savedLists.getOrDefault(user, new LinkedHashMap<>()).getOrDefault(listId, new LinkedHashSet<>()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            requests.add(host + path);
            Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Path file = data.resolve(host + path).normalize();
            if (!host.isEmpty() && !path.contains("..") && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file), contentType(file.toString()));
            } else if (path.startsWith(API)) {
                api(exchange, host, path.substring(API.length()).replaceAll("/$", ""), query);
            } else {
                sendText(exchange, 404, "\"not found\"");
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendText(exchange, 500, "\"" + e + "\"");
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String host, String service, Map<String, List<String>> query) throws IOException {
        String user = first(query, "user_id");
        switch (service) {
            case "marker/set": {
                String key = first(query, "key");
                String value = first(query, "value");
                if (isEmpty(user) || isEmpty(key) || value == null) {
                    sendText(exchange, 400, "\"user_id, key and value are needed\"");
                    return;
                }
                LinkedHashMap<String, String> userMarkers = markers.computeIfAbsent(user, u -> new LinkedHashMap<>());
                userMarkers.remove(key);
                userMarkers.put(key, value);
                sendJson(exchange, gson.toJsonTree(value));
                return;
            }
            case "marker/get": {
                String key = first(query, "key");
                if (isEmpty(user) || isEmpty(key)) {
                    sendText(exchange, 400, "\"user_id and key are needed\"");
                    return;
                }
                JsonObject marker = new JsonObject();
                marker.addProperty("key", key);
                marker.addProperty("value", markers.getOrDefault(user, new LinkedHashMap<>()).get(key));
                sendJson(exchange, marker);
                return;
            }
            case "marker/clear": {
                String key = first(query, "key");
                if (isEmpty(user) || isEmpty(key)) {
                    sendText(exchange, 400, "\"user_id and key are needed\"");
                    return;
                }
                boolean removed = markers.containsKey(user) && markers.get(user).remove(key) != null;
                sendText(exchange, 200, String.valueOf(removed));
                return;
            }
            case "dmp/behavior": {
                if (isEmpty(user) || isEmpty(first(query, "app_id"))) {
                    sendText(exchange, 400, "\"user_id and app_id are needed\"");
                    return;
                }
                Map<String, String> call = new LinkedHashMap<>();
                query.forEach((name, values) -> call.put(name, values.get(0)));
                dmpCalls.add(call);
                sendText(exchange, 200, "\"recorded\"");
                return;
            }
            case "dmp/recommendations":
                sendJson(exchange, recommended(user));
                return;
            case "video/resume":
                sendJson(exchange, resumeWatching(user));
                return;
            case "user/saved": {
                JsonArray ids = new JsonArray();
                savedLists.getOrDefault(user, new LinkedHashMap<>()).forEach((list, items) -> {
                    if (!items.isEmpty()) ids.add(list);
                });
                sendJson(exchange, success(!isEmpty(user), "results", ids));
                return;
            }
            case "user/saved/list": {
                JsonArray items = new JsonArray();
                LinkedHashSet<String> list = savedLists.getOrDefault(user, new LinkedHashMap<>()).get(first(query, "id"));
                if (list != null) {
                    for (String id : list) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", id);
                        items.add(item);
                    }
                }
                sendJson(exchange, success(list != null, "results", items));
                return;
            }
            case "user/saved/add":
            case "user/saved/remove": {
                String id = first(query, "id");
                String type = first(query, "type");
                boolean done = false;
                if (!isEmpty(user) && !isEmpty(id) && !isEmpty(type)) {
                    LinkedHashSet<String> list = savedLists.computeIfAbsent(user, u -> new LinkedHashMap<>())
                            .computeIfAbsent(type, t -> new LinkedHashSet<>());
                    if (service.endsWith("add")) {
                        list.add(id);
                        done = true;
                    } else {
                        done = list.remove(id);
                    }
                }
                sendJson(exchange, success(done, null, null));
                return;
            }
            case "app/notification":
                sendJson(exchange, notification(query));
                return;
            case "app/profile": {
                String id = first(query, "id");
                Path profile = data.resolve(host + API + "app/profile/" + id + ".json").normalize();
                if (isEmpty(id) || id.contains("/") || !Files.isRegularFile(profile)) {
                    sendText(exchange, 404, "\"no profile " + id + "\"");
                } else {
                    send(exchange, 200, Files.readAllBytes(profile), "application/json");
                }
                return;
            }
            case "user/get": {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                JsonObject found = findUser(first(query, "code"));
                if (auth == null || !auth.startsWith("Basic ")) {
                    sendText(exchange, 401, "\"authorization needed\"");
                } else if (found == null) {
                    sendText(exchange, 404, "\"unknown code\"");
                } else {
                    sendJson(exchange, found);
                }
                return;
            }
            case "editorial/search":
                sendJson(exchange, search(first(query, "q"), first(query, "t"), first(query, "l")));
                return;
            case "editorial/get": {
                JsonObject asset = feedAssets().get(first(query, "id"));
                if (asset == null) {
                    sendText(exchange, 404, "\"unknown asset\"");
                } else {
                    sendJson(exchange, asset);
                }
                return;
            }
            case "weather/openweathermap": {
                String layer = first(query, "layer");
                if (isEmpty(layer)) {
                    sendText(exchange, 404, "\"no layer\"");
                    return;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("location", TILE_URL);
                sendJson(exchange, answer);
                return;
            }
            default:
                sendText(exchange, 404, "\"not found\"");
        }
    }

    /** register, token_refresh, topics, subscribe and unsubscribe of a device token. */
    private JsonObject notification(Map<String, List<String>> query) {
        String action = String.valueOf(first(query, "action"));
        String token = first(query, "token");
        switch (action) {
            case "register":
                if (isEmpty(token)) return success(false, null, null);
                tokens.computeIfAbsent(token, t -> new LinkedHashSet<>());
                return success(true, null, null);
            case "token_refresh": {
                String oldToken = first(query, "old_token");
                String newToken = first(query, "new_token");
                if (isEmpty(newToken)) return success(false, null, null);
                LinkedHashSet<String> topics = oldToken == null ? null : tokens.remove(oldToken);
                tokens.put(newToken, topics != null ? topics : tokens.getOrDefault(newToken, new LinkedHashSet<>()));
                return success(true, null, null);
            }
            case "topics": {
                JsonArray list = new JsonArray();
                LinkedHashSet<String> topics = tokens.get(token);
                if (topics != null) {
                    for (String topic : topics) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", topic);
                        list.add(item);
                    }
                }
                return success(topics != null, "topics", list);
            }
            case "subscribe":
            case "unsubscribe": {
                LinkedHashSet<String> topics = tokens.get(token);
                List<String> asked = query.getOrDefault("topic[]", Collections.emptyList());
                if (topics == null || asked.isEmpty()) return success(false, null, null);
                if (action.equals("subscribe")) topics.addAll(asked);
                else topics.removeAll(asked);
                return success(true, null, null);
            }
            default:
                return success(false, null, null);
        }
    }

    /** The user's videos with a marker, last watched first, as the feed describes them. */
    private JsonArray resumeWatching(String user) throws IOException {
        JsonArray results = new JsonArray();
        Map<String, JsonObject> assets = feedAssets();
        List<String> watched = new ArrayList<>(markers.getOrDefault(user, new LinkedHashMap<>()).keySet());
        Collections.reverse(watched);
        for (String id : watched) {
            JsonObject asset = assets.get(id);
            if (asset == null) continue;
            JsonObject result = new JsonObject();
            result.addProperty("id", id);
            copy(asset, "title", result, "title");
            result.addProperty("type", kind(asset));
            copy(asset, "url", result, "url");
            copy(asset, "resource_url", result, "resource_url");
            copy(asset, "thumbnail", result, "thumbnail");
            results.add(result);
        }
        return results;
    }

    /** Feed videos and articles the user has no marker for yet, newest first, at most ten. */
    private JsonObject recommended(String user) throws IOException {
        Set<String> watched = markers.getOrDefault(user, new LinkedHashMap<>()).keySet();
        List<JsonObject> assets = new ArrayList<>(feedAssets().values());
        assets.sort((lhs, rhs) -> string(rhs, "pub_date").compareTo(string(lhs, "pub_date")));
        JsonArray items = new JsonArray();
        for (JsonObject asset : assets) {
            String type = kind(asset);
            if (items.size() == 10 || watched.contains(string(asset, "uuid"))
                    || !(type.equalsIgnoreCase("video") || type.equalsIgnoreCase("article"))) continue;
            JsonObject item = new JsonObject();
            copy(asset, "uuid", item, "id");
            copy(asset, "title", item, "title");
            copy(asset, "thumbnail", item, "thumbnail");
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    /** Assets of the main feed of the asked types whose title, summary or keywords hold every word of q. */
    private JsonObject search(String q, String types, String limit) throws IOException {
        JsonArray items = new JsonArray();
        List<String> words = new ArrayList<>();
        for (String word : (q == null ? "" : q).toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!word.isEmpty()) words.add(word);
        }
        List<String> wanted = types == null ? null : List.of(types.toLowerCase(Locale.ROOT).split(","));
        int max = isEmpty(limit) ? Integer.MAX_VALUE : Integer.parseInt(limit);
        for (JsonObject asset : feedAssets().values()) {
            String text = (string(asset, "title") + " " + string(asset, "summary") + " " + string(asset, "keywords")).toLowerCase(Locale.ROOT);
            boolean match = !words.isEmpty() && (wanted == null || wanted.contains(kind(asset).toLowerCase(Locale.ROOT)));
            for (String word : words) match &= text.contains(word);
            if (!match || items.size() >= max) continue;
            JsonObject item = new JsonObject();
            copy(asset, "uuid", item, "id");
            item.addProperty("type", kind(asset));
            copy(asset, "title", item, "title");
            copy(asset, "summary", item, "summary");
            copy(asset, "thumbnail", item, "preview_url");
            // the feed's time is epoch seconds; search answers it as a date, which the app parses past a day
            item.addProperty("update_time", LocalDateTime.ofEpochSecond(Long.parseLong(string(asset, "pub_date")), 0, ZoneOffset.UTC)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    /** Every asset (an object of a "new_asset_list") of the main feed, by uuid. */
    private Map<String, JsonObject> feedAssets() throws IOException {
        Map<String, JsonObject> assets = new LinkedHashMap<>();
        if (Files.isRegularFile(mainFeed)) {
            collectAssets(JsonParser.parseString(new String(Files.readAllBytes(mainFeed), StandardCharsets.UTF_8)), false, assets);
        }
        return assets;
    }

    private void collectAssets(JsonElement element, boolean isAssetList, Map<String, JsonObject> assets) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) collectAssets(child, isAssetList, assets);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (isAssetList && !string(object, "uuid").isEmpty()) assets.putIfAbsent(string(object, "uuid"), object);
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                collectAssets(entry.getValue(), entry.getKey().equals("new_asset_list"), assets);
            }
        }
    }

    /** The user a login code stands for, from data/users.json ([{code, id, screen_name, email}]). */
    private JsonObject findUser(String code) throws IOException {
        Path users = data.resolve("users.json");
        if (isEmpty(code) || !Files.isRegularFile(users)) return null;
        for (JsonElement element : JsonParser.parseString(new String(Files.readAllBytes(users), StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            if (code.equals(string(user, "code"))) {
                JsonObject answer = user.deepCopy();
                answer.remove("code");
                return answer;
            }
        }
        return null;
    }

    private static JsonObject success(boolean success, String name, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        if (name != null) answer.add(name, value);
        return answer;
    }

    private static void copy(JsonObject from, String fromName, JsonObject to, String toName) {
        if (from.has(fromName)) to.add(toName, from.get(fromName));
    }

    /** What an asset is (article, video, audio): its asset_type, else its card type. */
    private static String kind(JsonObject asset) {
        return string(asset, "asset_type").isEmpty() ? string(asset, "type") : string(asset, "asset_type");
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null ? null : values.get(0);
    }

    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private void sendJson(HttpExchange exchange, JsonElement body) throws IOException {
        sendText(exchange, 200, gson.toJson(body));
    }

    private static void sendText(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
