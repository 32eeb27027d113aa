/*
 * Wraps the reply-related TopicApis calls so callers get plain callbacks on the main thread. Each
 * method picks a request, optionally maps its answer and passes it to call. call turns any error
 * into an Exception carrying the server's message.
 */
package com.norrenia.serviceaccounts.net.requestmanager;

import com.norrenia.serviceaccounts.net.request.PublishChangeOfficialReply;
import com.norrenia.serviceaccounts.net.request.PublishReply;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * Reply requests with plain callbacks, answered on the main thread.
 */
public class TopicRequestManager {

    public interface OnSuccess<T> {
        void onSuccess(T response);
    }

    public interface OnError {
        void onError(Throwable e);
    }

    public interface OnResult {
        void onResult(boolean success);
    }

    public static void replyLike(long replyId, OnSuccess<Object> ok, OnError err) {
        // ok::onSuccess adapts the Object callback to the JsonObject that the request emits.
        call(RequestManager.getHttpComponent().getTopicApis().like(replyId), ok::onSuccess, err);
    }

    public static void cancelReplyLike(long replyId, OnSuccess<Object> ok, OnError err) {
        call(RequestManager.getHttpComponent().getTopicApis().cancelLike(replyId), ok::onSuccess, err);
    }

    public static void deleteSelfReply(long replyId, OnResult result) {
        // The answer body is ignored; only whether the request succeeded is reported.
        call(RequestManager.getHttpComponent().getTopicApis().deleteReply(replyId),
                o -> result.onResult(true), e -> result.onResult(false));
    }

    public static void postTopicReply(long topicId, PublishReply reply, OnSuccess<String> ok, OnError err) {
        // The body is read into a string inside map, which runs upstream of io's observeOn, so the
        // read happens on an io thread.
        call(RequestManager.getHttpComponent().getTopicApis().postReply(topicId, reply).map(ResponseBody::string), ok, err);
    }

    public static void changeOfficialreply(long topicId, PublishChangeOfficialReply reply, OnSuccess<String> ok, OnError err) {
        call(RequestManager.getHttpComponent().getTopicApis().changeOfficialReply(topicId, reply).map(ResponseBody::string), ok, err);
    }

    private static <T> void call(Observable<T> request, OnSuccess<T> ok, OnError err) {
        RequestManager.io(request).subscribe(ok::onSuccess,
                e -> err.onError(new Exception(RequestManager.errorMessage(e), e)));
    }
}
