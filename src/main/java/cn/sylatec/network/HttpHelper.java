/*
 * Shortcut methods that hand requests and cancellations to RequestManager.
 */
package cn.sylatec.network;

import com.android.volley.Request;

/**
 * Short form of {@link RequestManager} for sending a request.
 */
public class HttpHelper {

    public static <T> Request<T> addRequest(Request<T> request) {
        return RequestManager.addRequest(request);
    }

    /**
     * The tag is what cancelAll later matches to drop the request.
     */
    public static <T> Request<T> addRequest(Request<T> request, Object tag) {
        return RequestManager.addRequest(request, tag);
    }

    public static void cancelAll(Object tag) {
        RequestManager.cancelAll(tag);
    }
}
