// Part of the stand-in server (see StubServer): what the core screens ask: the licence column (rows
// added to the cms "columns" table, served by CmsApi), the skin, reports, and the mobile web pages opened in
// the core web page (feature intro, licence column, eshop).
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
    }

    private static StubServer.Reply page(String title, String body) {
        return new StubServer.Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>", HTML);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
