/*
 * Builds one Retrofit service for the feedback server on first use and rebuilds it when the
 * resolved base url changes. Each call runs on the io scheduler and delivers results on the main
 * thread. Every call starts from RequestHelper's basic params map and adds or overrides its own
 * values, while an OkHttp interceptor adds the basic headers to each request. Callers pass an Rx
 * Subscriber, except for checkNewReply, which reports to a FeedbackCheckListener.
 */
package cn.sylatec.library.feedback.api;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.library.feedback.DXYFeedback;
import cn.sylatec.library.feedback.help.RequestHelper;
import cn.sylatec.library.feedback.listener.FeedbackCheckListener;
import cn.sylatec.library.feedback.model.FeedbackDetail;
import cn.sylatec.library.feedback.model.FeedbackNewReply;
import cn.sylatec.library.feedback.model.FeedbackResult;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Calls of the feedback service: every request carries the basic params (app, device, user,
 * signature) and the login token header; results arrive on the main thread.
 */
public class FeedbackApi {

    private static final String BASE_URL = "https://feedback-api.example/";
    private static final String DEBUG_BASE_URL = "http://feedback-api.staging.example/";

    private static ApiService service;
    private static String serviceBase;

    private static synchronized ApiService service() {
        // The debug flag picks between the two base urls, and the chosen one passes through
        // AppEnvironment.server before use.
        String base = cn.sylatec.aspirin.AppEnvironment.server(DXYFeedback.IS_DEBUG ? DEBUG_BASE_URL : BASE_URL);
        // Comparing with the last base used rebuilds the client and service after the environment
        // switches; the method is synchronized, so concurrent first calls build only one service.
        if (service == null || !base.equals(serviceBase)) {
            serviceBase = base;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Headers are read for every request as it is sent, so changed header
                            // values apply without rebuilding the client; header() replaces any
                            // header with the same name.
                            Request.Builder builder = chain.request().newBuilder();
                            for (Map.Entry<String, String> header : RequestHelper.getBasicHeaderMap().entrySet()) {
                                builder.header(header.getKey(), header.getValue());
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    public static void getFeedbackDetail(Context context, String lastId, String sessionId,
                                         Subscriber<FeedbackDetail> subscriber) {
        Map<String, Object> params = RequestHelper.getBasicParamsMap(context);
        // lastId is sent only when it is non-empty; sessionId is put as given, even if null.
        if (!TextUtils.isEmpty(lastId)) {
            params.put("lastId", lastId);
        }
        params.put("sessionId", sessionId);
        service().getFeedbackDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postFeedback(Context context, Map<String, Object> params,
                                    Subscriber<FeedbackResult> subscriber) {
        Map<String, Object> all = RequestHelper.getBasicParamsMap(context);
        // putAll lets the caller's values replace basic params that have the same key.
        all.putAll(params);
        service().postFeedbackContent(all)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /** Posts the picture at params "pic" as the multipart file, with the other params as parts. */
    public static void postFeedbackImage(Context context, Map<String, Object> params,
                                         Subscriber<FeedbackResult> subscriber) {
        Map<String, Object> all = RequestHelper.getBasicParamsMap(context);
        all.putAll(params);
        // The picture path is taken out of the map so it is not also sent as a text part; with no
        // pic, the file is built from an empty path.
        Object pic = all.remove("pic");
        File file = new File(pic == null ? "" : pic.toString());
        Map<String, Object> parts = new HashMap<>();
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            // Null values are dropped before the parts are built.
            if (entry.getValue() != null) {
                parts.put(entry.getKey(), entry.getValue());
            }
        }
        // The file is read when the body is written on the io thread, so a missing or unreadable
        // file fails the request there rather than in this method.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("pic", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        service().postFeedbackImage(RequestHelper.getRequestBodyParams(parts), filePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void checkNewReply(Context context, final FeedbackCheckListener listener) {
        // The inner subscriber turns any error into listener.fail() and each reply into
        // listener.success; with a null listener the result is dropped.
        service().getNewReply(RequestHelper.getBasicParamsMap(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FeedbackNewReply>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.fail();
                        }
                    }

                    @Override
                    public void onNext(FeedbackNewReply reply) {
                        if (listener != null) {
                            listener.success(reply);
                        }
                    }
                });
    }
}
