// Part of the stand-in server (see StubServer): what the older column screens call outside /cms/ (their
// columns and contents are in seed/ds.json and served by CmsApi): live hosts and rooms, community posts
// with their praises, favourites and replies, and the officials' resume pages (served as files).
//
//   GET  /live/hosts?page&size                 -> [host]; a host is a content of type "host" (its detail is /cms/contents/{id})
//   GET  /live/rooms?page&size                 -> [room]; room = {id, title, password}
//   GET  /community/columns/{id}/posts?page&size -> [post] newest first; post = {id, column_id, author_id,
//        author_nickname, author_avatar_url, user_level_id, content, post_time (s), type (1 pictures),
//        attachmentInfos:[{url}], replyList:[{author_nickname, content}], tags:[..], home (the caller's own),
//        attitude (1 = praised by the caller), favl (the caller's favourite), praiseBeanList:[{user_id, nickname, avatar_url}]}
//   GET  /community/posts/{id}                 -> the post with all its replies
//   POST /community/posts/{id}/like, POST|DELETE /community/posts/{id}/favorite, POST /community/posts/{id}/replies
//        (form content) (token) -> the post as the caller now sees it
//   DELETE /community/posts/{id} (token, its author) -> {deleted}
package com.norrenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class DsApi {

    public static void register(StubServer s) {
        Store db = s.store;
        db.load("ds");
        for (JsonObject c : db.rows("columns")) {
            if (c.has("resume")) {
                String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + c.get("description").getAsString()
                        + "</h3><p>" + c.get("name").getAsString() + "</p><p>" + c.get("resume").getAsString() + "</p></body></html>";
                db.files.put("resume-" + c.get("id").getAsLong(), html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        s.route("GET", "/live/(hosts|rooms)", r -> {
            List<JsonObject> rows = r.group(1).equals("hosts") ? db.where("contents", c -> c.get("type").getAsString().equals("host")) : db.rows("rooms");
            return Store.array(Store.page(rows, r.intParam("page", 1), r.intParam("size", 20)));
        });
        s.route("GET", "/community/columns/(\\d+)/posts", r -> {
            long column = r.longGroup(1);
            List<JsonObject> rows = db.where("posts", p -> p.get("column_id").getAsLong() == column);
            rows.sort((a, b) -> Long.compare(b.get("post_time").getAsLong(), a.get("post_time").getAsLong()));
            JsonObject user = db.user(r);
            JsonArray out = new JsonArray();
            for (JsonObject p : Store.page(rows, r.intParam("page", 1), r.intParam("size", 20))) out.add(post(db, p, user));
            return out;
        });
        s.route("POST", "/community/posts/(\\d+)/like", r -> {
            JsonObject user = db.requireUser(r);
            JsonObject p = db.get("posts", r.longGroup(1));
            if (likes(db, p).stream().noneMatch(l -> l.get("user_id").equals(user.get("id")))) {
                JsonObject like = new JsonObject();
                like.addProperty("post_id", p.get("id").getAsLong());
                like.add("user_id", user.get("id"));
                db.insert("post_likes", like);
            }
            return post(db, p, user);
        });
        s.route("GET", "/community/posts/(\\d+)", r -> post(db, db.get("posts", r.longGroup(1)), db.user(r)));
        s.route("POST", "/community/posts/(\\d+)/replies", r -> {
            JsonObject user = db.requireUser(r);
            JsonObject p = db.get("posts", r.longGroup(1));
            if (r.param("content", "").trim().isEmpty()) throw new StubServer.ApiError(400, 400, "empty reply");
            JsonObject reply = new JsonObject();
            reply.add("author_nickname", user.get("nickname"));
            reply.addProperty("content", r.param("content").trim());
            p.getAsJsonArray("replyList").add(reply);
            return post(db, p, user);
        });
        for (String method : new String[]{"POST", "DELETE"}) {
            s.route(method, "/community/posts/(\\d+)/favorite", r -> {
                JsonObject user = db.requireUser(r);
                JsonObject p = db.get("posts", r.longGroup(1));
                if (!p.has("fav_users")) p.add("fav_users", new JsonArray());
                p.getAsJsonArray("fav_users").remove(user.get("id"));
                if (r.method.equals("POST")) p.getAsJsonArray("fav_users").add(user.get("id"));
                return post(db, p, user);
            });
        }
        s.route("DELETE", "/community/posts/(\\d+)", r -> {
            JsonObject user = db.requireUser(r);
            JsonObject p = db.get("posts", r.longGroup(1));
            if (!p.get("author_id").equals(user.get("id"))) throw new StubServer.ApiError(403, 403, "只能删除自己的帖子");
            db.remove("posts", p.get("id").getAsLong());
            JsonObject o = new JsonObject();
            o.add("deleted", p.get("id"));
            return o;
        });
    }

    private static List<JsonObject> likes(Store db, JsonObject post) {
        return db.where("post_likes", l -> l.get("post_id").equals(post.get("id")));
    }

    private static JsonObject post(Store db, JsonObject p, JsonObject user) {
        JsonObject out = p.deepCopy();
        JsonArray praisers = new JsonArray();
        boolean mine = false;
        for (JsonObject like : likes(db, p)) {
            JsonObject u = db.find("users", like.get("user_id").getAsLong());
            JsonObject praiser = new JsonObject();
            praiser.add("user_id", like.get("user_id"));
            praiser.add("nickname", u == null ? null : u.get("nickname"));
            praiser.add("avatar_url", u == null ? null : u.get("avatar_url"));
            praisers.add(praiser);
            mine |= user != null && like.get("user_id").equals(user.get("id"));
        }
        out.add("praiseBeanList", praisers);
        out.remove("fav_users");
        out.addProperty("favl", user != null && p.has("fav_users") && p.getAsJsonArray("fav_users").contains(user.get("id")));
        out.addProperty("attitude", mine ? 1 : 0);
        out.addProperty("home", user != null && p.get("author_id").equals(user.get("id")));
        return out;
    }
}
