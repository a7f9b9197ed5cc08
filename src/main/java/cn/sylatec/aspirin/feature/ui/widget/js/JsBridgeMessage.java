/*
 * Holds one call from page script: the callback id, handler name, raw JSON text and fields parsed
 * from that text in the constructor. parseMessage reads method, url and a params string map; if
 * all three are absent it reads the whole message as a flat string map instead. callback posts a
 * javascript: URL that calls the injected object's callback with the result JSON and the callback
 * id, and buildResponse and buildStringResponse wrap results with code 200 or 404. trackEvent
 * parses the raw text again as an analytics event.
 */
package cn.sylatec.aspirin.feature.ui.widget.js;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.sylatec.aspirin.analytics.StatEventLogger;
import cn.sylatec.aspirin.bean.common.HybridMTABean;
import cn.sylatec.aspirin.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class JsBridgeMessage {

    private String handlerName;

    private WebView webView;
    private String injectedName;
    private int callbackId;

    public String getHandlerName() {
        return handlerName;
    }

    private String rawMessage;

    private Map<String, String> params;
    private String method;
    private String url;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        // Never returns null. When parsing failed, each call returns a new empty map, so writes to
        // it are not kept.
        return params == null ? new HashMap<>() : params;
    }

    public String getMethod() {
        return method;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    /**
     * Parse or logging errors are swallowed. The event is sent with attributes only when the map
     * is non-empty, and is skipped when the event name is empty.
     */
    public void trackEvent(Context context) {
        try {
            HybridMTABean mtaBean = new Gson().fromJson(rawMessage, HybridMTABean.class);
            if (mtaBean != null && !TextUtils.isEmpty(mtaBean.eventName)) {
                if (mtaBean.attributes != null && !mtaBean.attributes.isEmpty()) {
                    StatEventLogger.onEvent(context, mtaBean.eventName, mtaBean.attributes);
                } else {
                    StatEventLogger.onEvent(context, mtaBean.eventName);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public JsBridgeMessage(WebView webView, String injectedName, int callbackId,
                           String rawMessage, String handlerName) {
        this.webView = webView;
        this.injectedName = injectedName;
        this.callbackId = callbackId;
        this.handlerName = handlerName;
        this.rawMessage = rawMessage;
        // Parsing runs in the constructor and never throws; on failure the parsed fields stay
        // null.
        parseMessage(rawMessage);
    }

    private void parseMessage(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            method = JsonUtil.getJsonString(jsonObject, "method");
            url = JsonUtil.getJsonString(jsonObject, "url");
            String paramValue = JsonUtil.getJsonString(jsonObject, "params");
            // Any exception from here on skips the fallback below, because the catch encloses it,
            // and params stays null.
            params = new Gson().fromJson(paramValue, new TypeToken<Map<String, String>>() {
            }.getType());

            //params内无参数则尝试解析全部参数
            if (TextUtils.isEmpty(method)
                    && TextUtils.isEmpty(url)
                    && params == null) {
                parseParams(message);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 将整个消息直接解析为参数表
     */
    private void parseParams(String params) {
        try {
            this.params = new Gson().fromJson(params, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception ignored) {
        }
    }

    public void callback(final JSONObject data) {
        // Posting moves loadUrl onto the WebView's thread, since bridge calls arrive on a
        // background thread. data is inserted through its toString, so a null data prints as null
        // in the script.
        webView.post(() -> {
            try {
                String dataStr = String.format(Locale.CHINA, "javascript:%s.callback(%s, %d)",
                        injectedName, data, callbackId);
                webView.loadUrl(dataStr);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * 构建JSONObject返回结果
     */
    public JSONObject buildResponse(JSONObject jsonData) {
        JSONObject data = new JSONObject();
        try {
            // A null result becomes code 404 with empty data.
            if (jsonData == null) {
                data.put("code", 404);
                data.put("data", "");
            } else {
                data.put("code", 200);
                data.put("data", jsonData);
            }
        } catch (Exception ignored) {
        }
        return data;
    }

    //构建String返回结果
    public JSONObject buildStringResponse(String textData) {
        JSONObject data = new JSONObject();
        try {
            // Null or empty text also becomes 404.
            if (TextUtils.isEmpty(textData)) {
                data.put("code", 404);
                data.put("data", "");
            } else {
                data.put("code", 200);
                data.put("data", textData);
            }
        } catch (Exception ignored) {

        }
        return data;
    }
}
