/*
 * Drives the publish screen in two stages. uploadAttachments sends each picked file through the
 * topic API in order and hands the list of upload results to the view; then one of the publish
 * overloads builds a JSON body for the fixed column and posts it. Uploads stream through a custom
 * RequestBody that reports percent progress while bytes are written, either as a single video bar
 * for type 1 or as per-file image progress otherwise. The upload subscription is kept in mUpload
 * so cancelUpload can dispose it.
 */
package com.norrenia.serviceaccounts.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.norrenia.serviceaccounts.contact.NewPublishContract;
import com.norrenia.serviceaccounts.net.request.AttachmentFile;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads the picked files one after another with progress, then publishes the post in its column.
 */
public class NewPublishPresenter implements NewPublishContract.Presenter {
    private final long mColumnId;
    private final NewPublishContract.View mView;
    private Disposable mUpload;

    public NewPublishPresenter(long columnId, NewPublishContract.View view) {
        mColumnId = columnId;
        mView = view;
    }

    @Override
    public void uploadAttachments(int type, List<LocalMedia> media) {
        // concatMap over the indexes 0 to total-1 starts the next upload only after the previous
        // one completes, so files go one at a time in pick order. toList then emits all results
        // together once the last file finishes, and any failed upload ends the chain in the error
        // callback. With an empty list, range emits nothing and toList yields an empty list.
        int total = media.size();
        mUpload = Observable.range(0, total)
                .concatMap(i -> RequestManager.getHttpComponent().getTopicApis()
                        .upload(new File(media.get(i).getRealPath()).getName(), type, progressBody(media.get(i), type, i + 1, total)))
                .toList()
                .toObservable()
                .compose(RequestManager::io)
                .subscribe(mView::uploadSucceed, e -> mView.publishFailed(RequestManager.errorMessage(e)));
    }

    /** The file's bytes; progress (percent) is reported as they are written. */
    private RequestBody progressBody(LocalMedia media, int type, int current, int total) {
        File file = new File(media.getRealPath());
        String mime = media.getMimeType();
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                // Falls back to application/octet-stream when the picker gave no MIME type, or one
                // without a slash that MediaType.parse cannot read as type/subtype.
                return MediaType.parse(TextUtils.isEmpty(mime) || !mime.contains("/") ? "application/octet-stream" : mime);
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Clamped to 1 so an empty file does not divide by zero. For a 20000-byte file,
                // when each read fills 8192 bytes, the reported percent goes 40.96, 81.92, 100.
                long length = Math.max(1, file.length());
                long written = 0;
                try (Source source = Okio.source(file)) {
                    Buffer buffer = new Buffer();
                    long read;
                    while ((read = source.read(buffer, 8192)) != -1) {
                        sink.write(buffer, read);
                        written += read;
                        float percent = written * 100f / length;
                        // Video progress is posted to the main thread instead of being called from
                        // the thread writing the request body. finished turns true once the
                        // written count reaches the file length.
                        if (type == 1) {
                            boolean finished = written >= length;
                            AndroidSchedulers.mainThread().scheduleDirect(() -> mView.showVideoProgress(percent, finished));
                        } else {
                            // Image progress carries the 1-based position of the file and the
                            // total count, e.g. file 2 of 3 at its current percent.
                            mView.showImageProgress(percent, current, total);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void cancelUpload() {
        // Disposing stops the rest of the concatMap chain, so files after the current one are not
        // uploaded. A null mUpload means no upload has started.
        if (mUpload != null) mUpload.dispose();
    }

    @Override
    public void publish(String content, List<Long> topicIds, List<AttachmentFile> attachments, boolean authorVisibleOnly) {
        send(body(content, topicIds, attachments, authorVisibleOnly));
    }

    @Override
    public void publish(String content, List<Long> topicIds, List<AttachmentFile> attachments, boolean authorVisibleOnly, String address, double longitude, double latitude) {
        // Adds the location fields on top of the shared body, so the two overloads differ only by
        // address, longitude and latitude.
        JsonObject body = body(content, topicIds, attachments, authorVisibleOnly);
        body.addProperty("address", address);
        body.addProperty("longitude", longitude);
        body.addProperty("latitude", latitude);
        send(body);
    }

    private JsonObject body(String content, List<Long> topicIds, List<AttachmentFile> attachments, boolean authorVisibleOnly) {
        // Builds the fields common to both publish overloads. The column id comes from the
        // constructor, not from the caller.
        JsonObject body = new JsonObject();
        body.addProperty("columnId", mColumnId);
        body.addProperty("content", content);
        body.add("topicIds", new Gson().toJsonTree(topicIds));
        JsonArray ids = new JsonArray();
        // Only the ids of the uploaded attachments are sent, and a null list becomes an empty JSON
        // array rather than a missing field.
        if (attachments != null) for (AttachmentFile a : attachments) ids.add(a.getId());
        body.add("attachments", ids);
        body.addProperty("authorVisibleOnly", authorVisibleOnly);
        return body;
    }

    private void send(JsonObject body) {
        // beforeRequest and afterRequest bracket the call. afterRequest runs in both outcomes
        // before the result or error is reported.
        mView.beforeRequest();
        RequestManager.io(RequestManager.getHttpComponent().getTopicApis().publish(body))
                .subscribe(o -> {
                    mView.afterRequest();
                    // The new post's id is read from the "id" field of the response object.
                    mView.publishSucceed(o.get("id").getAsLong());
                }, e -> {
                    mView.afterRequest();
                    mView.publishFailed(RequestManager.errorMessage(e));
                });
    }
}
