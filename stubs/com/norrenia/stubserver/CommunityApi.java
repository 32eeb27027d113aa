// Part of the stand-in server (see StubServer): the community (service-account) API under /community:
// columns, follows, permissions, topics, posts ("contents"), replies and sub-replies, likes, uploads,
// search. Times are in seconds. A column's "permissions" are granted to every signed-in user, its
// "officers" write official replies; in a "check" column new posts and replies wait for review.
package com.norrenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CommunityApi {
    private static final String P = "/community";

    public static void register(StubServer s) {
        Store st = s.store;
        st.load("community");
        s.route("GET", P + "/config", r -> st.rows("sa_config").get(0));
        s.route("GET", P + "/topics", r -> {
            long column = r.longParam("column", -1);
            return page(r, st.where("sa_topics", t -> column < 0 || t.get("columnId").getAsLong() == column));
        });
        s.route("GET", P + "/columns", r -> {
            JsonObject u = st.user(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.rows("sa_columns")) {
                if (r.intParam("followed", 0) == 1 && (u == null || !follows(st, c, u))) continue;
                out.add(column(st, c, u));
            }
            return page(r, out);
        });
        s.route("GET", P + "/columns/(\\d+)", r -> column(st, st.get("sa_columns", r.longGroup(1)), st.user(r)));
        s.route("GET", P + "/columns/(\\d+)/announcements", r -> {
            long id = r.longGroup(1);
            JsonArray out = new JsonArray();
            for (JsonObject a : st.where("sa_announcements", a -> a.get("columnId").getAsLong() == id)) {
                JsonObject o = a.deepCopy();
                o.addProperty("url", r.server.baseUrl() + a.get("url").getAsString());
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", out);
            return o;
        });
        s.route("GET", P + "/columns/(\\d+)/permissions", r -> {
            JsonObject c = st.get("sa_columns", r.longGroup(1));
            JsonObject u = st.user(r);
            JsonObject o = new JsonObject();
            o.add("column", column(st, c, u));
            JsonArray granted = new JsonArray();
            if (u != null) for (JsonElement p : c.getAsJsonArray("permissions")) granted.add(c.get("id").getAsLong() + p.getAsString());
            o.add("permissions", granted);
            return o;
        });
        s.route("POST", P + "/columns/(\\d+)/follow", r -> follow(r, st, true));
        s.route("DELETE", P + "/columns/(\\d+)/follow", r -> follow(r, st, false));
        s.route("GET", P + "/contents", r -> contents(r, st));
        s.route("GET", P + "/contents/(\\d+)", r -> {
            JsonObject c = st.get("sa_contents", r.longGroup(1));
            if (!visible(c, st.user(r))) throw new StubServer.ApiError(404, 404, "content not found");
            return content(st, c, st.user(r), null);
        });
        s.route("POST", P + "/contents", r -> publish(r, st));
        s.route("GET", P + "/contents/(\\d+)/replies", r -> {
            long id = st.get("sa_contents", r.longGroup(1)).get("id").getAsLong();
            JsonObject u = st.user(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject reply : newestFirst(st.where("sa_replies", x -> x.get("contentId").getAsLong() == id
                    && x.get("rootReplyId").getAsLong() == 0 && shown(x, u)))) {
                out.add(reply(st, reply, u));
            }
            return page(r, out);
        });
        s.route("POST", P + "/contents/(\\d+)/replies", r -> postReply(r, st));
        s.route("PUT", P + "/contents/(\\d+)/official-reply", r -> {
            JsonObject u = st.requireUser(r);
            long id = r.longGroup(1);
            String text = r.json().has("content") ? r.json().get("content").getAsString().trim() : "";
            if (text.isEmpty()) throw new StubServer.ApiError(400, 400, "回复内容不能为空");
            List<JsonObject> mine = newestFirst(st.where("sa_replies", x -> x.get("contentId").getAsLong() == id
                    && x.get("office").getAsBoolean() && x.get("authorId").getAsLong() == uid(u)));
            if (mine.isEmpty()) throw new StubServer.ApiError(403, 403, "没有可修改的官方回复");
            mine.get(0).addProperty("content", text);
            return new StubServer.Reply(200, String.valueOf(mine.get(0).get("id").getAsLong()), "text/plain; charset=utf-8");
        });
        s.route("GET", P + "/replies/(\\d+)/subreplies", r -> {
            long root = st.get("sa_replies", r.longGroup(1)).get("id").getAsLong();
            JsonObject u = st.user(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : newestFirst(st.where("sa_replies", x -> x.get("rootReplyId").getAsLong() == root && shown(x, u)))) {
                out.add(reply(st, x, u));
            }
            return page(r, out);
        });
        s.route("POST", P + "/replies/(\\d+)/like", r -> like(r, st, true));
        s.route("DELETE", P + "/replies/(\\d+)/like", r -> like(r, st, false));
        s.route("DELETE", P + "/replies/(\\d+)", r -> {
            JsonObject u = st.requireUser(r);
            JsonObject x = st.get("sa_replies", r.longGroup(1));
            if (x.get("authorId").getAsLong() != uid(u)) throw new StubServer.ApiError(403, 403, "只能删除自己的回复");
            long id = x.get("id").getAsLong();
            for (JsonObject sub : st.where("sa_replies", y -> y.get("rootReplyId").getAsLong() == id)) st.remove("sa_replies", sub.get("id").getAsLong());
            st.remove("sa_replies", id);
            JsonObject o = new JsonObject();
            o.addProperty("deleted", id);
            return o;
        });
        s.route("GET", P + "/attachments", r -> {
            JsonArray out = new JsonArray();
            for (String id : r.param("ids", "").split(",")) {
                if (!id.trim().isEmpty()) out.add(st.get("sa_attachments", Long.parseLong(id.trim())));
            }
            return out;
        });
        s.route("POST", P + "/files", r -> {
            st.requireUser(r);
            if (r.body.length == 0) throw new StubServer.ApiError(400, 400, "empty file");
            JsonObject a = new JsonObject();
            a.addProperty("url", st.saveFile(r, r.param("name", "file"), r.body));
            a.addProperty("type", r.intParam("type", 0));
            return st.insert("sa_attachments", a);
        });
    }

    private static long uid(JsonObject user) {
        return user.get("id").getAsLong();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject page(Request r, List<JsonObject> rows) {
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.add("data", Store.array(Store.page(rows, r.intParam("page", 1), r.intParam("size", 20))));
        return o;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject x) -> x.get("publishTime").getAsLong())
                .thenComparingLong(x -> x.get("id").getAsLong()).reversed());
        return rows;
    }

    private static boolean follows(Store st, JsonObject column, JsonObject user) {
        long c = column.get("id").getAsLong();
        return !st.where("sa_follows", f -> f.get("columnId").getAsLong() == c && f.get("userId").getAsLong() == uid(user)).isEmpty();
    }

    private static JsonObject column(Store st, JsonObject c, JsonObject u) {
        long id = c.get("id").getAsLong();
        JsonObject o = c.deepCopy();
        o.remove("permissions");
        o.remove("officers");
        o.addProperty("follow", u != null && follows(st, c, u));
        o.addProperty("followCount", c.get("followCount").getAsLong() + st.where("sa_follows", f -> f.get("columnId").getAsLong() == id).size());
        List<JsonObject> posts = st.where("sa_contents", x -> x.get("columnId").getAsLong() == id && shown(x, null));
        o.addProperty("articleCount", posts.size());
        int replies = 0;
        int office = 0;
        for (JsonObject p : posts) {
            long pid = p.get("id").getAsLong();
            for (JsonObject x : st.where("sa_replies", x -> x.get("contentId").getAsLong() == pid && shown(x, null))) {
                replies++;
                if (x.get("office").getAsBoolean()) office++;
            }
        }
        o.addProperty("replyCount", replies);
        o.addProperty("officeCount", office);
        return o;
    }

    private static Object follow(Request r, Store st, boolean follow) {
        JsonObject u = st.requireUser(r);
        JsonObject c = st.get("sa_columns", r.longGroup(1));
        long id = c.get("id").getAsLong();
        for (JsonObject f : st.where("sa_follows", f -> f.get("columnId").getAsLong() == id && f.get("userId").getAsLong() == uid(u))) {
            st.remove("sa_follows", f.get("id").getAsLong());
        }
        if (follow) {
            JsonObject f = new JsonObject();
            f.addProperty("columnId", id);
            f.addProperty("userId", uid(u));
            st.insert("sa_follows", f);
        }
        return column(st, c, u);
    }

    /** Reviewed rows are shown to all; a post visible to its author only is shown to that author. */
    private static boolean shown(JsonObject row, JsonObject u) {
        return (!row.has("audited") || row.get("audited").getAsBoolean()) && visible(row, u);
    }

    private static boolean visible(JsonObject row, JsonObject u) {
        return !row.has("authorVisibleOnly") || !row.get("authorVisibleOnly").getAsBoolean()
                || (u != null && row.get("authorId").getAsLong() == uid(u));
    }

    private static Object contents(Request r, Store st) {
        JsonObject u = st.user(r);
        long column = r.longParam("column", -1);
        long topic = r.longParam("topic", -1);
        String keyword = r.param("keyword");
        if (keyword != null && keyword.trim().isEmpty()) return page(r, new ArrayList<>());
        List<JsonObject> rows = newestFirst(st.where("sa_contents", c -> shown(c, u)
                && (column < 0 || c.get("columnId").getAsLong() == column)
                && (topic < 0 || c.getAsJsonArray("topicIds").contains(new JsonPrimitive(topic)))
                && (keyword == null || c.get("content").getAsString().contains(keyword.trim()))));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) out.add(content(st, c, u, keyword == null ? null : keyword.trim()));
        if (r.intParam("hot", 0) == 1) {
            out.sort(Comparator.comparingLong((JsonObject c) -> c.get("replyCount").getAsLong() + c.get("likeCount").getAsLong()).reversed());
        }
        return page(r, out);
    }

    private static JsonObject content(Store st, JsonObject c, JsonObject u, String keyword) {
        long id = c.get("id").getAsLong();
        JsonObject column = st.get("sa_columns", c.get("columnId").getAsLong());
        JsonObject o = c.deepCopy();
        o.addProperty("columnName", column.get("name").getAsString());
        o.addProperty("columnIconUrl", column.get("columnIconUrl").getAsString());
        o.addProperty("templateType", column.get("templeteType").getAsInt());
        if (keyword != null) o.addProperty("content", c.get("content").getAsString().replace(keyword, "<em>" + keyword + "</em>"));
        JsonArray topics = new JsonArray();
        for (JsonElement t : c.getAsJsonArray("topicIds")) topics.add(st.get("sa_topics", t.getAsLong()));
        o.add("topics", topics);
        List<JsonObject> replies = newestFirst(st.where("sa_replies", x -> x.get("contentId").getAsLong() == id && shown(x, u)));
        long likes = 0;
        for (JsonObject x : replies) likes += likers(x).size();
        o.addProperty("replyCount", replies.size());
        o.addProperty("likeCount", likes);
        // the official replies come first
        replies.removeIf(x -> x.get("rootReplyId").getAsLong() != 0);
        replies.sort(Comparator.comparing((JsonObject x) -> !x.get("office").getAsBoolean()));
        JsonArray recent = new JsonArray();
        for (JsonObject x : replies.subList(0, Math.min(3, replies.size()))) recent.add(reply(st, x, u));
        o.add("recentReplies", recent);
        return o;
    }

    private static JsonArray likers(JsonObject reply) {
        if (!reply.has("likers")) reply.add("likers", new JsonArray());
        return reply.getAsJsonArray("likers");
    }

    private static JsonObject reply(Store st, JsonObject x, JsonObject u) {
        long id = x.get("id").getAsLong();
        JsonObject o = x.deepCopy();
        o.remove("likers");
        long likes = likers(x).size();
        o.addProperty("likeCount", likes);
        o.addProperty("dianzanCount", likes);
        o.addProperty("createTime", x.get("publishTime").getAsLong());
        o.addProperty("attitude", u != null && likers(x).contains(new JsonPrimitive(uid(u))) ? 1 : 0);
        o.addProperty("authorIdentifyTagName", x.get("office").getAsBoolean() ? "官方" : "");
        o.add("attachments", x.has("attachments") ? x.get("attachments") : new JsonArray());
        if (x.get("rootReplyId").getAsLong() == 0) {
            List<JsonObject> subs = newestFirst(st.where("sa_replies", y -> y.get("rootReplyId").getAsLong() == id && shown(y, u)));
            o.addProperty("subReplyCount", subs.size());
            JsonArray preview = new JsonArray();
            for (JsonObject y : subs.subList(0, Math.min(2, subs.size()))) preview.add(reply(st, y, u));
            o.add("subReplies", preview);
        } else {
            o.addProperty("subReplyCount", st.where("sa_replies", y -> y.get("refId").getAsLong() == id).size());
            JsonArray refs = new JsonArray();
            JsonObject ref = st.find("sa_replies", x.get("refId").getAsLong());
            if (ref != null && ref.get("id").getAsLong() != x.get("rootReplyId").getAsLong()) {
                JsonObject r = new JsonObject();
                for (String k : new String[]{"id", "authorId", "authorNickName", "content", "publishTime"}) r.add(k, ref.get(k));
                refs.add(r);
            }
            o.add("refSubReplies", refs);
        }
        return o;
    }

    private static Object like(Request r, Store st, boolean like) {
        JsonObject u = st.requireUser(r);
        JsonObject x = st.get("sa_replies", r.longGroup(1));
        JsonPrimitive me = new JsonPrimitive(uid(u));
        likers(x).remove(me);
        if (like) likers(x).add(me);
        return reply(st, x, u);
    }

    private static JsonObject checkedColumn(Store st, JsonObject u, long columnId, String permission) {
        JsonObject column = st.find("sa_columns", columnId);
        if (column == null) throw new StubServer.ApiError(404, 404, "column not found");
        if (!column.getAsJsonArray("permissions").contains(new JsonPrimitive(permission))) {
            throw new StubServer.ApiError(403, 403, "您暂时不能在此发布");
        }
        return column;
    }

    private static JsonObject authored(JsonObject row, JsonObject u, JsonObject column) {
        row.addProperty("authorId", uid(u));
        row.addProperty("authorNickName", u.get("nickname").getAsString());
        row.addProperty("authorIconUrl", u.get("avatar_url").getAsString());
        row.addProperty("publishTime", now());
        row.addProperty("audited", !column.get("check").getAsBoolean());
        return row;
    }

    /** Body: columnId, content, topicIds, attachments (ids), authorVisibleOnly, address, longitude, latitude. */
    private static Object publish(Request r, Store st) {
        JsonObject u = st.requireUser(r);
        JsonObject b = r.json();
        JsonObject column = checkedColumn(st, u, b.get("columnId").getAsLong(), ".post");
        String text = b.has("content") && !b.get("content").isJsonNull() ? b.get("content").getAsString().trim() : "";
        JsonArray topics = b.has("topicIds") && b.get("topicIds").isJsonArray() ? b.getAsJsonArray("topicIds") : new JsonArray();
        JsonArray files = b.has("attachments") ? b.getAsJsonArray("attachments") : new JsonArray();
        if (text.isEmpty() && files.size() == 0) throw new StubServer.ApiError(400, 400, "发表内容不能为空");
        if (text.length() > 200) throw new StubServer.ApiError(400, 400, "内容不能超过200字");
        if (topics.size() > 5) throw new StubServer.ApiError(400, 400, "最多选择5个话题");
        if (topics.size() == 0 && column.get("topicNeeded").getAsBoolean()) throw new StubServer.ApiError(400, 400, "请先选择话题");
        int videos = 0;
        for (JsonElement f : files) if (st.get("sa_attachments", f.getAsLong()).get("type").getAsInt() == 1) videos++;
        if (videos > 0 ? files.size() > 1 : files.size() > 9) throw new StubServer.ApiError(400, 400, "最多9张图片或1个视频");
        JsonObject c = new JsonObject();
        c.addProperty("columnId", column.get("id").getAsLong());
        c.addProperty("content", text);
        c.add("topicIds", topics);
        c.add("attachments", files);
        c.addProperty("flag", 0);
        c.addProperty("authorVisibleOnly", b.has("authorVisibleOnly") && b.get("authorVisibleOnly").getAsBoolean());
        for (String k : new String[]{"address", "longitude", "latitude"}) if (b.has(k)) c.add(k, b.get(k));
        st.insert("sa_contents", authored(c, u, column));
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        return o;
    }

    /** Answers the new reply's id as text, or {"message"} when the user may not reply here. */
    private static Object postReply(Request r, Store st) {
        JsonObject u = st.requireUser(r);
        JsonObject post = st.get("sa_contents", r.longGroup(1));
        JsonObject column = st.get("sa_columns", post.get("columnId").getAsLong());
        JsonObject b = r.json();
        String text = b.has("content") && !b.get("content").isJsonNull() ? b.get("content").getAsString().trim() : "";
        String refused = null;
        if (!column.getAsJsonArray("permissions").contains(new JsonPrimitive(".post_reply"))) refused = "您暂时不能在此回复";
        else if (text.isEmpty()) refused = "回复内容不能为空";
        if (refused != null) {
            JsonObject o = new JsonObject();
            o.addProperty("message", refused);
            return o;
        }
        long target = b.has("replyId") ? b.get("replyId").getAsLong() : -1;
        JsonObject x = new JsonObject();
        x.addProperty("contentId", post.get("id").getAsLong());
        if (target > 0) {
            JsonObject ref = st.get("sa_replies", target);
            long root = ref.get("rootReplyId").getAsLong();
            x.addProperty("rootReplyId", root == 0 ? target : root);
            x.addProperty("refId", target);
        } else {
            x.addProperty("rootReplyId", 0);
            x.addProperty("refId", 0);
        }
        x.addProperty("content", text);
        x.addProperty("office", column.getAsJsonArray("officers").contains(new JsonPrimitive(uid(u))));
        st.insert("sa_replies", authored(x, u, column));
        return new StubServer.Reply(200, String.valueOf(x.get("id").getAsLong()), "text/plain; charset=utf-8");
    }
}
