// Stand-in for the Tencent LBS search SDK's client (com.tencent.lbssearch.TencentSearch); the SDK
// and its web service are not available in this build, so every search reports a failure to the
// listener, on the main thread as the real client does.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;

public class TencentSearch {

    public static final int STATUS_UNAVAILABLE = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, final HttpResponseListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> listener.onFailure(STATUS_UNAVAILABLE,
                "Tencent LBS search is not available", null));
    }
}
