/*
 * Gives the app one shared client object for the backend and the image processing service, built
 * on first use and kept for the process. The constructor builds two Retrofit services over
 * separate OkHttp clients that share one Gson converter and post every callback to the main
 * looper. Each public method turns its arguments into a call on one of the two services and
 * enqueues it at once, so none blocks and each result or failure reaches the caller's Callback.
 * Backend methods pass their map through fields first; processing methods that take a map send it
 * unchanged as the JSON body.
 */
package com.ixrevan.photoapp01.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.http.entity.AppUser;
import com.ixrevan.photoapp01.http.entity.BaiduToken;
import com.ixrevan.photoapp01.http.entity.Channel;
import com.ixrevan.photoapp01.http.entity.Common;
import com.ixrevan.photoapp01.http.entity.EnhanceFace;
import com.ixrevan.photoapp01.http.entity.Example;
import com.ixrevan.photoapp01.http.entity.FaceChange;
import com.ixrevan.photoapp01.http.entity.FaceDeal;
import com.ixrevan.photoapp01.http.entity.FaceMerge;
import com.ixrevan.photoapp01.http.entity.GuideImage;
import com.ixrevan.photoapp01.http.entity.HomeCountdown;
import com.ixrevan.photoapp01.http.entity.Login;
import com.ixrevan.photoapp01.http.entity.MessageInfo;
import com.ixrevan.photoapp01.http.entity.Notice;
import com.ixrevan.photoapp01.http.entity.OrderHistory;
import com.ixrevan.photoapp01.http.entity.Pay;
import com.ixrevan.photoapp01.http.entity.PhotoColour;
import com.ixrevan.photoapp01.http.entity.PhotoRepair;
import com.ixrevan.photoapp01.http.entity.RepairHistory;
import com.ixrevan.photoapp01.http.entity.Rule;
import com.ixrevan.photoapp01.http.entity.RuleQuestion;
import com.ixrevan.photoapp01.http.entity.Share;
import com.ixrevan.photoapp01.http.entity.Version;
import com.ixrevan.photoapp01.http.entity.VipList;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * All network calls of the app, answered through Retrofit callbacks on the main thread.
 * Backend calls are POST {server_base_url}app/&lt;method&gt; with the caller's map as form fields
 * (null values left out) and the login token as header "token"; uploads are multipart with one
 * part "file". Image processing calls are POST {processing_base_url}image/&lt;method&gt; with the
 * token as query parameter access_token and the map as JSON body; their tokens come from
 * oauth/token with the face or photo client credentials (string resources).
 */
public class HttpManager {

    /**
     * Created lazily by getInstance and then reused, so every caller shares the same two services
     * and their connection pools.
     */
    private static HttpManager mHttpManager;

    /**
     * Retrofit proxy for the endpoints under app/; its requests pass through the token interceptor
     * built in the constructor.
     */
    private final AppService appService;
    /**
     * Proxy for the token and image endpoints; its client has no interceptor, so a token reaches
     * this host only as the access_token query each method passes.
     */
    private final ProcessingService processingService;

    /**
     * synchronized so two threads calling at once cannot build two instances. The constructor
     * reads base URLs through MyApplication.getInstance(), so the first call needs that
     * application instance in place.
     */
    public static synchronized HttpManager getInstance() {
        if (mHttpManager == null) {
            mHttpManager = new HttpManager();
        }
        return mHttpManager;
    }

    private HttpManager() {
        // Callbacks are posted to the main looper, so onResponse and onFailure may touch views
        // directly; the network work itself still runs on OkHttp's own threads.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Executor mainExecutor = mainHandler::post;
        GsonConverterFactory gson = GsonConverterFactory.create();

        // The token is read as each request is sent, not when the client is built, so a token
        // stored after login applies to the next call without rebuilding anything; a null or empty
        // token sends the request without the header.
        OkHttpClient appClient = newClient().addInterceptor(chain -> {
            Request request = chain.request();
            String token = MyApplication.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                // header replaces any token header already on the request rather than adding a
                // second one.
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }).build();
        // Retrofit needs the base URL to end with '/', or baseUrl throws IllegalArgumentException
        // during the first getInstance; relative paths such as app/{method} resolve under it.
        appService = new Retrofit.Builder()
                .baseUrl(MyApplication.getInstance().getString(R.string.server_base_url))
                .client(appClient)
                .addConverterFactory(gson)
                .callbackExecutor(mainExecutor)
                .build()
                .create(AppService.class);

        // Built from a fresh builder without the interceptor, so the backend token never goes to
        // the processing host.
        processingService = new Retrofit.Builder()
                .baseUrl(MyApplication.getInstance().getString(R.string.processing_base_url))
                .client(newClient().build())
                .addConverterFactory(gson)
                .callbackExecutor(mainExecutor)
                .build()
                .create(ProcessingService.class);
    }

