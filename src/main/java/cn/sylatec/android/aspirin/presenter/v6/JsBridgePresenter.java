/*
 * Sends HTTP requests described by a web page's JsCallback to the server and returns the JSON
 * answer to the page. The JsCallback supplies the URL, the method type and the parameters. The
 * request goes through the shared API service together with the base parameters, and the result is
 * sent back through jsCallback.callback, and also to a CommonView when one is given.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import android.content.Context;
import android.net.Uri;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.widget.js.JsCallback;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：处理js的服务器请求
 */

public class JsBridgePresenter extends BaseApiService {

    public JsBridgePresenter(Context context) {
        super(context);
    }

    /**
     * Variant without a view; every use of commonView below is null-checked, so only the page
     * receives the result.
     */
    public void requestServerData(final JsCallback jsCallback) {
        requestServerData(null, jsCallback);
    }

    /**
     * 处理js请求服务器数据
     */
    public void requestServerData(final CommonView<JsonObject> commonView, final JsCallback jsCallback) {

        Map<String, String> baseMap = getBaseParams(mContext);
        Uri uri = Uri.parse(jsCallback.getUrl());
        String path = uri.getQuery() == null ? uri.getPath() : uri.getPath() + "?" + uri.getQuery();

        Map<String, String> params = jsCallback.getParams();
        if (params == null) {
            params = new HashMap<>();
        }

        Call<JsonObject> call;
        // Matching is case-sensitive, so "GET", "POST" or any other value falls to the default and
        // is handled like "get".
        switch (jsCallback.getMethodType()) {
            case "get":
                // The page's parameters are merged into the query map and replace any base
                // parameter with the same key.
                baseMap.putAll(params);
                call = getApiService().getServerData(path, baseMap);
                break;
            case "post":
                // For POST, the base parameters and the page's parameters are passed as separate
                // arguments.
                call = getApiService().postServerData(path, baseMap, params);

                break;
            default:
                baseMap.putAll(params);
                call = getApiService().getServerData(path, baseMap);
                break;
        }

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (null != response && response.isSuccessful() && response.body() != null) {
                    JsonObject bean = response.body();
                    try {
                        Logger.d("get", bean.toString());
                        if (commonView != null)
                            commonView.showSuccessData(bean);
                        // The Gson JsonObject is parsed again into an org.json JSONObject, the
                        // type getServerDataResponse takes here.
                        JSONObject obj = new JSONObject(bean.toString());
                        jsCallback.callback(jsCallback.getServerDataResponse(obj));
                    } catch (JSONException e) {
                        // If that parse fails, the view gets null data and the page receives no
                        // callback.
                        if (commonView != null)
                            commonView.showSuccessData(null);
                    }
                } else {
                    // A failed status or an empty body answers the page with code 404.
                    if (commonView != null)
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    jsCallback.callback(jsCallback.getServerDataResponse((JSONObject) null));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure also answers the page with code 404.
                if (commonView != null) {
                    commonView.showToastMessage(t.getMessage());
                }
                jsCallback.callback(jsCallback.getServerDataResponse((JSONObject) null));
            }
        });
    }
}
