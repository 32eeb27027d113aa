/*
 * Retrofit interface for the paike server, created through RxHttpUtils under the "paike" key. Each
 * method returns an RxJava Observable, and the request is made when the Observable is subscribed.
 * The calls cover themes, a theme's contents, searching contents, one content, collecting, the
 * current user's collections and comments, and a multipart upload that publishes a video to a
 * theme.
 */
package com.norrenia.procamera.api;

import com.ds.http.RxHttpUtils;
import com.norrenia.core.model.BaseListModel;
import com.norrenia.modulecommon.procamera.model.ContentModel;
import com.norrenia.procamera.entity.ActivityInfoEntry;
import com.norrenia.procamera.entity.PaikeListDataBean;
import com.norrenia.procamera.ui.fragment.MyPaikeCommentsFragment;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Requests of the paike (short video) server, relative to its root "<base>/paike/". Lists take
 * page (1-based) and size.
 */
public interface PaikeApi {

    /**
     * Static factory; callers get the API here each time instead of holding a field.
     */
    static PaikeApi getInstance() {
        return RxHttpUtils.createApi("paike", PaikeApi.class);
    }

    /**
     * Paged list of themes; the query map is sent as given, for example page=1 and size=20.
     */
    @GET("themes")
    Observable<BaseListModel<ActivityInfoEntry>> getThemes(@QueryMap Map<String, Object> params);

    @GET("themes/{id}")
    Observable<ActivityInfoEntry> getTheme(@Path("id") long themeId);

    /** params: sort (1 = most collected first, otherwise newest first), page, size */
    @GET("themes/{id}/contents")
    Observable<PaikeListDataBean> getThemeContents(@Path("id") long themeId, @QueryMap Map<String, Object> params);

    /** params: keyword (optional), sort, page, size */
    @GET("contents")
    Observable<PaikeListDataBean> getContents(@QueryMap Map<String, Object> params);

    /**
     * FullVideoFragment uses this call when it has only a content id.
     */
    @GET("contents/{id}")
    Observable<ContentModel> getContent(@Path("id") long contentId);

    /** body true collects, false cancels */
    @POST("contents/{id}/collect")
    Observable<String> collect(@Path("id") long contentId, @Body boolean collect);

    @GET("users/current/collections")
    Observable<PaikeListDataBean> getCollections(@QueryMap Map<String, Object> params);

    /**
     * Each item of the page uses MyPaikeCommentsFragment.Comment as its model.
     */
    @GET("users/current/comments")
    Observable<BaseListModel<MyPaikeCommentsFragment.Comment>> getMyComments(@QueryMap Map<String, Object> params);

    /**
     * Publishes by POSTing to the same path that lists a theme's contents: a text part named
     * "title" plus the video as a prebuilt part that carries its own name and file name.
     */
    @Multipart
    @POST("themes/{id}/contents")
    Observable<ContentModel> publish(@Path("id") long themeId, @Part("title") RequestBody title, @Part MultipartBody.Part video);
}
