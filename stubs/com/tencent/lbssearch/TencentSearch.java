// Stand-in for the Tencent LBS search SDK's client (com.tencent.lbssearch.TencentSearch); the SDK
// and its web service are not available in this build. With the stand-in server set (the
// aspirin.server setting) a nearby search asks that server's place search (/ws/place/v1/search,
// the path of the LBS web service); without it every search reports a failure. Either way the
// listener hears on the main thread, as the real client does.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TencentSearch {

    public static final int STATUS_UNAVAILABLE = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void search(final SearchParam param, final HttpResponseListener listener) {
        if (listener == null) {
            return;
        }
        final String server = System.getProperty("aspirin.server");
        if (server == null || server.isEmpty()) {
            mainHandler.post(() -> listener.onFailure(STATUS_UNAVAILABLE,
                    "Tencent LBS search is not available", null));
            return;
        }
        new Thread(() -> {
            try {
                StringBuilder url = new StringBuilder(server.endsWith("/") ? server : server + "/");
                url.append("ws/place/v1/search?keyword=")
                        .append(URLEncoder.encode(param.getKeyword() == null ? "" : param.getKeyword(), "UTF-8"));
                SearchParam.Nearby nearby = param.getBoundary();
                if (nearby != null && nearby.getPoint() != null) {
                    url.append("&boundary=").append(URLEncoder.encode("nearby(" + nearby.getPoint().lat + ","
                            + nearby.getPoint().lng + "," + nearby.getRadius() + ")", "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                final int status = connection.getResponseCode();
                if (status != 200) {
                    mainHandler.post(() -> listener.onFailure(status, "search failed", null));
                    return;
                }
                final SearchResultObject result;
                try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    result = new Gson().fromJson(reader, SearchResultObject.class);
                }
                mainHandler.post(() -> listener.onSuccess(status, result));
            } catch (final Exception e) {
                mainHandler.post(() -> listener.onFailure(STATUS_UNAVAILABLE, e.getMessage(), e));
            }
        }).start();
    }
}
