// Part of the stand-in server (see StubServer): home ads, the user's messages, the task centre, and
// the generated media files (ad picture, sample audio) that other areas' seed rows point at.
package com.norrenia.stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.util.List;

import javax.imageio.ImageIO;

public class HomeApi {

    public static void register(StubServer s) {
        s.store.load("home");
        s.store.files.put("home-ad.png", png(new Color(0x1565C0)));
        s.store.files.put("sample-audio.wav", wav(2));

        // {"ad": {id, type (1 video, 2 picture), videoUrl, picture_url, link_url, duration}, "adItems": [...], "skip_time"}
        s.route("GET", "/ad/ads/home", r -> {
            List<JsonObject> ads = r.server.store.where("ads", a -> "home".equals(a.get("placement").getAsString()));
            JsonObject out = new JsonObject();
            out.add("ad", ads.isEmpty() ? null : r.absolute(ads.get(ads.size() - 1)));
            return out;
        });
        s.route("POST", "/ad/ads/(\\d+)/click", r -> {
            JsonObject click = new JsonObject();
            click.addProperty("ad_id", r.server.store.get("ads", r.longGroup(1)).get("id").getAsLong());
            click.addProperty("target_id", r.longParam("target_id", 0));
            click.addProperty("style", r.param("style", ""));
            return r.server.store.insert("ad_clicks", click);
        });
        // the signed-in user's messages, newest first: [{id, category, title, content, extension_str, create_time}]
        s.route("GET", "/public/messages", r -> {
            long userId = r.server.store.requireUser(r).get("id").getAsLong();
            List<JsonObject> mine = r.server.store.where("messages", m -> m.get("user_id").getAsLong() == userId);
            mine.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
            return Store.array(mine);
        });
        // a finished task earns its points once a day: {"type": "open_app"} -> {"type", "points", "total"}
        s.route("POST", "/public/tasks", r -> {
            JsonObject user = r.server.store.requireUser(r);
            String type = r.json().has("type") ? r.json().get("type").getAsString() : "";
            String today = LocalDate.now().toString();
            long userId = user.get("id").getAsLong();
            boolean done = !r.server.store.where("tasks", t -> t.get("user_id").getAsLong() == userId
                    && type.equals(t.get("type").getAsString()) && today.equals(t.get("date").getAsString())).isEmpty();
            int points = done || type.isEmpty() ? 0 : 5;
            if (points > 0) {
                JsonObject task = new JsonObject();
                task.addProperty("user_id", userId);
                task.addProperty("type", type);
                task.addProperty("date", today);
                r.server.store.insert("tasks", task);
                user.addProperty("points", (user.has("points") ? user.get("points").getAsInt() : 0) + points);
            }
            JsonObject out = new JsonObject();
            out.addProperty("type", type);
            out.addProperty("points", points);
            out.addProperty("total", user.has("points") ? user.get("points").getAsInt() : 0);
            return out;
        });
    }

    static byte[] png(Color color) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A mono 8 kHz 16-bit WAV of a 440 Hz tone. */
    static byte[] wav(int seconds) {
        int rate = 8000, samples = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        return b.array();
    }
}
