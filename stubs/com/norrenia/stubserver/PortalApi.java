// Part of the stand-in server (see StubServer): the portal ("general") API: settings, app versions,
// users and their tokens, uploaded files.
package com.norrenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

public class PortalApi {

    private static final String[] SERVICES = {"cms", "clue", "ad", "paike", "community", "live", "shop", "eshop", "interaction", "coupon"};

    public static void register(StubServer s) {
        s.store.load("portal");
        s.route("GET", "/files/(.+)", r -> {
            byte[] b = r.server.store.files.get(r.group(1));
            if (b == null) throw new StubServer.ApiError(404, 404, "no such file");
            return new StubServer.Reply(200, b, "application/octet-stream");
        });
        // The app's settings (the settings row) with the service roots on this server's own address:
        // api [{key, base_url}] ("general" = the portal), mweb {base_url}.
        s.route("GET", "/public/settings", r -> {
            String base = r.server.baseUrl();
            JsonObject out = r.server.store.rows("settings").get(0).deepCopy();
            JsonArray api = new JsonArray();
            api.add(service("general", base));
            for (String key : SERVICES) api.add(service(key, base + "/" + key));
            out.add("api", api);
            JsonObject mweb = new JsonObject();
            mweb.addProperty("base_url", base + "/m");
            out.add("mweb", mweb);
            return out;
        });
        // App versions, newest first: {"total": n, "data": [{id, platform, version_code, version_name,
        // download_url, force_update, description, publish_time}]}. Query: platform (default
        // "android"), page (1-based, default 1), size (default 20).
        s.route("GET", "/public/apps", r -> {
            String platform = r.param("platform", "android");
            List<JsonObject> rows = r.server.store.where("apps", o -> platform.equals(o.get("platform").getAsString()));
            rows.sort(Comparator.comparingInt((JsonObject o) -> o.get("version_code").getAsInt()).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject o : Store.page(rows, r.intParam("page", 1), r.intParam("size", 20))) {
                JsonObject v = o.deepCopy();
                String apk = v.remove("apk").getAsString();
                v.addProperty("download_url", apk.isEmpty() ? "" : r.server.baseUrl() + "/files/" + apk);
                data.add(v);
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", rows.size());
            out.add("data", data);
            return out;
        });
        s.route("GET", "/public/users/current", r -> publicUser(r.server.store.requireUser(r)));
    }

    private static JsonObject service(String key, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("base_url", url);
        return o;
    }

    /** The user without password and token. */
    static JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("token");
        return o;
    }
}
