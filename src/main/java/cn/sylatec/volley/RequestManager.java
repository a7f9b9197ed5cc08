/*
 * Keeps one lazily created Volley queue running over OkHttp and adds a verification step driven by
 * response headers for DxyJsonRequest instances. A plain request is queued unchanged. A
 * DxyJsonRequest is resent as a VerifyHeaderRequest, and its X-Protect reply headers decide
 * between two outcomes: the result is delivered, or the caller's VerifyListener is asked for a
 * code, which goes back in X-Protect-code and X-Protect-path headers. verifySet, held per
 * instance, stores paths the server has marked as protected, so later requests to them ask for the
 * code before anything is sent.
 */
package cn.sylatec.volley;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.volley.httpstack.OkHttp3Stack;
import cn.sylatec.volley.toolbox.DxyJsonRequest;
import cn.sylatec.volley.toolbox.VerifyHeaderRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * RequestQueue的包装类
 * 直接接管Volley请求的统一发送和处理
 */

public class RequestManager {

    private static final String TAG = RequestManager.class.getSimpleName() ;

    private RequestQueue mRequestQueue;
    /**
     * Static, so the context from the latest constructor outlives any single instance and is
     * reused by getInstance.
     */
    private static Context mContext;

    public static boolean isDebug = false ;

    /**
     * Paths, as named in X-Protect-path, that currently need a code before sending; compared with
     * the URL path in addRequest.
     */
    private HashSet<String> verifySet = new HashSet<>() ;

    private RequestManager(Context context) {
        mContext = context;
        mRequestQueue = Volley.newRequestQueue(context, new OkHttp3Stack(new OkHttpClient()));
    }

    private static RequestManager instance = null;

    public static void init(Context context) {

        // Replaces any existing instance, dropping its queue reference and its verifySet.
        instance = new RequestManager(context);
    }

    public static RequestManager getInstance() {

        // Builds the singleton on first use from the stored context, falling back to
        // AppGlobals.getAppContext() when none is stored.
        if (instance == null) {
            // Nothing in the app calls init(), so the first use falls back to the application
            // context.
            instance = new RequestManager(mContext != null ? mContext : AppGlobals.getAppContext());
        }
        return instance;
    }

    private static void throwIfNotInit() {

        if (instance == null) {
            throw new IllegalStateException("Volley尚未初始化，在使用前应该执行init()");
        }
    }

    private RequestQueue getRequestQueue() {

        throwIfNotInit();
        return mRequestQueue;
    }

    /**
     * 发送请求
     */
    public void sendRequest(Request<?> request) {

        getRequestQueue().add(request);
    }

    /**
     * 发送请求
     */
    public void sendRequest(Request<?> request, Object tag) {

        // Volley keeps the tag on the request, so queued requests can later be cancelled together
        // by tag.
        request.setTag(tag);
        getRequestQueue().add(request);

    }

    /**
     * 发送请求并验证
     */
    public void sendRequest(Request<?> request, Object tag, VerifyListener verifyCallbackListener) {

        addRequest(request, tag, verifyCallbackListener);
    }

    /**
     * 根据set中的path添加对应的request
     */
    public void addRequest(final Request<?> request, final Object tag, final VerifyListener verifyCallbackListener) {

        try {
            final URL url = new URL(request.getUrl());
            final String path = url.getPath() ;
            if (verifySet.contains(path) && request instanceof DxyJsonRequest) {
                requestWithHeader(verifyCallbackListener, request, path, tag);
            } else {
                addRequestVerify(request, tag, verifyCallbackListener);
            }
        } catch (MalformedURLException e) {
            addRequestVerify(request, tag, verifyCallbackListener);
        }

    }

    /**
     * dxy标准接口发送请求
     */
    public void addRequestVerify(final Request<?> request, final Object tag, final VerifyListener verifyCallbackListener) {
        try {
            // A DxyJsonRequest is copied into a VerifyHeaderRequest with the same method, URL,
            // custom parameters and headers so the reply headers can be inspected; the tag travels
            // only if a code prompt follows.
            if (request instanceof DxyJsonRequest) {
                final DxyJsonRequest dxyJsonRequest = (DxyJsonRequest) request;
                final VerifyHeaderRequest verifyHeaderRequest = new VerifyHeaderRequest(dxyJsonRequest.getMethod(), request.getUrl()
                        , dxyJsonRequest.getCustomParams(), new Response.Listener<Response<JSONObject>>() {

                    @Override
                    public void onResponse(Response<JSONObject> response) {

                        if (null != response) {
                            try {
                                // A missing cache entry throws here, and the catch below reports
                                // it to the original request's error listener.
                                Cache.Entry entry = response.cacheEntry;
                                final Map<String, String> responseHeaders = entry.responseHeaders;

                                if (verifyCallbackListener != null) {
                                    if (responseHeaders != null && responseHeaders.size() > 0) {
                                        final String XProtect = responseHeaders.get("X-Protect");
                                        final String XProtectPath = responseHeaders.get("X-Protect-path");
                                        final String XProtectInit = responseHeaders.get("X-Protect-init");

                                        // X-Protect true with X-Protect-init true records the path
                                        // and delivers the result; X-Protect true otherwise asks
                                        // for a code; any other value delivers the result. With no
                                        // VerifyListener the result is delivered without checking
                                        // headers.
                                        if (!TextUtils.isEmpty(XProtect) && Boolean.parseBoolean(XProtect)) {
                                            if (!TextUtils.isEmpty(XProtectInit) && Boolean.parseBoolean(XProtectInit) == true) {
                                                //标记是否存入set. 添加成功
                                                addVerifySet(XProtectPath);
                                                dxyJsonRequest.getListener().onResponse(response.result);
                                            } else {
                                                //进行二次验证
                                                requestWithHeader(verifyCallbackListener, request, XProtectPath, tag);
                                            }
                                        } else {
                                            dxyJsonRequest.getListener().onResponse(response.result);
                                        }
                                    }
                                } else {
                                    dxyJsonRequest.getListener().onResponse(response.result);
                                }
                            } catch (final Exception e) {
                                dxyJsonRequest.getErrorListener().onErrorResponse(new VolleyError(""));
                            }
                        }
                    }
                }, request.getErrorListener());

                verifyHeaderRequest.setHeaders(dxyJsonRequest.getHeaders());
                verifyHeaderRequest.setShouldCache(false);
                sendRequest(verifyHeaderRequest);
            } else {
                sendRequest(request);
            }
        } catch (Exception e) {
            // Any exception while building or queueing, such as getHeaders throwing
            // AuthFailureError, fails the original request through its error listener.
            request.getErrorListener().onErrorResponse(new VolleyError("异常错误"));
        }
    }

