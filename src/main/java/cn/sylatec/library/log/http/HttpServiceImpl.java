/*
 * Uploads one log file to the log server and deletes it once the server reports success.
 * uploadFile builds the multipart parts and a signature, assembles an OkHttp client whose
 * interceptor adds app and device headers, then builds a new Retrofit instance and runs the call
 * synchronously. getInstance hands out one shared object, and its synchronized upload lets one
 * upload run at a time.
 */
package cn.sylatec.library.log.http;

import android.content.Context;
import android.os.Build;

import cn.sylatec.library.log.DXYLogConfig;
import cn.sylatec.library.log.jni.DXYLogJni;
import cn.sylatec.library.log.model.UploadResponseBean;
import cn.sylatec.library.log.util.DXYLogUtil;
import cn.sylatec.sso.v2.util.Md5Util;
import cn.sylatec.sso.v2.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpServiceImpl {

    private static HttpServiceImpl instance;

    private HttpServiceImpl() {
    }

    public static HttpServiceImpl getInstance() {
        if (instance == null) {
            instance = new HttpServiceImpl();
        }
        return instance;
    }

    /**
     * Blocks the calling thread until the response arrives, so it belongs off the Android main
     * thread, where network calls are forbidden.
     */
    public synchronized void uploadFile(final Context context, File file) {
        HashMap<String, RequestBody> params = new HashMap<>();

        RequestBody fileBody = RequestBody.create(MediaType
                .parse("application/octet-stream"), file);
        // 文件字段名中带上文件名，作为 multipart 的 filename
        params.put("lf\"; filename=\"" + file.getName(), fileBody);

        params.put("sid", RequestBody.create(null, DXYLogConfig.SID));

        final String appHardName = StringUtil.encode(Build.MODEL);
        final String appVersion = DXYLogUtil.getAppVersion(context);

        // The sign is the MD5 of app code, version, encoded model, session id and native salt,
        // concatenated in that order, from the same strings sent as headers below.
        String sign = Md5Util.md5(DXYLogConfig.APP_CODE + appVersion +
                appHardName + DXYLogConfig.SID + new DXYLogJni().getSalt());

        params.put("sign", RequestBody.create(null, sign));

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Logging is added before the header interceptor, so debug logs show the request before
        // the app headers are attached.
        if (DXYLogConfig.ISDebugMode) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(logging);
        }

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                HttpUrl httpUrl = original.url();

                Request.Builder requestBuilder = original.newBuilder();

                requestBuilder
                        .header("app-ac", DXYLogConfig.APP_CODE)
                        .header("app-mc", DXYLogUtil.getDeviceCode(context))
                        .header("app-hard-name", appHardName)
                        .header("app-session-id", DXYLogConfig.SID)
                        .header("app-version", appVersion)
                        .header("da-sdk-version", "1.0.6");

                requestBuilder.addHeader("Referer", httpUrl.scheme() + "://" + httpUrl.host());

                Request request = requestBuilder
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });

        // Client and Retrofit are rebuilt on every upload, and the debug or release host is chosen
        // before AppEnvironment.server receives it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(cn.sylatec.aspirin.AppEnvironment.server(DXYLogConfig.ISDebugMode ?
                        "http://log-debug.example/" : "https://log.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        HttpService service = retrofit.create(HttpService.class);

        Call<UploadResponseBean> call = service.uploadFile(params);

        try {
            retrofit2.Response<UploadResponseBean> response = call.execute();
            // The file is deleted only when the status is 2xx and the decoded body flags success;
            // otherwise it stays on disk.
            if (response.isSuccessful()) {
                UploadResponseBean body = response.body();
                if (body.success) {
                    // 上传成功，删除
                    file.delete();
                }
            }
        } catch (Exception e) {
            // Any network or decoding exception ends the upload silently and leaves the file in
            // place.
            return;
        }

    }

}
