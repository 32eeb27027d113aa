package com.norrenia.cms.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Synchronous content requests of the older screens (call them off the main thread) and the share
 * task report.
 */
public class ContentCmsApi {
    private static final Gson GSON = new Gson();

    public ContentCmsApi(Context context) {
    }

    /** Reports a share of the content for the user's task list; failures are only logged. */
    public static void uploadShareNewsTask(Context context, long contentId) {
        CmsApi.getInstance().shareTask(contentId).subscribeOn(Schedulers.io())
                .subscribe(s -> {
                }, Throwable::printStackTrace);
    }

    public ContentCmsInfoEntry getEnteyFromJson(long id) {
        return GSON.fromJson(CmsApi.getInstance().execute("GET", "/contents/" + id, null), ContentCmsInfoEntry.class);
    }

    public LiveInfoStatus getLiveInfoStatus(long showId) {
        return GSON.fromJson(CmsApi.getInstance().execute("GET", "/shows/" + showId, null), LiveInfoStatus.class);
    }

    public List<ContentCmsEntry> getContentEntry(long columnId, int page) {
        String text = CmsApi.getInstance().execute("GET", "/columns/" + columnId + "/contents?page=" + page + "&size=20", null);
        return GSON.fromJson(text, new TypeToken<List<ContentCmsEntry>>() {
        }.getType());
    }

    /** Live state of a show: its room, the room type (1 live room, 4 live shopping) and state (3 = playback). */
    public static class LiveInfoStatus {
        @SerializedName("room_id")
        private long roomId;
        private int type;
        private int state;
        private boolean password;

        public long getRoomId() {
            return roomId;
        }

        public int getType() {
            return type;
        }

        public int getState() {
            return state;
        }

        public boolean isPassword() {
            return password;
        }
    }
}