    /**
     * Returns a builder rather than a client so the backend can add its interceptor before build;
     * each call yields a separate client with its own connection pool and dispatcher. The timeouts
     * apply to both services.
     */
    private static OkHttpClient.Builder newClient() {
        // Processing calls carry whole images both ways, so the timeouts are generous.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
    }

    /**
     * Retrofit refuses null field values, so keys without a value are left out of the form.
     */
    private static Map<String, Object> fields(Map<String, ?> params) {
        // A new map is built so the caller's map stays as it is; for example {name=a, code=null}
        // becomes {name=a}. params must not be null, or entrySet throws NullPointerException.
        Map<String, Object> fields = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                fields.put(entry.getKey(), entry.getValue());
            }
        }
        return fields;
    }

    private static MultipartBody.Part filePart(File file) {
        // guessContentTypeFromName looks only at the name's extension and returns null when it
        // knows none, for example a name without a dot; such files go as application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(
                MediaType.parse(type == null ? "application/octet-stream" : type), file);
        // The file is read when the request body is written, so it must still exist when the call
        // runs, not only when imageUpload or imageOssUpload is called.
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    // ---- backend ----

    public void sendCode(Map<String, String> params, Callback<Common> callback) {
        // The endpoint name fills the {method} path segment of AppService.post, so every backend
        // call answered with Common shares that one declaration.
        appService.post("sendCode", fields(params)).enqueue(callback);
    }

    public void register(Map<String, String> params, Callback<Common> callback) {
        appService.post("register", fields(params)).enqueue(callback);
    }

    public void telLogin(Map<String, String> params, Callback<Login> callback) {
        // Login has its own response type, so it needs a dedicated AppService method instead of
        // the generic post.
        appService.telLogin(fields(params)).enqueue(callback);
    }

    public void wxLogin(Map<String, Object> params, Callback<Login> callback) {
        appService.wxLogin(fields(params)).enqueue(callback);
    }

    /**
     * Takes the raw Map its caller builds (String keys and values).
     */
    @SuppressWarnings("unchecked")
    public void forgetPwd(Map params, Callback<Common> callback) {
        appService.post("forgetPwd", fields((Map<String, ?>) params)).enqueue(callback);
    }

    public void changePwd(Map<String, String> params, Callback<Common> callback) {
        appService.post("changePwd", fields(params)).enqueue(callback);
    }

    public void delAppUser(Map<String, Object> params, Callback<Common> callback) {
        appService.post("delAppUser", fields(params)).enqueue(callback);
    }

    public void getAppUser(Map<String, String> params, Callback<AppUser> callback) {
        appService.getAppUser(fields(params)).enqueue(callback);
    }

    public void getByChannelName(Map<String, Object> params, Callback<Channel> callback) {
        appService.getByChannelName(fields(params)).enqueue(callback);
    }

    public void getGuide(Callback<GuideImage> callback) {
        // These no-argument calls are POSTs with no form fields; the interceptor still adds the
        // token header when one is stored.
        appService.getGuide().enqueue(callback);
    }

    public void getHomeCountdown(Callback<HomeCountdown> callback) {
        appService.getHomeCountdown().enqueue(callback);
    }

    public void getExample(Callback<Example> callback) {
        appService.getExample().enqueue(callback);
    }

    public void getRuleByType(Map<String, Object> params, Callback<Rule> callback) {
        appService.getRuleByType(fields(params)).enqueue(callback);
    }

    public void getQuestion(Map<String, Object> params, Callback<RuleQuestion> callback) {
        appService.getQuestion(fields(params)).enqueue(callback);
    }

    public void getShare(Callback<Share> callback) {
        appService.getShare().enqueue(callback);
    }

    public void getNewVersion(Callback<Version> callback) {
        appService.getNewVersion().enqueue(callback);
    }

    public void getNoticeList(Map<String, String> params, Callback<Notice> callback) {
        appService.getNoticeList(fields(params)).enqueue(callback);
    }

    public void getMessageDetail(Map<String, String> params, Callback<MessageInfo> callback) {
        appService.getMessageDetail(fields(params)).enqueue(callback);
    }

    public void addFeedBack(Map<String, String> params, Callback<Common> callback) {
        appService.post("addFeedBack", fields(params)).enqueue(callback);
    }

    public void addFeedRecord(Map<String, String> params, Callback<Common> callback) {
        appService.post("addFeedRecord", fields(params)).enqueue(callback);
    }

    public void getList(Callback<VipList> callback) {
        appService.getList().enqueue(callback);
    }

    public void createOrder(Map<String, String> params, Callback<Common> callback) {
        appService.post("createOrder", fields(params)).enqueue(callback);
    }

    public void toPay(Map<String, Object> params, Callback<Pay> callback) {
        appService.toPay(fields(params)).enqueue(callback);
    }

    public void getOrderHistory(Map<String, Object> params, Callback<OrderHistory> callback) {
        appService.getOrderHistory(fields(params)).enqueue(callback);
    }

    public void addRecords(Map<String, Object> params, Callback<Common> callback) {
        appService.post("addRecords", fields(params)).enqueue(callback);
    }

    /**
     * The records of one user and type (keys userId, type), newest first.
     */
    public void getRecords(Map<String, Object> params, Callback<RepairHistory> callback) {
        appService.getRecords(fields(params)).enqueue(callback);
    }

    public void delRecords(Map<String, Object> params, Callback<Common> callback) {
        appService.post("delRecords", fields(params)).enqueue(callback);
    }

    /**
     * Stores the file on the server; Common's data is its URL.
     */
    public void imageUpload(File file, Callback<Common> callback) {
        // A file that can't be read when the body is written makes the call end in onFailure.
        appService.upload("imageUpload", filePart(file)).enqueue(callback);
    }

    public void imageOssUpload(File file, Callback<Common> callback) {
        // Same multipart request as imageUpload, sent to the imageOssUpload endpoint instead.
        appService.upload("imageOssUpload", filePart(file)).enqueue(callback);
    }

    /**
     * Face enhancement of an uploaded image (its URL); the answer holds the result's URL.
     */
    public void enhanceFaceSelf(String fileUrl, Callback<EnhanceFace> callback) {
        // The URL goes as the single form field url, and being a backend call it also carries the
        // token header.
        appService.enhanceFaceSelf(fileUrl).enqueue(callback);
    }

    // ---- image processing ----

    public void getFaceToken(Callback<BaiduToken> callback) {
        // The two token methods differ only in the credential resources; the grant type is fixed
        // to client_credentials and all three values go as query parameters of a POST with no
        // body.
        MyApplication app = MyApplication.getInstance();
        processingService.getToken("client_credentials", app.getString(R.string.face_client_id),
                app.getString(R.string.face_client_secret)).enqueue(callback);
    }

    public void getPhotoToken(Callback<BaiduToken> callback) {
        MyApplication app = MyApplication.getInstance();
        processingService.getToken("client_credentials", app.getString(R.string.photo_client_id),
                app.getString(R.string.photo_client_secret)).enqueue(callback);
    }

    public void faceSuperClear(String accessToken, Map<String, String> params, Callback<FaceDeal> callback) {
        // faceSuperClear and faceEdit share one declaration; the name picks the path segment.
        processingService.faceDeal("faceSuperClear", accessToken, params).enqueue(callback);
    }

    public void faceEdit(String accessToken, Map<String, String> params, Callback<FaceDeal> callback) {
        processingService.faceDeal("faceEdit", accessToken, params).enqueue(callback);
    }

    public void faceMerge(String accessToken, Map<String, Object> params, Callback<FaceMerge> callback) {
        // Unlike the backend calls, params is not filtered, so the caller's map is sent exactly as
        // built.
        processingService.faceMerge(accessToken, params).enqueue(callback);
    }

    public void faceChange(String accessToken, Map<String, Object> params, Callback<FaceChange> callback) {
        processingService.faceChange(accessToken, params).enqueue(callback);
    }

    public void photoRepair(String accessToken, Map<String, String> params, Callback<PhotoRepair> callback) {
        // Nothing here fetches or caches the token, so each processing call needs one obtained
        // earlier from getFaceToken or getPhotoToken.
        processingService.photoRepair(accessToken, params).enqueue(callback);
    }

    public void photoColour(String accessToken, Map<String, String> params, Callback<PhotoColour> callback) {
        processingService.photoColour(accessToken, params).enqueue(callback);
    }

    interface AppService {

        /**
         * The backend calls answered with Common.
         */
        @FormUrlEncoded
        @POST("app/{method}")
        Call<Common> post(@Path("method") String method, @FieldMap Map<String, Object> fields);

        /**
         * The single part built by filePart is the whole multipart body.
         */
        @Multipart
        @POST("app/{method}")
        Call<Common> upload(@Path("method") String method, @Part MultipartBody.Part file);

        @FormUrlEncoded
        @POST("app/telLogin")
        Call<Login> telLogin(@FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("app/wxLogin")
        Call<Login> wxLogin(@FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("app/getAppUser")
        Call<AppUser> getAppUser(@FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("app/getByChannelName")
        Call<Channel> getByChannelName(@FieldMap Map<String, Object> fields);

        @POST("app/getGuide")
        Call<GuideImage> getGuide();

        @POST("app/getHomeCountdown")
        Call<HomeCountdown> getHomeCountdown();

        @POST("app/getExample")
        Call<Example> getExample();

        @FormUrlEncoded
        @POST("app/getRuleByType")
        Call<Rule> getRuleByType(@FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("app/getQuestion")
        Call<RuleQuestion> getQuestion(@FieldMap Map<String, Object> fields);

        @POST("app/getShare")
        Call<Share> getShare();

        @POST("app/getNewVersion")
        Call<Version> getNewVersion();

        @FormUrlEncoded
        @POST("app/getNoticeList")
        Call<Notice> getNoticeList(@FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("app/getMessageDetail")
        Call<MessageInfo> getMessageDetail(@FieldMap Map<String, Object> fields);

        @POST("app/getList")
        Call<VipList> getList();

        @FormUrlEncoded
        @POST("app/toPay")
        Call<Pay> toPay(@FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("app/getOrderHistory")
        Call<OrderHistory> getOrderHistory(@FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("app/getRecords")
        Call<RepairHistory> getRecords(@FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("app/enhanceFaceSelf")
        Call<EnhanceFace> enhanceFaceSelf(@Field("url") String url);
    }

    /**
     * Its image answers report error_code and error_msg instead of a success flag.
     */
    interface ProcessingService {

        /**
         * No body; the credentials travel as query parameters.
         */
        @POST("oauth/token")
        Call<BaiduToken> getToken(@Query("grant_type") String grantType,
                                  @Query("client_id") String clientId,
                                  @Query("client_secret") String clientSecret);

        /**
         * faceSuperClear and faceEdit, both answered with FaceDeal.
         */
        @POST("image/{method}")
        Call<FaceDeal> faceDeal(@Path("method") String method, @Query("access_token") String accessToken,
                                @Body Map<String, String> body);

        @POST("image/faceMerge")
        Call<FaceMerge> faceMerge(@Query("access_token") String accessToken, @Body Map<String, Object> body);

        @POST("image/faceChange")
        Call<FaceChange> faceChange(@Query("access_token") String accessToken, @Body Map<String, Object> body);

        @POST("image/photoRepair")
        Call<PhotoRepair> photoRepair(@Query("access_token") String accessToken, @Body Map<String, String> body);

        @POST("image/photoColour")
        Call<PhotoColour> photoColour(@Query("access_token") String accessToken, @Body Map<String, String> body);
    }
}
