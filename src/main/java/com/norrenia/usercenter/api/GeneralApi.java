/*
 * Declares the user-center HTTP endpoints as a Retrofit service interface, where each method
 * returns an RxJava Observable for one request. getInstance passes the interface to
 * RxHttpUtils.createApi to get an implementation. Callers subscribe to a method's Observable, and
 * Retrofit's RxJava adapter sends the request at that point. Most calls target the current user's
 * resources under public/users/current, while contents, phone codes, user levels and tags use
 * other paths.
 */
package com.norrenia.usercenter.api;

import com.norrenia.core.model.BaseListModel;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.liveroom.model.Level;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.modulecommon.usercenter.model.RealNameVerificationModel;
import com.norrenia.usercenter.api.requestbody.BindPhoneRequest;
import com.norrenia.usercenter.api.requestbody.ChangeUserInfoRequest;
import com.norrenia.usercenter.api.requestbody.CheckPhoneRequest;
import com.norrenia.usercenter.api.requestbody.MergePhoneRequest;
import com.norrenia.usercenter.api.requestbody.SendPhoneCodeRequest;
import com.norrenia.usercenter.api.requestbody.UpdateDeviceRequest;
import com.norrenia.usercenter.api.requestbody.VerifyPhoneRequest;
import com.norrenia.usercenter.entity.BlackNumEntry;
import com.norrenia.usercenter.entity.IntegralInfoListBean;
import com.norrenia.usercenter.entity.UserTagBean;
import com.ds.http.RxHttpUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface GeneralApi {

    /**
     * Each call passes the interface class to RxHttpUtils.createApi and this interface keeps no
     * instance of its own, so whether repeated calls share one implementation depends on that
     * helper.
     */
    static GeneralApi getInstance() {
        return   RxHttpUtils.createApi("", GeneralApi.class);
    }

    @GET("public/users/current")
    Observable<Account.UserBean> getUserInfo();



    /**
     * Uses the same method, path and body type as changeMainInfo, so both send the same request
     * shape to the same endpoint.
     */
    @PUT("public/users/current")
    Observable<String> changeUserInfo(@Body ChangeUserInfoRequest request);

    /**
     * Each map entry becomes one query parameter; Retrofit rejects a null key or value in the map
     * with an IllegalArgumentException when the call is built.
     */
    @GET("public/contents")
    Observable<BaseListModel<ContentCmsEntry>> getContents(@QueryMap Map<String, Object> param);


    @PUT("public/users/current")
    Observable<String> changeMainInfo(@Body ChangeUserInfoRequest request);

    /**
     * The level id is URL-encoded into the {id} segment, and the response is read as a list of
     * levels rather than a single level.
     */
    @GET("public/user-levels/{id}")
    Observable<ArrayList<Level>> getUserLvInfo(@Path("id") String levelId);


    @GET("public/users/current/tags")
    Observable<List<UserTagBean>> getCurrentUserTags();

    @GET("public/users/current/third-auths")
    Observable<String> getThirdAuths();

    @GET("public/users/current/setting")
    Observable<String> getUserSetting();

    /**
     * The string is sent as the whole request body, and the raw ResponseBody is returned unparsed,
     * so the caller must read or close it to release the connection.
     */
    @Headers("Content-Type:application/json")
    @PUT("public/users/current/setting")
    Observable<ResponseBody> setUserSetting(@Body String body);

    @GET("public/users/current/realname-verification")
    Observable<RealNameVerificationModel> queryUserRealNameVerification();

    @PUT("public/users/current/bind-phone")
    Observable<String> bindPhone(@Body BindPhoneRequest request);

    @PUT("public/users/current/user-device")
    Observable<String> UpdateDevice(@Body UpdateDeviceRequest request);


    @PUT("public/users/current/change-phone-v2")
    Observable<String> checkPhone(@Body CheckPhoneRequest request);

    @POST("public/phone/send-code")
    Observable<String> sendPhoneCode(@Body SendPhoneCodeRequest request);

    @POST("public/users/current/verify/phone")
    Observable<String> verifyPhone(@Body VerifyPhoneRequest request);

    @POST("public/users/current/merge")
    Observable<String> mergePhone(@Body MergePhoneRequest request);

    @POST("public/users/current/logout")
    Observable<String> loginOut();


    /**
     * The verification code goes in the code query parameter, not a body, and the unparsed
     * ResponseBody must be read or closed by the caller.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST ("public/users/current/remove")
    Observable<ResponseBody> userRemove(@Query("code") String phoneCode);

    //public/users/current/trade-records
    @GET("public/users/current/trade-records")
    Observable<IntegralInfoListBean> getTradeRecords(@QueryMap  Map<String, Object> param);


    @GET("public/users/current/blacklists")
    Observable<BaseListModel<BlackNumEntry>> getBlackList(@QueryMap Map<String, Object> param);

    /**
     * The given string fills the {ids} segment as one value, URL-encoded by Retrofit before
     * sending.
     */
    @DELETE("public/users/current/blacklists/{ids}")
    Observable<String> removeBlackList(@Path("ids") String id);

    /**
     * The target id goes into the path, and the boolean alone is converted into the JSON request
     * body.
     */
    @POST("public/users/current/follow/{ids}")
    @Headers("Content-Type:application/json")
    Observable<String> setIsFollow(@Path("ids") String id,@Body boolean isFollow);

    /**
     * Takes a prebuilt OkHttp RequestBody, so the caller supplies the exact bytes that are sent.
     */
    @Headers("Content-Type:application/json")
    @PUT("public/users/current/tag")
    Observable<String> changeUserTag(@Body RequestBody body);

    @GET("public/user-tags")
    Observable<List<UserTagBean>> getAllTags();







}
