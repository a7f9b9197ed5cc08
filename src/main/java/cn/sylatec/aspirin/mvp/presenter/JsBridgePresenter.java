/*
 * Runs HTTP requests for web page messages. handleRequest reads the method, URL and params from a
 * JsBridgeMessage and rebuilds the path plus query from the URL. It then sends them through
 * ServiceApi for the GET or POST spellings it matches, and notifyResult answers the page through
 * the message and, if given, a native JsResponseCallback. A message with no method or URL is
 * dropped without any reply.
 */
package cn.sylatec.aspirin.mvp.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.sylatec.aspirin.feature.ui.base2.JsResponseCallback;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridgeMessage;
import cn.sylatec.aspirin.mvp.ServicePresenter;
import cn.sylatec.aspirin.net.api.ServiceApi;

import com.google.gson.JsonObject;

import rx.Subscriber;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgePresenter extends ServicePresenter {

  public JsBridgePresenter(Context context) {
    super(context);
  }

  /**
   * With a null callback the page still gets its answer, but no native listener is told.
   */
  public void handleRequest(JsBridgeMessage message) {
    handleRequest(message, null);
  }

  /** The name the screens call; same as handleRequest(message, callback). */
  public void handleRequestWithCallback(JsBridgeMessage message, JsResponseCallback callback) {
    handleRequest(message, callback);
  }

  public void handleRequest(final JsBridgeMessage message, final JsResponseCallback callback) {
    final String method = message.getMethod();
    final String url = message.getUrl();
    if (TextUtils.isEmpty(method) || TextUtils.isEmpty(url)) {
      // Returning here means the page's callback never fires for this message.
      return;
    }
    Map<String, String> params = message.getParams();
    Uri uri = Uri.parse(url);
    //path包含query
    String path = uri.getPath();
    String query = uri.getQuery();
    if (!TextUtils.isEmpty(query)) {
      path += "?" + query;
    }
    // Matching is exact, so only all-lowercase or all-uppercase spellings work; a method such as
    // "Get" falls to default and the page gets no reply.
    switch (method) {
      case "get":
      case "GET":
        ServiceApi.getInstance().postForm(path, params, new Subscriber() {
          @Override
          public void onNext(Object JsonObject) {
            handleResponse((JsonObject) JsonObject);
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            //仍然要回调
            notifyResult(callback, message, null);
          }

          public void handleResponse(JsonObject response) {
            notifyResult(callback, message, response);
          }
        });
        break;
      case "post":
      case "POST":
        ServiceApi.getInstance().postData(path, params, new Subscriber() {
          @Override
          public void onNext(Object JsonObject) {
            handleResponse((JsonObject) JsonObject);
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            //仍然要回调
            notifyResult(callback, message, null);
          }

          public void handleResponse(JsonObject response) {
            notifyResult(callback, message, response);
          }
        });
        break;
      default:
        break;
    }
  }

  /**
   * A response is converted from Gson's JsonObject to org.json's JSONObject through its string; if
   * that parse fails, null goes to buildResponse. A failed request (null response) answers with an
   * empty string response. The native callback receives the original Gson object, or null.
   */
  private void notifyResult(JsResponseCallback callback, JsBridgeMessage message, JsonObject response) {
    if (response != null) {
      JSONObject jsonObject = null;
      try {
        jsonObject = new JSONObject(response.toString());
      } catch (JSONException ignore) {
      }
      message.callback(message.buildResponse(jsonObject));
    } else {
      message.callback(message.buildStringResponse(""));
    }
    if (callback != null) {
      callback.onJsonLoaded(message.getUrl(), response);
    }
  }
}
