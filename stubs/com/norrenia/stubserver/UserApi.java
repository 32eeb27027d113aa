// Part of the stand-in server (see StubServer): the portal's user relations: the users the signed-in
// user follows, and following / unfollowing a user.
package com.norrenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class UserApi {

    public static void register(StubServer s) {
        Store st = s.store;
        st.load("user");
        // {"total": n, "data": [user]}: the followed users, latest followed first.
        s.route("GET", "/public/users/current/follows", r -> {
            long uid = st.requireUser(r).get("id").getAsLong();
            List<JsonObject> users = new ArrayList<>();
            List<JsonObject> follows = st.where("userFollows", f -> f.get("user_id").getAsLong() == uid);
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject u = st.find("users", follows.get(i).get("followed_id").getAsLong());
                if (u != null) users.add(PortalApi.publicUser(u));
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", users.size());
            out.add("data", Store.array(Store.page(users, r.intParam("page", 1), r.intParam("size", 20))));
            return out;
        });
        // Body true follows each of the comma-separated user ids, false unfollows: answers the state.
        s.route("POST", "/public/users/current/follow/([\\d,]+)", r -> {
            long uid = st.requireUser(r).get("id").getAsLong();
            JsonElement body = r.jsonBody();
            boolean on = body.isJsonPrimitive() ? body.getAsBoolean() : Boolean.parseBoolean(r.text().trim());
            for (String id : r.group(1).split(",")) {
                long followed = st.get("users", Long.parseLong(id)).get("id").getAsLong();
                JsonArray table = st.table("userFollows");
                for (JsonObject f : st.where("userFollows", f -> f.get("user_id").getAsLong() == uid && f.get("followed_id").getAsLong() == followed)) {
                    table.remove(f);
                }
                if (on) {
                    JsonObject f = new JsonObject();
                    f.addProperty("user_id", uid);
                    f.addProperty("followed_id", followed);
                    table.add(f);
                }
            }
            return new JsonPrimitive(on);
        });
    }
}
