// Part of the stand-in server (see StubServer): the clue API (clues, appeals, notices, comments,
// rankings, uploads) under /clue, answering what CueNewsHttpHelper requests. Clue and appeal times are
// in ms, comment times in s; a clue's heat is views + 10 x followers + 5 x comments.
package com.norrenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers clue and appeal routes on the given StubServer, all backed by the Store tables loaded
 * under "clue", and maps each seed picture path to one bundled placeholder PNG. Handlers change
 * the stored rows in place: a detail read raises its viewCount, and follow, favourite and like
 * requests add or drop the caller's id in the row's id list. Replies are deep copies with picture
 * paths made absolute against the server's base URL, the per-user id lists removed and derived
 * counts and the caller's own state added. Clue and appeal lists are sorted newest first or by
 * heat before Store.page slices them, while root comments come newest first and sub-comments
 * oldest first.
 */
public class ClueApi {
    private static final String P = "/clue/public";

    public static void register(StubServer s) {
        Store st = s.store;
        st.load("clue");
        servePictures(st, "clues");
        servePictures(st, "appeals");
        s.route("GET", P + "/clues", r -> clueList(r, st.rows("clues"), byTime(), r.intParam("page", 1), r.intParam("size", 20)));
        s.route("GET", P + "/clues/latest", r -> clueList(r, st.rows("clues"), byTime(), r.intParam("page", 1), r.intParam("max", 20)));
        s.route("GET", P + "/clues/hot", r -> clueList(r, st.rows("clues"), byHeat(st), 1, r.intParam("max", r.intParam("size", 20))));
        s.route("GET", P + "/users/current/clues/hot", r -> {
            long uid = uid(st.requireUser(r));
            JsonObject o = new JsonObject();
            o.add("data", clueList(r, st.where("clues", c -> c.get("authorId").getAsLong() == uid), byHeat(st), r.intParam("page", 1), 10));
            return o;
        });
        s.route("GET", P + "/clues/(\\d+)", r -> {
            JsonObject c = st.get("clues", r.longGroup(1));
            c.addProperty("viewCount", c.get("viewCount").getAsInt() + 1);
            return clue(r, c);
        });
        s.route("POST", P + "/clues", r -> postClue(r, st));
        s.route("GET", P + "/users/current", r -> me(st, st.requireUser(r)));
        s.route("GET", P + "/clue-types", r -> st.table("clueTypes"));
        s.route("GET", P + "/notices", r -> st.table("notices"));
        s.route("GET", P + "/notices/(\\d+)", r -> st.get("notices", r.longGroup(1)));
        s.route("GET", P + "/clue-convention", r -> new JsonPrimitive(st.rows("clueConvention").get(0).get("text").getAsString()));
        s.route("GET", P + "/attachments/uploader", r -> new JsonPrimitive(r.server.baseUrl() + P + "/attachments"));
        s.route("POST", P + "/attachments", r -> upload(r, st));
        // comments: sub-comments are asked by their root comment's id
        s.route("GET", P + "/clues/(\\d+)/root-comments", r -> comments(r, st, "clueId", st.get("clues", r.longGroup(1)), true));
        s.route("GET", P + "/clues/(\\d+)/sub-comments", r -> comments(r, st, "parentId", st.get("clueComments", r.longGroup(1)), false));
        s.route("POST", P + "/clues/(\\d+)/comments", r -> postComment(r, st));
        s.route("POST", P + "/clues/comments/(\\d+)/attitude", r -> {
            JsonObject u = st.requireUser(r);
            JsonObject c = st.get("clueComments", r.longGroup(1));
            mark(c, "likers", uid(u), r.json().has("attitude_state") && r.json().get("attitude_state").getAsInt() == 1);
            return comment(st, c, u);
        });
        s.route("GET", P + "/clues/(\\d+)/attention/users", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : st.get("clues", r.longGroup(1)).getAsJsonArray("attentionUsers")) {
                if (out.size() >= r.intParam("max", 6)) break;
                JsonObject u = st.find("users", id.getAsLong());
                JsonObject o = new JsonObject();
                o.addProperty("userId", id.getAsLong());
                o.addProperty("nickname", u == null ? "" : str(u, "nickname"));
                out.add(o);
            }
            return out;
        });
        s.route("POST", P + "/clues/(\\d+)/attention", r -> {
            JsonObject c = st.get("clues", r.longGroup(1));
            mark(c, "attentionUsers", uid(st.requireUser(r)), flag(r));
            JsonObject o = new JsonObject();
            o.addProperty("attention", flag(r));
            o.addProperty("attentionCount", c.getAsJsonArray("attentionUsers").size());
            return o;
        });
        s.route("POST", P + "/(clues|appeals)/(\\d+)/favorite", r -> {
            mark(st.get(r.group(1), r.longGroup(2)), "favoriteUsers", uid(st.requireUser(r)), flag(r));
            JsonObject o = new JsonObject();
            o.addProperty("favorite", flag(r));
            return o;
        });
        s.route("GET", P + "/(clues|appeals)/favorite/(\\d+)", r -> {
            JsonObject u = st.user(r);
            return u != null && has(st.get(r.group(1), r.longGroup(2)), "favoriteUsers", uid(u));
        });
        // appeals (auditState 2 pending, 3 handled; audit_state -1 asks for all)
        s.route("GET", P + "/appeals/latest", r -> {
            int state = r.intParam("audit_state", -1);
            List<JsonObject> rows = st.where("appeals", a -> state == -1 || a.get("auditState").getAsInt() == state);
            return appealList(r, rows, 1, r.intParam("max", 20));
        });
        s.route("GET", P + "/users/current/appeals", r -> {
            long uid = uid(st.requireUser(r));
            JsonObject o = new JsonObject();
            o.add("data", appealList(r, st.where("appeals", a -> a.get("authorId").getAsLong() == uid), r.intParam("page", 1), r.intParam("size", 20)));
            return o;
        });
        s.route("GET", P + "/appeals/(\\d+)", r -> {
            JsonObject a = st.get("appeals", r.longGroup(1));
            a.addProperty("viewCount", a.get("viewCount").getAsInt() + 1);
            return appeal(r, a);
        });
        s.route("POST", P + "/users/current/appeals/(\\d+)/reply", r -> {
            JsonObject u = st.requireUser(r);
            JsonObject a = st.get("appeals", r.longGroup(1));
            if (a.get("authorId").getAsLong() != uid(u)) throw new StubServer.ApiError(403, 403, "not your appeal");
            JsonObject body = r.json();
            if (str(body, "reply_text").isEmpty()) throw new StubServer.ApiError(400, 400, "empty reply");
            a.addProperty("replyText", str(body, "reply_text"));
            a.addProperty("replyScore", body.has("score") ? body.get("score").getAsInt() : 0);
            return appeal(r, a);
        });
        s.route("GET", P + "/appeal-targets/top", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.rows("appealTargets")) {
                JsonObject o = t.deepCopy();
                o.addProperty("appealTotal", targetAppeals(st, t, false));
                o.addProperty("replyTotal", targetAppeals(st, t, true));
                out.add(o);
            }
            out.sort(Comparator.comparingInt((JsonObject o) -> o.get("appealTotal").getAsInt()).reversed());
            return Store.array(out);
        });
        s.route("GET", P + "/appeals/appeal-target/stat", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.rows("appealTargets")) {
                int all = targetAppeals(st, t, false);
                JsonObject o = new JsonObject();
                o.addProperty("appealTarget", t.get("id").getAsInt());
                o.addProperty("appealTargetName", str(t, "name"));
                o.addProperty("replyRate", all == 0 ? 0.0 : targetAppeals(st, t, true) * 100.0 / all);
                out.add(o);
            }
            out.sort(Comparator.comparingDouble((JsonObject o) -> o.get("replyRate").getAsDouble()).reversed());
            return Store.array(out);
        });
        s.route("GET", P + "/clues/user-top/stat", r -> {
            Map<Long, JsonObject> users = new LinkedHashMap<>();
            for (JsonObject c : st.rows("clues")) {
                JsonObject o = users.computeIfAbsent(c.get("authorId").getAsLong(), id -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("userId", id);
                    n.addProperty("nickname", str(c, "authorNickname"));
                    n.addProperty("userAvatarUrl", str(c, "authorAvatarUrl"));
                    n.addProperty("clueTotal", 0);
                    return n;
                });
                o.addProperty("clueTotal", o.get("clueTotal").getAsInt() + 1);
            }
            List<JsonObject> out = new ArrayList<>(users.values());
            for (JsonObject o : out) o.addProperty("userGradeName", grade(o.get("clueTotal").getAsInt()));
            out.sort(Comparator.comparingInt((JsonObject o) -> o.get("clueTotal").getAsInt()).reversed());
            return Store.array(out);
        });
    }

    /** The seed rows' pictures ("/files/KEY") are served as a placeholder image and listed with their full URL. */
    private static void servePictures(Store st, String table) {
        byte[] png;
        try (java.io.InputStream in = ClueApi.class.getResourceAsStream("/seed/clue-pic.png")) {
            png = in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonObject row : st.rows(table)) {
            for (JsonElement pic : row.getAsJsonArray("picList")) {
                String url = pic.getAsJsonObject().get("url").getAsString();
                if (url.startsWith("/files/")) st.files.put(url.substring(7), png);
            }
        }
    }

    /** A row's picture list with server paths turned into full URLs. */
    private static void fullUrls(Request r, JsonObject out) {
        for (JsonElement pic : out.getAsJsonArray("picList")) {
            JsonObject p = pic.getAsJsonObject();
            if (p.get("url").getAsString().startsWith("/")) p.addProperty("url", r.server.baseUrl() + p.get("url").getAsString());
        }
    }

    private static Comparator<JsonObject> byTime() {
        return Comparator.comparingLong((JsonObject o) -> o.get("creationTime").getAsLong()).reversed();
    }

    private static Comparator<JsonObject> byHeat(Store st) {
        return Comparator.comparingInt((JsonObject c) -> heat(st, c)).reversed();
    }

    private static int heat(Store st, JsonObject c) {
        return c.get("viewCount").getAsInt() + 10 * c.getAsJsonArray("attentionUsers").size() + 5 * commentCount(st, c.get("id").getAsLong());
    }

    private static int commentCount(Store st, long clueId) {
        return st.where("clueComments", m -> m.get("clueId").getAsLong() == clueId).size();
    }

    private static JsonArray clueList(Request r, List<JsonObject> rows, Comparator<JsonObject> order, int page, int size) {
        rows.sort(order);
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.page(rows, page, size)) out.add(clue(r, c));
        return out;
    }

    /** A clue as the app reads it; followers and favourites stay on the server. */
    private static JsonObject clue(Request r, JsonObject c) {
        Store st = r.server.store;
        JsonObject user = st.user(r);
        JsonObject o = c.deepCopy();
        fullUrls(r, o);
        o.remove("attentionUsers");
        o.remove("favoriteUsers");
        o.addProperty("attentionCount", c.getAsJsonArray("attentionUsers").size());
        o.addProperty("attention", user != null && has(c, "attentionUsers", uid(user)));
        o.addProperty("commentCount", commentCount(st, c.get("id").getAsLong()));
        o.addProperty("authorGradeName", grade(st.where("clues", x -> x.get("authorId").equals(c.get("authorId"))).size()));
        return o;
    }

    private static JsonArray appealList(Request r, List<JsonObject> rows, int page, int size) {
        rows.sort(byTime());
        JsonArray out = new JsonArray();
        for (JsonObject a : Store.page(rows, page, size)) out.add(appeal(r, a));
        return out;
    }

    private static JsonObject appeal(Request r, JsonObject a) {
        JsonObject o = a.deepCopy();
        fullUrls(r, o);
        o.remove("favoriteUsers");
        return o;
    }

    private static int targetAppeals(Store st, JsonObject t, boolean handled) {
        return st.where("appeals", a -> a.get("appealTarget").getAsLong() == t.get("id").getAsLong()
                && (!handled || a.get("auditState").getAsInt() == 3)).size();
    }

    private static String grade(int clues) {
        return clues >= 5 ? "金牌爆料人" : clues >= 3 ? "爆料能手" : "见习爆料员";
    }

    private static JsonObject me(Store st, JsonObject u) {
        long uid = uid(u);
        List<JsonObject> mine = st.where("clues", c -> c.get("authorId").getAsLong() == uid);
        List<JsonObject> hot = st.rows("clues");
        hot.sort(byHeat(st));
        hot = Store.page(hot, 1, 20);
        JsonObject o = new JsonObject();
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("avatarUrl", avatar(u));
        o.addProperty("clueTotal", mine.size());
        o.addProperty("quotedTotal", (int) mine.stream().filter(c -> c.get("quoted").getAsBoolean()).count());
        o.addProperty("hotTotal", (int) hot.stream().filter(c -> c.get("authorId").getAsLong() == uid).count());
        o.addProperty("userGradeName", grade(mine.size()));
        return o;
    }

    private static Object postClue(Request r, Store st) {
        JsonObject u = st.requireUser(r);
        JsonObject b = r.json();
        if (str(b, "title").trim().isEmpty()) throw new StubServer.ApiError(400, 400, "title required");
        int type = b.has("clue_type") ? b.get("clue_type").getAsInt() : 0;
        JsonObject t = st.find("clueTypes", type);
        JsonArray pics = new JsonArray();
        addPics(b, "pictures", 111, pics);
        addPics(b, "videos", 112, pics);
        JsonObject c = new JsonObject();
        c.addProperty("title", str(b, "title"));
        c.addProperty("content", str(b, "content"));
        c.addProperty("clueType", type);
        c.addProperty("clueTypeName", t == null ? "" : str(t, "name"));
        c.addProperty("phone", str(b, "phone"));
        c.addProperty("geoAddress", str(b, "geo_address"));
        c.add("geoLatitude", b.get("geo_latitude"));
        c.add("geoLongitude", b.get("geo_longitude"));
        c.addProperty("authorId", uid(u));
        c.addProperty("authorNickname", str(u, "nickname"));
        c.addProperty("authorAvatarUrl", avatar(u));
        c.addProperty("clueGradeName", "");
        c.addProperty("creationTime", System.currentTimeMillis());
        c.addProperty("viewCount", 0);
        c.addProperty("quoted", false);
        c.add("picList", pics);
        c.add("attentionUsers", new JsonArray());
        c.add("favoriteUsers", new JsonArray());
        return clue(r, st.insert("clues", c));
    }

    private static void addPics(JsonObject body, String key, int type, JsonArray into) {
        if (!body.has(key) || !body.get(key).isJsonArray()) return;
        for (JsonElement f : body.getAsJsonArray(key)) {
            for (JsonElement p : f.getAsJsonObject().getAsJsonArray("paths")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("type", type);
                pic.addProperty("url", p.getAsString());
                into.add(pic);
            }
        }
    }

    /** Keeps the uploaded file (multipart: its first file part; otherwise the whole body). */
    private static Object upload(Request r, Store st) {
        byte[] data = r.body;
        String name = r.param("name", "upload");
        String type = r.header("Content-Type");
        if (type != null && type.contains("boundary=")) {
            String raw = new String(r.body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int fn = part.indexOf("filename=\"");
                if (head < 0 || fn < 0 || fn > head) continue;
                name = part.substring(fn + 10, part.indexOf('"', fn + 10));
                String body = part.substring(head + 4);
                data = body.substring(0, body.endsWith("\r\n") ? body.length() - 2 : body.length()).getBytes(StandardCharsets.ISO_8859_1);
                break;
            }
        }
        String url = st.saveFile(r, name, data);
        JsonObject o = new JsonObject();
        o.addProperty("isOK", 1);
        o.addProperty("relativepath", "/files/");
        o.addProperty("name", url.substring(url.lastIndexOf("/files/") + 7));
        return o;
    }

    private static JsonObject comments(Request r, Store st, String key, JsonObject of, boolean root) {
        long id = of.get("id").getAsLong();
        List<JsonObject> rows = st.where("clueComments", c -> c.get(key).getAsLong() == id && (!root || c.get("parentId").getAsLong() == 0));
        Comparator<JsonObject> time = Comparator.comparingLong(c -> c.get("creationTime").getAsLong());
        rows.sort(root ? time.reversed() : time);
        JsonObject u = st.user(r);
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.page(rows, r.intParam("page", 1), r.intParam("size", 10))) out.add(comment(st, c, u));
        JsonObject page = new JsonObject();
        page.add("data", out);
        return page;
    }

    private static Object postComment(Request r, Store st) {
        JsonObject u = st.requireUser(r);
        JsonObject clue = st.get("clues", r.longGroup(1));
        JsonObject b = r.json();
        if (str(b, "text").trim().isEmpty()) throw new StubServer.ApiError(400, 400, "empty comment");
        long parent = b.has("parent_id") ? b.get("parent_id").getAsLong() : 0;
        if (parent != 0) st.get("clueComments", parent);
        JsonObject c = new JsonObject();
        c.addProperty("clueId", clue.get("id").getAsLong());
        c.addProperty("parentId", parent);
        c.addProperty("authorId", uid(u));
        c.addProperty("authorNickname", str(u, "nickname"));
        c.addProperty("authorAvatarUrl", avatar(u));
        c.addProperty("text", str(b, "text"));
        c.addProperty("creationTime", System.currentTimeMillis() / 1000);
        c.add("likers", new JsonArray());
        return comment(st, st.insert("clueComments", c), u);
    }

    private static JsonObject comment(Store st, JsonObject c, JsonObject user) {
        JsonObject o = c.deepCopy();
        o.remove("likers");
        long id = c.get("id").getAsLong();
        o.addProperty("likeCount", c.getAsJsonArray("likers").size());
        o.addProperty("attitudeState", user != null && has(c, "likers", uid(user)) ? 1 : 0);
        o.addProperty("subCommentCount", st.where("clueComments", x -> x.get("parentId").getAsLong() == id).size());
        return o;
    }

    /** The JSON boolean body of a follow or favourite request. */
    private static boolean flag(Request r) {
        JsonElement e = r.jsonBody();
        return e.isJsonPrimitive() ? e.getAsBoolean() : Boolean.parseBoolean(r.text().trim());
    }

    private static boolean has(JsonObject row, String list, long uid) {
        return row.getAsJsonArray(list).contains(new JsonPrimitive(uid));
    }

    private static void mark(JsonObject row, String list, long uid, boolean on) {
        JsonArray a = row.getAsJsonArray(list);
        a.remove(new JsonPrimitive(uid));
        if (on) a.add(uid);
    }

    private static long uid(JsonObject user) {
        return user.get("id").getAsLong();
    }

    private static String avatar(JsonObject u) {
        return u.has("avatar_url") ? str(u, "avatar_url") : str(u, "avatarUrl");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