    public void requestWithHeader(VerifyListener verifyCallbackListener, final Request<?> request, final String path, final Object tag) {

        // The VerifyListener shows the prompt for path; okClick resends with the entered code, and
        // cancelClick fails the request. The request must be a DxyJsonRequest, since the resend
        // casts it.
        verifyCallbackListener.verifyCall(path, new VerifyCallbackListener() {

            @Override
            public void okClick(String code) {

                requestWithHeader(request, code, path, tag);
            }

            @Override
            public void cancelClick() {

                request.getErrorListener().onErrorResponse(new VolleyError("取消操作"));
            }
        });
    }

    /**
     * Resends request as a VerifyHeaderRequest with the code and path added to its headers,
     * keeping its cache setting and the given tag.
     */
    public void requestWithHeader(final Request<?> request, final String code, final String path, Object tag) {
        final DxyJsonRequest dxyJsonRequest = (DxyJsonRequest) request;
        VerifyHeaderRequest dxyJsonRequestTemp = new VerifyHeaderRequest(dxyJsonRequest.getMethod(),
                request.getUrl(), dxyJsonRequest.getCustomParams(),
                new Response.Listener<Response<JSONObject>>() {
                    @Override
                    public void onResponse(Response<JSONObject> response) {

                        if (null != response) {
                            Cache.Entry entry = response.cacheEntry;
                            Map<String, String> responseHeaders = entry != null ? entry.responseHeaders : null;

                            if (responseHeaders != null && responseHeaders.size() > 0) {
                                final String XProtect = responseHeaders.get("X-Protect");
                                final String XProtectPath = responseHeaders.get("X-Protect-path");
                                // After a retry with a code, the path stays in verifySet only
                                // while the reply still sets X-Protect true with the same
                                // X-Protect-path; otherwise it is removed. Example: a retry for
                                // "/api/user" answered with X-Protect true and X-Protect-path
                                // "/api/user" keeps it, so the next request there prompts first.
                                // Replies without headers leave the set unchanged.
                                if (!TextUtils.isEmpty(XProtect) && Boolean.parseBoolean(XProtect) && !TextUtils.isEmpty(XProtectPath) && XProtectPath.equals(path)) {
                                    addVerifySet(path);
                                } else {
                                    removeVerifySet(path);
                                }
                            }
                            // The result is delivered whatever the headers said; a null reply
                            // reaches the listener as null.
                            dxyJsonRequest.getListener().onResponse(response.result);
                        } else {
                            dxyJsonRequest.getListener().onResponse(null);
                        }
                    }
                }, request.getErrorListener());

        try {
            Map<String, String> mHeadMap = request.getHeaders();
            mHeadMap.put("X-Protect-code", code);
            mHeadMap.put("X-Protect-path", path);
            dxyJsonRequestTemp.setHeaders(mHeadMap);
            dxyJsonRequestTemp.setShouldCache(request.shouldCache());
            sendRequest(dxyJsonRequestTemp, tag);
        } catch (AuthFailureError e) {

        }
    }

    public void addVerifySet(String path) {

        if (verifySet != null) {
            verifySet.add(path);
        }
    }

    public void removeVerifySet(String path) {
        if (verifySet != null) {
            verifySet.remove(path);
        }
    }

    /**
     * 请求验证的监听
     */
    public interface VerifyListener {

        /**
         * 方法描述 : 弹出请求验证框
         *
         * @param path     X-Protect-path
         * @param callback 回调接口
         */
        void verifyCall(String path, VerifyCallbackListener callback);

    }

    /**
     * 验证相关的回调
     */
    public interface VerifyCallbackListener {

        /**
         * The entered code is sent as the X-Protect-code header on the retried request.
         */
        void okClick(String code);

        /**
         * Fails the pending request through its error listener instead of retrying.
         */
        void cancelClick();

    }
}
