/*
 * Stand-in for the SDK's backend, com.bratevel.contexthub.sdk.api.ContextHubService. Keys are
 * lower_case_with_underscores, as ContextHubServiceModule.provideGson reads and writes them.
 * Vault documents, geofences, beacons and devices live in memory, seeded from the data folder:
 *   vault.json      [{id?, tags[], data{...}}]
 *   geofences.json  [{id?, name, latitude, longitude, radius, tags[]}]
 *   beacons.json    [{id?, name, uuid, major, minor, tags[]}]
 *   devices.json    [{id?, device_id, alias, device_type, push_token, tags[], latitude?, longitude?}]
 *   manifest.json   {uuid, name, context_events[], services[]} (model.Manifest)
 * Listing filters: tag[] (all tags must match; a device listing may say tag_operator=ANY),
 * latitude/longitude/radius in metres (when radius is above 0), limit (when above 0), alias and
 * a vault document's key_path/value (regular expressions, matched in full). Subscriptions are kept
 * as tag sets per type and start empty. Events, feed events, log entries and push notifications
 * are kept and answered with their new id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.array;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.id;
import static stubserver.StubServer.load;
import static stubserver.StubServer.notFound;
import static stubserver.StubServer.objects;

class ContextHubBackend implements StubServer.Api {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String[] TYPES = {"Device", "Beacon", "Geofence", "Vault"};

    private final JsonElement manifest;
    private final Map<String, JsonObject> vault = new LinkedHashMap<>();
    private final Map<Long, JsonObject> geofences = new LinkedHashMap<>();
    private final Map<Long, JsonObject> beacons = new LinkedHashMap<>();
    private final Map<Long, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, Set<String>> subscriptions = new LinkedHashMap<>();
    /** Events, feed events, log entries and push notifications as received, each with its id. */
    private final List<JsonObject> kept = new ArrayList<>();
    private long nextId = 1;

    ContextHubBackend(File dataDir) {
        manifest = load(dataDir, "manifest.json", null);
        for (JsonObject seed : objects(load(dataDir, "vault.json", new JsonArray()))) {
            String id = seed.has("id") ? seed.get("id").getAsString() : String.valueOf(nextId++);
            vault.put(id, document(id, seed, null));
        }
        seed(objects(load(dataDir, "geofences.json", new JsonArray())), geofences);
        seed(objects(load(dataDir, "beacons.json", new JsonArray())), beacons);
        seed(objects(load(dataDir, "devices.json", new JsonArray())), devices);
        for (String type : TYPES) {
            subscriptions.put(type, new LinkedHashSet<String>());
        }
    }

    private void seed(List<JsonObject> items, Map<Long, JsonObject> store) {
        for (JsonObject item : items) {
            long id = item.has("id") ? item.get("id").getAsLong() : nextId++;
            nextId = Math.max(nextId, id + 1);
            item.addProperty("id", id);
            store.put(id, withTagString(item));
        }
    }

    @Override
    public JsonElement serve(StubServer.Request r) {
        String[] p = r.segments;
        switch (p[0]) {
            case "manifest":
                if (manifest == null || !r.is("GET", 1)) {
                    throw notFound("manifest");
                }
                return manifest;
            case "subscriptions":
                return subscriptions(r);
            case "vaults":
                return vault(r);
            case "geofences":
                return crud(r, geofences, "geofence");
            case "beacons":
                return crud(r, beacons, "beacon");
            case "devices":
                return devices(r);
            case "events":
            case "logs":
            case "push_notifications":
            case "feeds":
                if (r.method.equals("POST") && p.length == (p[0].equals("feeds") ? 3 : 1)) {
                    return keep(r);
                }
        }
        throw notFound("path " + r.path);
    }

    private JsonElement keep(StubServer.Request r) {
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(nextId++));
        item.addProperty("path", r.path);
        item.add("body", r.body.trim().isEmpty() ? null : new JsonParser().parse(r.body));
        kept.add(item);
        if (r.segments[0].equals("events") || r.segments[0].equals("feeds")) {
            JsonObject answer = new JsonObject();
            answer.add("id", item.get("id"));
            return answer;
        }
        JsonObject answer = r.json();
        answer.add("id", item.get("id"));
        return answer;
    }

    /* Subscriptions: one tag set per type, answered as {"<Type>Subscription": {tags}} items. */

    private JsonElement subscriptions(StubServer.Request r) {
        if (r.is("GET", 1)) {
            return subscriptionList(TYPES);
        }
        if (!r.method.equals("PUT") || r.segments.length > 2) {
            throw notFound("path " + r.path);
        }
        JsonObject body = r.json();
        boolean add = !"remove".equals(body.get("operation").getAsString());
        List<String> tags = strings(body.get("tags"));
        if (r.segments.length == 2) {
            String type = Character.toUpperCase(r.segments[1].charAt(0)) + r.segments[1].substring(1);
            if (!subscriptions.containsKey(type)) {
                throw notFound("subscription type " + r.segments[1]);
            }
            change(type, add, tags);
            return subscription(type);
        }
        List<String> types = body.has("subscription_type") ? strings(body.get("subscription_type")) : List.of(TYPES);
        for (String type : types) {
            if (!subscriptions.containsKey(type)) {
                throw new StubServer.Status(400, "unknown subscription type " + type);
            }
        }
        for (String type : types) {
            change(type, add, tags);
        }
        return subscriptionList(types.toArray(new String[0]));
    }

    private void change(String type, boolean add, List<String> tags) {
        if (add) {
            subscriptions.get(type).addAll(tags);
        } else {
            subscriptions.get(type).removeAll(tags);
        }
    }

    private JsonArray subscriptionList(String[] types) {
        JsonArray list = new JsonArray();
        for (String type : types) {
            list.add(subscription(type));
        }
        return list;
    }

    private JsonObject subscription(String type) {
        JsonObject subscription = new JsonObject();
        subscription.add("tags", StubServer.GSON.toJsonTree(subscriptions.get(type)));
        JsonObject item = new JsonObject();
        item.add(type + "Subscription", subscription);
        return item;
    }

    /* Vault: documents answer as {data, vault_info{id, tags, tag_string, created_at, updated_at}}. */

    private JsonElement vault(StubServer.Request r) {
        String[] p = r.segments;
        if (r.is("GET", 1)) {
            List<JsonObject> list = new ArrayList<>();
            String keyPath = r.param("key_path");
            String value = r.param("value");
            for (JsonObject document : vault.values()) {
                JsonObject info = document.getAsJsonObject("vault_info");
                if (hasTags(info, r.params("tag[]"), false)
                        && (keyPath == null || matches(at(document.get("data"), keyPath), value))) {
                    list.add(document);
                }
            }
            return array(list);
        }
        if (r.is("POST", 1)) {
            String id = String.valueOf(nextId++);
            JsonObject document = document(id, vaultBody(r), null);
            vault.put(id, document);
            return document;
        }
        if (p.length != 2) {
            throw notFound("path " + r.path);
        }
        JsonObject document = vault.get(p[1]);
        if (document == null) {
            throw notFound("vault document " + p[1]);
        }
        switch (r.method) {
            case "GET":
                return document;
            case "PUT":
                JsonObject updated = document(p[1], vaultBody(r), document);
                vault.put(p[1], updated);
                return updated;
            case "DELETE":
                return vault.remove(p[1]);
        }
        throw notFound("path " + r.path);
    }

    private static JsonObject vaultBody(StubServer.Request r) {
        JsonObject vault = r.json().getAsJsonObject("vault");
        if (vault == null) {
            throw new StubServer.Status(400, "the body must hold a vault object");
        }
        return vault;
    }

    /** A document from {data, tags}; an update keeps what the old one had and the body lacks. */
    private static JsonObject document(String id, JsonObject body, JsonObject old) {
        String now = TIME.format(Instant.now());
        JsonObject oldInfo = old == null ? null : old.getAsJsonObject("vault_info");
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.add("tags", body.has("tags") ? body.get("tags") : oldInfo != null ? oldInfo.get("tags") : new JsonArray());
        info.addProperty("created_at", oldInfo != null ? oldInfo.get("created_at").getAsString() : now);
        info.addProperty("updated_at", now);
        JsonObject document = new JsonObject();
        document.add("data", body.has("data") ? body.get("data") : old != null ? old.get("data") : new JsonObject());
        document.add("vault_info", withTagString(info));
        return document;
    }

    /** The value at a dotted key path, as text; null when the path is absent. */
    private static String at(JsonElement data, String keyPath) {
        JsonElement element = data;
        for (String key : keyPath.split("\\.")) {
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            element = element.getAsJsonObject().get(key);
        }
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static boolean matches(String text, String regex) {
        return text != null && (regex == null || text.matches(regex));
    }

    /* Geofences and beacons: bodies wrap the fields under "geofence" or "beacon". */

    private JsonElement crud(StubServer.Request r, Map<Long, JsonObject> store, String kind) {
        String[] p = r.segments;
        if (r.is("GET", 1)) {
            return array(filter(store.values(), r));
        }
        if (r.is("POST", 1)) {
            JsonObject item = fields(r, kind);
            item.addProperty("id", nextId++);
            store.put(item.get("id").getAsLong(), withTagString(item));
            return item;
        }
        if (p.length != 2) {
            throw notFound("path " + r.path);
        }
        long id = id(p[1]);
        JsonObject item = store.get(id);
        if (item == null) {
            throw notFound(kind + " " + id);
        }
        switch (r.method) {
            case "GET":
                return item;
            case "PUT":
                merge(item, fields(r, kind));
                return item;
            case "DELETE":
                return store.remove(id);
        }
        throw notFound("path " + r.path);
    }

    private static JsonObject fields(StubServer.Request r, String kind) {
        JsonObject fields = r.json().getAsJsonObject(kind);
        if (fields == null) {
            throw new StubServer.Status(400, "the body must hold a " + kind + " object");
        }
        return copy(fields);
    }

    /* Devices: "me" is the device named by the CONTEXTHUB_DEVICE_ID header. */

    private JsonElement devices(StubServer.Request r) {
        String[] p = r.segments;
        if (r.is("GET", 1)) {
            return array(filter(devices.values(), r));
        }
        if (p.length != 2) {
            throw notFound("path " + r.path);
        }
        String key = p[1].equals("me") ? r.headers.getFirst("CONTEXTHUB_DEVICE_ID") : p[1];
        JsonObject device = null;
        for (JsonObject candidate : devices.values()) {
            if (String.valueOf(key).equals(string(candidate, "device_id")) || String.valueOf(key).equals(string(candidate, "id"))) {
                device = candidate;
            }
        }
        if (r.method.equals("PUT") && !p[1].equals("me")) {
            JsonObject body = copy(r.json());
            // A device that is not known yet registers itself by sending its own device_id.
            if (device == null && key.equals(string(body, "device_id"))) {
                device = new JsonObject();
                device.addProperty("id", nextId++);
                devices.put(device.get("id").getAsLong(), device);
            }
            if (device != null) {
                merge(device, body);
                return device;
            }
        }
        if (device == null) {
            throw notFound("device " + key);
        }
        if (r.method.equals("GET")) {
            return device;
        }
        throw notFound("path " + r.path);
    }

    /* Shared by the stores. */

    private static void merge(JsonObject item, JsonObject changes) {
        changes.remove("id");
        changes.remove("tag_string");
        for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
            item.add(entry.getKey(), entry.getValue());
        }
        withTagString(item);
    }

    private static JsonObject withTagString(JsonObject item) {
        if (!item.has("tags") || item.get("tags").isJsonNull()) {
            item.add("tags", new JsonArray());
        }
        item.addProperty("tag_string", String.join(",", strings(item.get("tags"))));
        return item;
    }

    private static List<JsonObject> filter(Collection<JsonObject> items, StubServer.Request r) {
        List<String> tags = r.params("tag[]");
        boolean any = "ANY".equalsIgnoreCase(r.param("tag_operator"));
        double radius = r.number("radius", 0);
        int limit = (int) r.number("limit", 0);
        String alias = r.param("alias");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) {
            if (limit > 0 && list.size() >= limit) {
                break;
            }
            if (hasTags(item, tags, any)
                    && (alias == null || matches(string(item, "alias"), alias))
                    && (radius <= 0 || within(item, r.number("latitude", 0), r.number("longitude", 0), radius))) {
                list.add(item);
            }
        }
        return list;
    }

    private static boolean hasTags(JsonObject item, List<String> wanted, boolean any) {
        if (wanted.isEmpty()) {
            return true;
        }
        List<String> tags = strings(item.get("tags"));
        for (String tag : wanted) {
            if (tags.contains(tag) == any) {
                return any;
            }
        }
        return !any;
    }

    /** Whether the item's latitude/longitude lies within radius metres (haversine). */
    private static boolean within(JsonObject item, double latitude, double longitude, double radius) {
        if (!item.has("latitude") || !item.has("longitude")) {
            return false;
        }
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(item.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(item.get("longitude").getAsDouble() - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a)) <= radius;
    }

    private static String string(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) {
                list.add(element.getAsString());
            }
        }
        return list;
    }
}
