/*
 * Sends push reports to the server without blocking the caller. Each public call builds a fresh
 * Retrofit API through createApi. That API layers the SSO header, auth token and referer
 * interceptors over a base OkHttp builder and takes its base URL from AppEnvironment.server. The
 * call then enqueues one request and only logs the outcome. updatePushRegId registers a device
 * token using PushRequestParams; reportPushClick records either an arrival or a click for a
 * traceId. Nothing is retried or handed back to the caller.
 */
package cn.sylatec.library.getui.api;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.library.getui.model.DXYPushUploadStatus;
import cn.sylatec.library.getui.push.PushLog;
import cn.sylatec.sso.v2.interceptor.AppHeaderInterceptor;
import cn.sylatec.sso.v2.interceptor.AuthTokenInterceptor;
import cn.sylatec.sso.v2.http.interceptor.SSORefererInterceptor;
import cn.sylatec.sso.v2.util.SsoHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PushUploadClient {

  /**
   * Create OkHttpClient.Builder
   *
   * @return OkHttpClient.Builder
   */
  private static OkHttpClient.Builder createClientBuilder(Context context) {

    // Body-level HTTP logging is added only when SsoHelper reports the phone as verified;
    // otherwise the builder starts with no interceptors.
    boolean verified = SsoHelper.isPhoneVerified(context);

    OkHttpClient.Builder builder = new OkHttpClient.Builder();

    if (verified) {
      // log
      HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
      loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
      builder.addInterceptor(loggingInterceptor);
    }

    return builder;
  }

  /**
   * Create Retrofit
   *
   * @param baseUrl API BaseUrl
   * @param builder OkHttpClient.Builder
   * @return Retrofit
   */
  private static Retrofit createRetrofit(String baseUrl, OkHttpClient.Builder builder) {
    // GsonConverterFactory writes the Map body as JSON and parses the reply; Retrofit rejects a
    // base URL whose path does not end in a slash.
    return new Retrofit.Builder().baseUrl(baseUrl)
      .addConverterFactory(GsonConverterFactory.create())
      .client(builder.build())
      .build();
  }

  /**
   * Create API Client
   *
   * @param context Context
   * @return PushUploadApi
   */
  private static PushUploadApi createApi(Context context) {
    OkHttpClient.Builder builder = createClientBuilder(context);

    // OkHttp runs application interceptors in the order they are added, so the optional logger
    // sees each request before these three change it.
    builder.addInterceptor(new AppHeaderInterceptor(context));
    builder.addInterceptor(new AuthTokenInterceptor(context));
    builder.addInterceptor(new SSORefererInterceptor());

    String apiBaseUrl = "https://api.example/";
    Retrofit retrofit = createRetrofit(cn.sylatec.aspirin.AppEnvironment.server(apiBaseUrl), builder);

    return retrofit.create(PushUploadApi.class);
  }

  /**
   * 上传 regId
   *
   * @param context Context
   * @param regId regId
   */
  public static void updatePushRegId(Context context, String regId) {
    // A new OkHttp client and API are built on every call; nothing is cached between calls.
    PushUploadApi api = createApi(context);
    Map<String, String> params = PushRequestParams.buildRegParams(context, regId);

    Call<DXYPushUploadStatus> status = api.uploadRegId(params);
    // enqueue runs the request off the calling thread, and on Android Retrofit delivers the result
    // to one of the two callbacks on the main thread.
    status.enqueue(new Callback<DXYPushUploadStatus>() {
      @Override
      public void onResponse(Call<DXYPushUploadStatus> call, Response<DXYPushUploadStatus> response) {
        // A non-2xx status logs error 2, and a 2xx reply whose body is missing or has success
        // false logs error 1.
        if (response == null || !response.isSuccessful()) {
          PushLog.logDebug("updatePushRegId error 2");
        } else {

          DXYPushUploadStatus data = response.body();
          if (data == null || !data.success) {
            PushLog.logDebug("updatePushRegId error 1");
          } else {
            PushLog.logDebug("updatePushRegId ok");
          }
        }
      }

      @Override public void onFailure(Call<DXYPushUploadStatus> call, Throwable throwable) {
        PushLog.logDebug("updatePushRegId  onFailure ");
      }
    });
  }

  /**
   * 点击 push 统计
   *
   * @param context Context
   * @param traceId traceId
   */
  public static void reportPushClick(Context context, String traceId, boolean arrived,
    String regId) {
    PushUploadApi api = createApi(context);

    Map<String, String> params = new HashMap<>();
    String userId = SsoHelper.getUsername(context);
    if (SsoHelper.isLoggedIn(context) && !TextUtils.isEmpty(userId)) {
      // This request sends the username under userName, while registration sends it as userId.
      params.put("userName", userId);
    }

    params.put("deviceToken", regId);
    params.put("traceId", traceId);
    // Only arrivals carry a status key; for example, arrived=false sends just deviceToken and
    // traceId, plus userName when logged in.
    if (arrived) params.put("status", "ARRIVED");

    // Used only to label the log lines below.
    final String action = arrived ? "ARRIVED" : "CLICK";
    Call<DXYPushUploadStatus> status = api.reportPushStatus(params);
    status.enqueue(new Callback<DXYPushUploadStatus>() {
      @Override public void onResponse(Call<DXYPushUploadStatus> call, Response<DXYPushUploadStatus> response) {
        // The same error codes as in registration apply: error 2 for a non-2xx status, error 1 for
        // a missing body or success false.
        if (response != null && response.isSuccessful()) {
          DXYPushUploadStatus data = response.body();
          if (data == null || !data.success) {
            PushLog.logDebug("staticsPushClick " + action + " error 1 ");
          } else {
            PushLog.logDebug("staticsPushClick " + action + " ok ");
          }
        } else {
          PushLog.logDebug("staticsPushClick " + action + " error 2 ");
        }
      }

      @Override public void onFailure(Call<DXYPushUploadStatus> call, Throwable throwable) {
        PushLog.logDebug("staticsPushClick " + action + " onFailure ");
      }
    });
  }
}
