/*
 * Sends multipart form POSTs through one lazily built OkHttp client that all calls share, and
 * results come back only through the caller's Callback.
 */
package cn.sylatec.android.aspirin.model.http;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Plain OkHttp calls outside Retrofit.
 */
public class HttpUtils {

    private static OkHttpClient client;

    /**
     * The method is synchronized so two threads calling at once cannot each build a client. The
     * first call builds it with a 20 s connect timeout and 60 s read and write timeouts, and later
     * calls reuse it.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * POSTs a multipart form: File values go as file parts, everything else as text fields. The
     * answer arrives on callback, off the main thread.
     */
    public static void upLoadFile(String url, Map<String, Object> params, Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                // Each file goes as application/octet-stream under its own file name.
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else if (value != null) {
                body.addFormDataPart(entry.getKey(), String.valueOf(value));
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        // enqueue returns at once. Network failures reach the callback's onFailure, and any HTTP
        // response, error codes included, reaches onResponse.
        client().newCall(request).enqueue(callback);
    }
}
