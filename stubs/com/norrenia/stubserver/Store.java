// Part of the stand-in server (see StubServer): the in-memory store, tables of JSON rows loaded from
// the seed files in stubs/seed (one file per area of the API), plus the uploaded files.
package com.norrenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {
    private final Map<String, JsonArray> tables = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private long nextId = 100000;

    /** Loads stubs/seed/NAME.json: an object whose members are tables (arrays of rows). */
    public void load(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/seed/" + name + ".json")) {
            if (in == null) throw new IllegalStateException("no seed file " + name);
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                table(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    public List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(table)) if (test.test(o)) out.add(o);
        return out;
    }

    /** The row whose "id" is id, or null. */
    public JsonObject find(String table, long id) {
        for (JsonObject o : rows(table)) {
            if (o.has("id") && !o.get("id").isJsonNull() && o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    /** Like find, but answers 404 when there is no such row. */
    public JsonObject get(String table, long id) {
        JsonObject o = find(table, id);
        if (o == null) throw new StubServer.ApiError(404, 404, table + " " + id + " not found");
        return o;
    }

    public synchronized long nextId() {
        return ++nextId;
    }

    /** Adds the row, giving it a new "id" when it has none. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId());
        table(table).add(row);
        return row;
    }

    public boolean remove(String table, long id) {
        JsonObject o = find(table, id);
        return o != null && table(table).remove(o);
    }

    /** Rows of page `page` (1-based) of `size` rows each. */
    public static List<JsonObject> page(List<JsonObject> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    /** The user who holds the request's token, or null. */
    public JsonObject user(Request request) {
        String token = request.token();
        if (token == null) return null;
        for (JsonObject u : rows("users")) {
            if (u.has("token") && token.equals(u.get("token").getAsString())) return u;
        }
        return null;
    }

    /** Like user, but answers 401 when the request carries no valid token. */
    public JsonObject requireUser(Request request) {
        JsonObject u = user(request);
        if (u == null) throw new StubServer.ApiError(401, 401, "login required");
        return u;
    }

    /** Keeps uploaded bytes; they are served at the returned URL. */
    public String saveFile(Request request, String name, byte[] bytes) {
        String key = nextId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, bytes);
        return request.server.baseUrl() + "/files/" + key;
    }
}
