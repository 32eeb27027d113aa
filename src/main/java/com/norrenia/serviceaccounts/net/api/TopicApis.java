/*
 * Declares the community server's REST calls for Retrofit. These cover columns with their
 * announcements, permissions and follow state; contents and their replies; reply likes and
 * deletion; attachments, uploads and config. Each call is an RxJava Observable. RequestManager
 * builds the implementation, and TopicRequestManager and the managers subscribe to it. Paths have
 * no leading slash, so they resolve under the /community/ root rather than the host root.
 */
package com.norrenia.serviceaccounts.net.api;

import com.google.gson.JsonObject;
import com.norrenia.serviceaccounts.net.request.AttachmentFile;
import com.norrenia.serviceaccounts.net.request.PublishChangeOfficialReply;
import com.norrenia.serviceaccounts.net.request.PublishReply;
import com.norrenia.serviceaccounts.net.response.AllRecommendResponse;
import com.norrenia.serviceaccounts.net.response.AnnouncementResponse;
import com.norrenia.serviceaccounts.net.response.AttachmentsResponse;
import com.norrenia.serviceaccounts.net.response.BaseListResponse;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;
import com.norrenia.serviceaccounts.net.response.ReplyResponse;
import com.norrenia.serviceaccounts.net.response.SubReplyResponse;
import com.norrenia.serviceaccounts.net.response.TopicModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Requests of the community (service-account) server, relative to its root.
 */
public interface TopicApis {

    /**
     * Query params are passed through as given; the answer is one page of rows plus the total
     * count.
     */
    @GET("topics")
    Observable<BaseListResponse<TopicModel>> getTopics(@QueryMap Map<String, Object> params);

    @GET("columns")
    Observable<BaseListResponse<ColumnResponse>> getColumns(@QueryMap Map<String, Object> params);

    @GET("columns/{id}")
    Observable<ColumnResponse> getColumn(@Path("id") long columnId);

    @GET("columns/{id}/announcements")
    Observable<AnnouncementResponse> getAnnouncements(@Path("id") long columnId);

    /** The column and the permissions the caller holds in it. */
    @GET("columns/{id}/permissions")
    Observable<JsonObject> getPermissions(@Path("id") long columnId);

    /**
     * Follow and unfollow share one path and differ only by POST and DELETE; both answer a column
     * body.
     */
    @POST("columns/{id}/follow")
    Observable<ColumnResponse> follow(@Path("id") long columnId);

    @DELETE("columns/{id}/follow")
    Observable<ColumnResponse> cancelFollow(@Path("id") long columnId);

    /** Params: column, topic, keyword, hot, page, size. */
    @GET("contents")
    Observable<BaseListResponse<AllRecommendResponse.Commend>> getContents(@QueryMap Map<String, Object> params);

    /**
     * Reads one post by its id, in the same shape the contents list carries.
     */
    @GET("contents/{id}")
    Observable<AllRecommendResponse.Commend> getContent(@Path("id") long contentId);

    /** Answers {"id": new content id}. */
    @POST("contents")
    Observable<JsonObject> publish(@Body JsonObject body);

    /**
     * page and size pick the slice of top-level replies; getSubReplies pages the answers under one
     * reply in the same way.
     */
    @GET("contents/{id}/replies")
    Observable<ReplyResponse> getReplies(@Path("id") long contentId, @Query("page") int page, @Query("size") int size);

    /** Answers the new reply id, or a JSON {"message"} when the reply was refused. */
    @POST("contents/{id}/replies")
    Observable<ResponseBody> postReply(@Path("id") long contentId, @Body PublishReply body);

    /**
     * Answers a raw body, which TopicRequestManager reads as a string; the request body carries
     * only the new content.
     */
    @PUT("contents/{id}/official-reply")
    Observable<ResponseBody> changeOfficialReply(@Path("id") long contentId, @Body PublishChangeOfficialReply body);

    @GET("replies/{id}/subreplies")
    Observable<SubReplyResponse> getSubReplies(@Path("id") long replyId, @Query("page") int page, @Query("size") int size);

    /**
     * Like and unlike share one path and differ only by POST and DELETE.
     */
    @POST("replies/{id}/like")
    Observable<JsonObject> like(@Path("id") long replyId);

    @DELETE("replies/{id}/like")
    Observable<JsonObject> cancelLike(@Path("id") long replyId);

    /**
     * TopicRequestManager reduces this answer to success or failure.
     */
    @DELETE("replies/{id}")
    Observable<JsonObject> deleteReply(@Path("id") long replyId);

    /** ids: comma-separated attachment ids. */
    @GET("attachments")
    Observable<List<AttachmentsResponse>> getAttachments(@Query("ids") String ids);

    /**
     * The file travels as the raw request body, with its name and type in the query string; the
     * answer describes the stored file, including its id.
     */
    @POST("files")
    Observable<AttachmentFile> upload(@Query("name") String name, @Query("type") int type, @Body RequestBody file);

    /**
     * Returns the whole config object; ConfigManager reads videoLimitDuration from it.
     */
    @GET("config")
    Observable<JsonObject> getConfig();
}
