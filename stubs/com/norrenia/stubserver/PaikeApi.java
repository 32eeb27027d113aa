// Part of the stand-in server (see StubServer): the paike (short video) API under /paike: activities
// ("themes"), their videos with paging and sorting, collections, the user's comments, publishing.
package com.norrenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaikeApi {
    private static final String P = "/paike";

    public static void register(StubServer s) {
        Store st = s.store;
        st.load("paike");
        // {"total": n, "data": [{id, name, description, cover_url, count}]}
        s.route("GET", P + "/themes", r -> {
            List<JsonObject> rows = st.rows("paikeThemes");
            JsonArray data = new JsonArray();
            for (JsonObject t : Store.page(rows, r.intParam("page", 1), r.intParam("size", 20))) data.add(theme(st, t));
            return list(rows.size(), data);
        });
        s.route("GET", P + "/themes/(\\d+)", r -> theme(st, st.get("paikeThemes", r.longGroup(1))));
        // Videos of one theme; sort 1 = most collected first, otherwise newest first.
        s.route("GET", P + "/themes/(\\d+)/contents", r -> {
            long themeId = st.get("paikeThemes", r.longGroup(1)).get("id").getAsLong();
            return contents(r, st, st.where("paikeContents", c -> c.get("theme_id").getAsLong() == themeId));
        });
        // All videos, or those whose title holds the keyword.
        s.route("GET", P + "/contents", r -> {
            String keyword = r.param("keyword", "");
            return contents(r, st, st.where("paikeContents", c -> c.get("title").getAsString().contains(keyword)));
        });
        s.route("GET", P + "/contents/(\\d+)", r -> content(r, st, st.get("paikeContents", r.longGroup(1)), st.user(r)));
        // Body true collects the video for the signed-in user, false cancels: answers the new state.
        s.route("POST", P + "/contents/(\\d+)/collect", r -> {
            long uid = st.requireUser(r).get("id").getAsLong();
            JsonObject c = st.get("paikeContents", r.longGroup(1));
            JsonElement body = r.jsonBody();
            boolean on = body.isJsonPrimitive() ? body.getAsBoolean() : Boolean.parseBoolean(r.text().trim());
            JsonArray collectors = c.getAsJsonArray("collectors");
            collectors.remove(new JsonPrimitive(uid));
            if (on) collectors.add(uid);
            return new JsonPrimitive(on);
        });
        s.route("GET", P + "/users/current/collections", r -> {
            JsonPrimitive uid = new JsonPrimitive(st.requireUser(r).get("id").getAsLong());
            return contents(r, st, st.where("paikeContents", c -> c.getAsJsonArray("collectors").contains(uid)));
        });
        // The user's comments, newest first: {id, content, create_time, content_id, content_title}.
        s.route("GET", P + "/users/current/comments", r -> {
            long uid = st.requireUser(r).get("id").getAsLong();
            List<JsonObject> rows = st.where("paikeComments", c -> c.get("user_id").getAsLong() == uid);
            rows.sort(Comparator.comparingLong((JsonObject c) -> c.get("create_time").getAsLong()).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject c : Store.page(rows, r.intParam("page", 1), r.intParam("size", 20))) {
                JsonObject o = c.deepCopy();
                o.addProperty("content_title", st.get("paikeContents", c.get("content_id").getAsLong()).get("title").getAsString());
                data.add(o);
            }
            return list(rows.size(), data);
        });
        // Multipart: "title" and the "video" file; answers the new video.
        s.route("POST", P + "/themes/(\\d+)/contents", r -> {
            JsonObject user = st.requireUser(r);
            long themeId = st.get("paikeThemes", r.longGroup(1)).get("id").getAsLong();
            Map<String, String[]> parts = multipart(r);
            String[] title = parts.get("title");
            String[] video = parts.get("video");
            if (title == null || title[1].trim().isEmpty() || video == null) {
                throw new StubServer.ApiError(400, 400, "title and video required");
            }
            String url = st.saveFile(r, video[0], video[1].getBytes(StandardCharsets.ISO_8859_1));
            JsonObject c = new JsonObject();
            c.addProperty("theme_id", themeId);
            c.addProperty("title", new String(title[1].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            c.addProperty("video", url.substring(url.lastIndexOf("/files/") + 7));
            c.addProperty("cover_url", "");
            c.addProperty("user_id", user.get("id").getAsLong());
            c.addProperty("publish_time", System.currentTimeMillis());
            c.add("collectors", new JsonArray());
            return content(r, st, st.insert("paikeContents", c), user);
        });
    }

    private static JsonObject list(int total, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.add("data", data);
        return o;
    }

    private static JsonObject theme(Store st, JsonObject t) {
        JsonObject o = t.deepCopy();
        long id = t.get("id").getAsLong();
        o.addProperty("count", st.where("paikeContents", c -> c.get("theme_id").getAsLong() == id).size());
        return o;
    }

    private static JsonObject contents(Request r, Store st, List<JsonObject> rows) {
        Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject c) -> c.get("publish_time").getAsLong()).reversed();
        Comparator<JsonObject> collected = Comparator.comparingInt((JsonObject c) -> c.getAsJsonArray("collectors").size()).reversed();
        rows.sort(r.intParam("sort", 0) == 1 ? collected.thenComparing(newest) : newest);
        JsonObject user = st.user(r);
        JsonArray data = new JsonArray();
        for (JsonObject c : Store.page(rows, r.intParam("page", 1), r.intParam("size", 20))) data.add(content(r, st, c, user));
        return list(rows.size(), data);
    }

    /** A video as the app reads it: the file as a URL, author nickname, theme name, own collect state. */
    private static JsonObject content(Request r, Store st, JsonObject c, JsonObject user) {
        JsonObject o = c.deepCopy();
        o.remove("collectors");
        o.addProperty("video_url", r.server.baseUrl() + "/files/" + o.remove("video").getAsString());
        JsonObject author = st.find("users", c.get("user_id").getAsLong());
        o.addProperty("nickname", author == null ? "" : author.get("nickname").getAsString());
        o.addProperty("theme_name", st.get("paikeThemes", c.get("theme_id").getAsLong()).get("name").getAsString());
        o.addProperty("collect", user != null && c.getAsJsonArray("collectors").contains(new JsonPrimitive(user.get("id").getAsLong())));
        return o;
    }

    /** Parts of a multipart body by name: {file name or null, content as ISO-8859-1 text}. */
    private static Map<String, String[]> multipart(Request r) {
        Map<String, String[]> out = new HashMap<>();
        String type = r.header("Content-Type");
        if (type == null || !type.contains("boundary=")) return out;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            int file = part.indexOf("filename=\"");
            String body = part.substring(head + 4);
            out.put(part.substring(name + 6, part.indexOf('"', name + 6)), new String[]{
                    file < 0 || file > head ? null : part.substring(file + 10, part.indexOf('"', file + 10)),
                    body.endsWith("\r\n") ? body.substring(0, body.length() - 2) : body});
        }
        return out;
    }
}
