// Part of the stand-in server (see StubServer): what the core screens ask: the licence column (rows
// added to the cms "columns" table, served by CmsApi), the skin, reports, and the mobile web pages opened in
// the core web page (feature intro, licence column, eshop, report and lottery results, shows and live rooms).
package com.norrenia.stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CoreApi {

    private static final String HTML = "text/html; charset=utf-8";

    public static void register(StubServer s) {
        s.store.load("core");
        // The newest skin of this type and platform: {top_text_color, top_icon_url}, {} when none.
        s.route("GET", "/public/skin", r -> {
            int type = r.intParam("type", 1), platform = r.intParam("platform", 1);
            List<JsonObject> rows = r.server.store.where("skins",
                    o -> o.get("type").getAsInt() == type && o.get("platform").getAsInt() == platform);
            JsonObject out = new JsonObject();
            if (!rows.isEmpty()) {
                JsonObject skin = rows.get(rows.size() - 1);
                out.addProperty("top_text_color", skin.get("top_text_color").getAsString());
                String icon = skin.get("top_icon_url").getAsString();
                out.addProperty("top_icon_url", icon.startsWith("/") ? r.server.baseUrl() + icon : icon);
            }
            return out;
        });
        s.route("GET", "/public/report-reasons", r -> Store.array(r.server.store.rows("report_reasons")));
        // A report by the signed-in user: {type, target_id, title, reason, description} -> the saved row.
        s.route("POST", "/public/reports", r -> {
            JsonObject user = r.server.store.requireUser(r);
            JsonObject body = r.json();
            if (!body.has("reason") || body.get("reason").getAsString().isEmpty()) {
                throw new StubServer.ApiError(400, 400, "reason required");
            }
            JsonObject row = body.deepCopy();
            row.addProperty("user_id", user.get("id").getAsLong());
            row.addProperty("create_time", System.currentTimeMillis());
            return r.server.store.insert("reports", row);
        });
        s.route("GET", "/m/app/features", r -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject f : r.server.store.rows("app_features")) {
                b.append("<h3>").append(esc(f.get("title").getAsString())).append("</h3><p>")
                        .append(esc(f.get("text").getAsString())).append("</p>");
            }
            return page("功能介绍", b.toString());
        });
        // A column's page, by machine code.
        s.route("GET", "/m/cms/column/([\\w-]+)", r -> {
            List<JsonObject> rows = r.server.store.where("columns", o -> r.group(1).equals(o.get("machine_code").getAsString()));
            if (rows.isEmpty()) throw new StubServer.ApiError(404, 404, "no such column");
            JsonObject c = rows.get(0);
            return page(c.get("name").getAsString(), "<p>" + esc(c.get("description").getAsString()) + "</p>");
        });
        s.route("GET", "/m/eshop/commodities/(\\d+)", r -> {
            JsonObject c = r.server.store.get("commodities", r.longGroup(1));
            return page(c.get("name").getAsString(), "<p>" + esc(c.get("description").getAsString()) + "</p><p>￥"
                    + c.get("price").getAsDouble() + "</p><p>库存 " + c.get("stock").getAsInt() + "</p>");
        });
        // Purchase page: the commodity, the count asked (query "count") and the total.
        s.route("GET", "/m/eshop/commodities/(\\d+)/purchase", r -> {
            JsonObject c = r.server.store.get("commodities", r.longGroup(1));
            int count = r.intParam("count", 1);
            return page("确认订单", "<p>" + esc(c.get("name").getAsString()) + " × " + count + "</p><p>合计 ￥"
                    + String.format(Locale.US, "%.2f", c.get("price").getAsDouble() * count) + "</p>");
        });
        // The signed-in user's orders (token in the "token" query parameter or header).
        s.route("GET", "/m/eshop/orders", r -> {
            JsonObject user = r.server.store.requireUser(r);
            long userId = user.get("id").getAsLong();
            StringBuilder b = new StringBuilder("<ul>");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            for (JsonObject o : r.server.store.where("orders", o -> o.get("user_id").getAsLong() == userId)) {
                JsonObject c = r.server.store.find("commodities", o.get("commodity_id").getAsLong());
                b.append("<li>").append(esc(c == null ? "" : c.get("name").getAsString())).append(" × ")
                        .append(o.get("count").getAsInt()).append(" ").append(esc(o.get("state").getAsString()))
                        .append(" ").append(day.format(new Date(o.get("create_time").getAsLong()))).append("</li>");
            }
            return page("我的订单", b.append("</ul>").toString());
        });
        // The shop home: the commodities and the link to the orders (with the caller's token, which they need).
        s.route("GET", "/m/eshop", r -> {
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonObject c : r.server.store.rows("commodities")) {
                b.append("<li><a href=\"/m/eshop/commodities/").append(c.get("id").getAsLong()).append("\">")
                        .append(esc(c.get("name").getAsString())).append("</a> ￥").append(c.get("price").getAsDouble()).append("</li>");
            }
            String token = r.token() == null ? "" : "?token=" + esc(r.token());
            return page("商城", b.append("</ul><p><a href=\"/m/eshop/orders").append(token).append("\">我的订单</a></p>").toString());
        });
        // A report sent to /public/reports: its result page, or the page asking the reporter to supplement it.
        s.route("GET", "/m/(report|supplement)/(\\d+)", r -> {
            JsonObject o = r.server.store.get("reports", r.longGroup(2));
            return page(r.group(1).equals("report") ? "举报结果" : "补充信息", "<p>" + esc(o.get("title").getAsString())
                    + "</p><p>举报原因：" + esc(o.get("reason").getAsString()) + "</p><p>" + esc(o.get("description").getAsString()) + "</p>");
        });
        s.route("GET", "/m/lottery/(\\d+)", r -> {
            JsonObject o = r.server.store.get("lotteries", r.longGroup(1));
            return page("中奖信息", "<p>" + esc(o.get("title").getAsString()) + "</p><p>奖品：" + esc(o.get("prize").getAsString()) + "</p>");
        });
        // A show (the cms "shows" rows), by its id or by its room's id (the live and playback rooms).
        s.route("GET", "/m/show/(\\d+)", r -> show(r.server.store, r.server.store.get("shows", r.longGroup(1))));
        s.route("GET", "/m/live/player/(\\d+)", r -> {
            List<JsonObject> rows = r.server.store.where("shows", o -> o.get("room_id").getAsLong() == r.longGroup(1));
            if (rows.isEmpty()) throw new StubServer.ApiError(404, 404, "no such room");
            return show(r.server.store, rows.get(0));
        });
    }

    /** The show's room (its name from the "rooms" rows when there) and whether it is live or a playback. */
    private static StubServer.Reply show(Store db, JsonObject show) {
        JsonObject room = db.find("rooms", show.get("room_id").getAsLong());
        String name = room == null ? "直播间 " + show.get("room_id").getAsLong() : room.get("title").getAsString();
        return page(name, "<p>" + (show.get("state").getAsInt() == 3 ? "回放" : "直播中") + "</p>");
    }

    private static StubServer.Reply page(String title, String body) {
        return new StubServer.Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>", HTML);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
