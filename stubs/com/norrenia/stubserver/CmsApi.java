// Part of the stand-in server (see StubServer): the CMS ("cms") API: columns, their contents, content
// details with their body page, ads, recommendations and comments, likes, collections, follows,
// reading-time reports and share tasks.
//
// Shapes (field names are those of modulecommon.cms.model.*):
//   GET  /cms/columns (also /cms/public/columns) -> [column]; column = {id, name, key, type, machine_code,
//        icon_url, list_type, sliderId, dynamicId, column_url, column_url_js, community_id, dlist:[column]}
//   GET  /cms/columns/{id or machine_code}/contents?page=1&size=20 -> [content] (newest first)
//        content = {id, title, type, url, thumb, subtitle, summary, share_remark, poster_url, videoUrl,
//        column_name, columnId, thumbnail_urls:[..], author_id, authorVerifications:[{type, remark}],
//        attitude (1 = liked by the caller), like_count, attend, collect, publish_time,
//        fieldsMap:{author_name, author_avatar, ...}, contentCmsEntries:[content] (roll/notice/slider rows)}
//   GET  /cms/contents/{id}                    -> detail = {id, title, type, column_name, url, summary,
//        thumbnail_urls, fieldsMap:{source, publish_time, view_count, attachments:[{name,url}], ...},
//        videoGroups:[{id, versions:{url}, coverUrl, duration}], bodyComponeds}
//   GET  /cms/contents/{id}/body               -> the content's body as an HTML page
//   GET  /cms/contents/{id}/ads                -> the detail with the ads: videoGroups[].pauseAd/scriptAd
//        {ad:{id,type,picture_url,link_url,videoUrl,duration}}, headerFilmAd {skip_time, adItems:[..]},
//        and adTop / adCenter / adBottom {ad:{..}}
//   GET  /cms/contents/{id}/recommend          -> [content] of the same column
//   GET  /cms/contents/{id}/comments?page&size -> [comment]; comment = {id, content, user_id, user_name,
//        avatar, publish_time}; POST with {"content"} (token) adds one
//   POST|DELETE /cms/contents/{id}/like, /cms/contents/{id}/collect (token) -> {id, like_count, attitude, collect}
//   POST|DELETE /cms/users/{id}/follow (token)  -> true
//   GET  /cms/shows/{id}                       -> live state of a show {id, room_id, type (1 live room, 4 live
//        shopping, other service room), state (3 = playback), password}
//   POST /cms/contents/{id}/read {"duration","type"} (token), POST /cms/contents/{id}/share (token) -> the record
package com.norrenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CmsApi {

    public static void register(StubServer s) {
        Store db = s.store;
        db.load("cms");
        // the ads that the content replies hand out are ad records too, so their clicks are stored (HomeApi)
        for (JsonObject c : db.rows("contents")) {
            if (c.has("pageAds")) addAds(db, c.get("pageAds"));
            if (c.has("videoGroups")) addAds(db, c.get("videoGroups"));
        }
        s.route("GET", "/cms(/public)?/columns", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : db.where("columns", c -> c.get("parent_id").getAsLong() == 0)) out.add(column(r, db, c));
            return out;
        });
        s.route("GET", "/cms/columns/([\\w-]+)/contents", r -> {
            String key = r.group(1);
            JsonObject column = null;
            for (JsonObject c : db.rows("columns")) {
                if (key.equals(c.get("id").getAsString()) || key.equals(str(c, "machine_code"))) column = c;
            }
            if (column == null) throw new StubServer.ApiError(404, 404, "no column " + key);
            long id = column.get("id").getAsLong();
            List<JsonObject> rows = db.where("contents", c -> c.get("columnId").getAsLong() == id);
            rows.sort((a, b) -> Long.compare(b.get("publish_time").getAsLong(), a.get("publish_time").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject c : Store.page(rows, r.intParam("page", 1), r.intParam("size", 20))) {
                out.add(listItem(r, db, c, true));
            }
            return out;
        });
        s.route("GET", "/cms/contents/(\\d+)", r -> detail(r, db, db.get("contents", r.longGroup(1)), false));
        s.route("GET", "/cms/contents/(\\d+)/ads", r -> detail(r, db, db.get("contents", r.longGroup(1)), true));
        s.route("GET", "/cms/contents/(\\d+)/body", r -> {
            JsonObject c = db.get("contents", r.longGroup(1));
            String html = "<html><head><meta charset=\"utf-8\"><title>" + str(c, "title") + "</title></head><body>"
                    + "<h3>" + str(c, "title") + "</h3>" + (c.has("body") ? c.get("body").getAsString() : str(c, "summary")) + "</body></html>";
            return new StubServer.Reply(200, html, "text/html; charset=utf-8");
        });
        s.route("GET", "/cms/contents/(\\d+)/recommend", r -> {
            JsonObject c = db.get("contents", r.longGroup(1));
            JsonArray out = new JsonArray();
            for (JsonObject o : db.where("contents", o -> o.get("columnId").equals(c.get("columnId"))
                    && !o.get("id").equals(c.get("id")) && !o.has("children"))) {
                out.add(listItem(r, db, o, false));
            }
            return out;
        });
        s.route("GET", "/cms/contents/(\\d+)/comments", r -> {
            long id = db.get("contents", r.longGroup(1)).get("id").getAsLong();
            List<JsonObject> rows = db.where("comments", o -> o.get("content_id").getAsLong() == id);
            rows.sort((a, b) -> Long.compare(b.get("publish_time").getAsLong(), a.get("publish_time").getAsLong()));
            return Store.array(Store.page(rows, r.intParam("page", 1), r.intParam("size", 10)));
        });
        s.route("POST", "/cms/contents/(\\d+)/comments", r -> {
            JsonObject user = db.requireUser(r);
            long id = db.get("contents", r.longGroup(1)).get("id").getAsLong();
            String text = str(r.json(), "content");
            if (text == null || text.trim().isEmpty()) throw new StubServer.ApiError(400, 400, "empty comment");
            JsonObject o = new JsonObject();
            o.addProperty("content_id", id);
            o.addProperty("content", text.trim());
            o.addProperty("user_id", user.get("id").getAsLong());
            o.addProperty("user_name", str(user, "nickname"));
            o.addProperty("avatar", str(user, "avatar_url"));
            o.addProperty("publish_time", System.currentTimeMillis());
            return db.insert("comments", o);
        });
        for (String method : new String[]{"POST", "DELETE"}) {
            boolean on = method.equals("POST");
            s.route(method, "/cms/contents/(\\d+)/(like|collect)", r -> {
                JsonObject user = db.requireUser(r);
                JsonObject c = db.get("contents", r.longGroup(1));
                String table = r.group(2) + "s";
                boolean had = mark(db, table, user, "content_id", c.get("id").getAsLong(), on);
                if (table.equals("likes") && had != on) {
                    c.addProperty("like_count", Math.max(0, c.get("like_count").getAsLong() + (on ? 1 : -1)));
                }
                JsonObject out = new JsonObject();
                out.addProperty("id", c.get("id").getAsLong());
                out.addProperty("like_count", c.get("like_count").getAsLong());
                out.addProperty("attitude", has(db, "likes", user, "content_id", c.get("id").getAsLong()) ? 1 : 0);
                out.addProperty("collect", has(db, "collects", user, "content_id", c.get("id").getAsLong()));
                return out;
            });
            s.route(method, "/cms/users/(\\d+)/follow", r -> {
                JsonObject user = db.requireUser(r);
                mark(db, "follows", user, "author_id", r.longGroup(1), on);
                return true;
            });
        }
        s.route("GET", "/cms/shows/(\\d+)", r -> db.get("shows", r.longGroup(1)));
        s.route("POST", "/cms/contents/(\\d+)/(read|share)", r -> {
            JsonObject user = db.requireUser(r);
            JsonObject o = r.json();
            o.addProperty("content_id", db.get("contents", r.longGroup(1)).get("id").getAsLong());
            o.addProperty("user_id", user.get("id").getAsLong());
            return db.insert(r.group(2) + "s", o);
        });
    }

    /** Adds each ad under e (an object with a picture or a video) to the "ads" table, placed "cms". */
    private static void addAds(Store db, JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) addAds(db, x);
        } else if (e.isJsonObject() && (e.getAsJsonObject().has("picture_url") || e.getAsJsonObject().has("videoUrl"))) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            ad.addProperty("placement", "cms");
            db.insert("ads", ad);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) addAds(db, x.getValue());
        }
    }

    private static JsonObject column(Request r, Store db, JsonObject c) {
        JsonObject out = r.absolute(c).getAsJsonObject();
        JsonArray dlist = new JsonArray();
        for (JsonObject child : db.where("columns", o -> o.get("parent_id").equals(c.get("id")))) dlist.add(column(r, db, child));
        out.add("dlist", dlist);
        return out;
    }

    /** A list row with the caller's like/collect/follow state; block rows carry their children. */
    private static JsonObject listItem(Request r, Store db, JsonObject c, boolean withChildren) {
        JsonObject out = r.absolute(c).getAsJsonObject();
        out.remove("body");
        out.remove("children");
        out.remove("videoGroups");
        out.remove("pageAds");
        JsonObject column = db.find("columns", c.get("columnId").getAsLong());
        if (column != null) out.addProperty("column_name", str(column, "name"));
        JsonObject user = db.user(r);
        long id = c.get("id").getAsLong();
        out.addProperty("attitude", user != null && has(db, "likes", user, "content_id", id) ? 1 : 0);
        out.addProperty("collect", user != null && has(db, "collects", user, "content_id", id));
        out.addProperty("attend", user != null && c.has("author_id") && has(db, "follows", user, "author_id", c.get("author_id").getAsLong()));
        if (withChildren && c.has("children")) {
            JsonArray kids = new JsonArray();
            for (JsonElement k : c.getAsJsonArray("children")) kids.add(listItem(r, db, db.get("contents", k.getAsLong()), false));
            out.add("contentCmsEntries", kids);
        }
        return out;
    }

    private static JsonObject detail(Request r, Store db, JsonObject c, boolean withAds) {
        JsonObject out = r.absolute(c).getAsJsonObject();
        JsonObject column = db.find("columns", c.get("columnId").getAsLong());
        if (column != null) out.addProperty("column_name", str(column, "name"));
        JsonObject fields = out.has("fieldsMap") ? out.getAsJsonObject("fieldsMap") : new JsonObject();
        fields.addProperty("publish_time", c.get("publish_time").getAsLong());
        fields.addProperty("view_count", db.where("reads", o -> o.get("content_id").equals(c.get("id"))).size());
        fields.addProperty("like_count", c.get("like_count").getAsLong());
        out.add("fieldsMap", fields);
        JsonArray videos = new JsonArray();
        if (out.has("videoGroups")) {
            for (JsonElement g : out.getAsJsonArray("videoGroups")) {
                JsonObject v = new JsonObject();
                v.addProperty("url", g.getAsJsonObject().getAsJsonObject("versions").get("url").getAsString());
                videos.add(v);
                if (!withAds) {
                    for (String k : new String[]{"pauseAd", "scriptAd", "headerFilmAd"}) g.getAsJsonObject().remove(k);
                }
            }
            // a video item plays its first group
            if ("video".equals(str(c, "type"))) out.addProperty("url", out.getAsJsonArray("videoGroups").get(0).getAsJsonObject().getAsJsonObject("versions").get("url").getAsString());
        }
        JsonObject body = new JsonObject();
        body.add("videos", videos);
        out.addProperty("bodyComponeds", body.toString());
        JsonObject pageAds = out.has("pageAds") ? out.getAsJsonObject("pageAds") : new JsonObject();
        out.remove("pageAds");
        out.remove("children");
        out.remove("body");
        if (withAds) {
            for (Map.Entry<String, JsonElement> e : pageAds.entrySet()) out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    private static boolean has(Store db, String table, JsonObject user, String key, long id) {
        return !rowsOf(db, table, user, key, id).isEmpty();
    }

    /** Adds (on) or removes the user's row in table; returns whether it was there before. */
    private static boolean mark(Store db, String table, JsonObject user, String key, long id, boolean on) {
        List<JsonObject> rows = rowsOf(db, table, user, key, id);
        if (on && rows.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", user.get("id").getAsLong());
            o.addProperty(key, id);
            db.insert(table, o);
        }
        if (!on) for (JsonObject o : rows) db.table(table).remove(o);
        return !rows.isEmpty();
    }

    private static List<JsonObject> rowsOf(Store db, String table, JsonObject user, String key, long id) {
        return new ArrayList<>(db.where(table, o -> o.get("user_id").equals(user.get("id")) && o.get(key).getAsLong() == id));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
