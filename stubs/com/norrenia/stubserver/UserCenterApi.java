// Part of the stand-in server (see StubServer): the usercenter's profile requests: one user by id,
// changing the signed-in user's profile and binding a phone number.
package com.norrenia.stubserver;

import com.google.gson.JsonObject;

public class UserCenterApi {

    private static final String[] PROFILE = {"nickname", "signature", "avatar_url", "sex", "birthday", "detail_address"};

    public static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", "/public/users/(\\d+)", r -> PortalApi.publicUser(st.get("users", r.longGroup(1))));
        // Body: the changed profile fields; answers the user.
        s.route("PUT", "/public/users/current", r -> {
            JsonObject u = st.requireUser(r), body = r.json();
            for (String key : PROFILE) {
                if (body.has(key) && !body.get(key).isJsonNull()) u.add(key, body.get(key));
            }
            return PortalApi.publicUser(u);
        });
        // Body {"phone_number": ..}: binds the number (400 when empty).
        s.route("PUT", "/public/users/current/bind-phone", r -> {
            JsonObject u = st.requireUser(r);
            String phone = r.json().has("phone_number") ? r.json().get("phone_number").getAsString().trim() : "";
            if (phone.isEmpty()) throw new StubServer.ApiError(400, 400, "请输入手机号");
            u.addProperty("phone_number", phone);
            u.addProperty("mobile", phone);
            return PortalApi.publicUser(u);
        });
    }
}
