/*
 * Carries one call from page JavaScript to native code and back. The constructor parses the
 * request JSON into a method type, a url and a string map of params, and keeps the WebView, the
 * page-side object name and the call index. Native handlers read the getters, build a reply with
 * either getServerDataResponse overload, and pass it to callback, which runs a JavaScript callback
 * on that same WebView.
 */
package cn.sylatec.android.aspirin.ui.widget.js;

import android.text.TextUtils;
import android.webkit.WebView;

import cn.sylatec.android.aspirin.common.utils.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * js调用对象
 */
public class JsCallback {

    /**
     * The view and the page-side object name are used only by callback; mIndex is echoed back as
     * the last argument of the JavaScript callback.
     */
    private WebView mWebView;
    private String mInjectedName;
    private int mIndex;

    private String method;
    private String url;
    private String methodType;
    /**
     * Filled from the nested params value of the request; it stays null if parsing fails before
     * that point.
     */
    private Map<String, String> params;

    private String strParams;

    /**
     * 回调方法名称
     *
     * @return
     */
    public String getMethod() {
        return method;
    }

    /**
     * 请求url
     *
     * @return
     */
    public String getUrl() {
        return url;
    }

    /**
     * 回调参数
     *
     * @return
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * 请求方式
     *
     * @return
     */
    public String getMethodType() {
        return methodType;
    }

    public String getStrParams() {
        return strParams;
    }

    public JsCallback(WebView webView, String injectedName, int index, String strParams, String method) {
        mWebView = webView;
        mInjectedName = injectedName;
        mIndex = index;
        this.method = method;
        this.strParams = strParams;
        parseParams(strParams);
    }

    private void parseParams(String strParams) {
        try {
            // A failed parse is only logged. Fields set before the failure keep their values and
            // the rest stay null, so callers must allow for null getters.
            JSONObject jsonObject = new JSONObject(strParams);
            methodType = JsonUtil.getJsonStringValue(jsonObject, "method");
            url = JsonUtil.getJsonStringValue(jsonObject, "url");
            // The params value is parsed a second time, with Gson, as a map from strings to
            // strings.
            params = new Gson().fromJson(JsonUtil.getJsonStringValue(jsonObject, "params"), new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            Logger.e("params parse error");
        }
    }

    /**
     * webview回调js函数
     *
     * @param response
     */
    public void callback(final JSONObject response) {
        // JavaScript-interface calls arrive off the UI thread, so loadUrl is posted to the view.
        // For example, name DXYJSBridge, reply {"code":200} and index 3 load
        // javascript:DXYJSBridge.callback({"code":200}, 3).
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Logger.d(String.format("javascript:%s.callback(%s, %d)", mInjectedName, response, mIndex));
                mWebView.loadUrl(String.format("javascript:%s.callback(%s, %d)", mInjectedName, response, mIndex));
            }
        });
    }

    /**
     * 包装服务器数据
     *
     * @param serverJson
     * @return
     */
    public JSONObject getServerDataResponse(JSONObject serverJson) {
        JSONObject resultJson = new JSONObject();
        try {
            // A null input gives {"code":404,"data":""}; any other object is nested under data
            // with code 200.
            if (serverJson == null) {
                resultJson.put("code", 404);
                resultJson.put("data", "");
            } else {
                resultJson.put("code", 200);
                resultJson.put("data", serverJson);
            }
        } catch (Exception e) {
            Logger.e("call js error");
        }
        return resultJson;
    }


    /**
     * 包装服务器数据
     *
     * @param serverJson
     * @return
     */
    public JSONObject getServerDataResponse(String serverJson) {
        JSONObject resultJson = new JSONObject();
        try {
            // Null or empty text gives code 404 with empty data. Other text is stored as a JSON
            // string under data and is not parsed into an object.
            if (TextUtils.isEmpty(serverJson)) {
                resultJson.put("code", 404);
                resultJson.put("data", "");
            } else {
                resultJson.put("code", 200);
                resultJson.put("data", serverJson);
            }
        } catch (Exception e) {
            Logger.e("call js error");
        }
        return resultJson;
    }
}
