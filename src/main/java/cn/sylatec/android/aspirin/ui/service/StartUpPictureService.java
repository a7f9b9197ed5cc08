/*
 * Fetches the current startup picture descriptor and records it in app config when it changes.
 * onHandleIntent builds a GET url via getAppPictureUrl, which fills the base api pattern through
 * getDXYCompleteApi and appends encoded query parameters through getRequestUrlGet, then sends a
 * JSON request. The response listener parses the reply, picks one picture entry and compares its
 * path with the stored one. A first picture is stored with setStartPicUrl, a changed one with
 * setResetStartUp, and an unchanged one is left as is. Parse and network errors are swallowed, so
 * a failure leaves config untouched.
 */
package cn.sylatec.android.aspirin.ui.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.StartUpBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.constants.EnvConstants;
import cn.sylatec.volley.RequestManager;
import cn.sylatec.volley.toolbox.DxyJsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StartUpPictureService extends IntentService {

  Context context = StartUpPictureService.this;

  public StartUpPictureService() {
    super("StartUpPictureService");
  }

  @Override protected void onHandleIntent(Intent intent) {
    try {
      // Passes -1 as codeType and 5 as picType. The query then holds codeType=-1, picType=5 and
      // appType=2, in HashMap iteration order.
      String api = getAppPictureUrl(context, -1, 5);
      DxyJsonObjectRequest dxyJsonObjectRequest =
          new DxyJsonObjectRequest(api, new Response.Listener<JSONObject>() {
            @Override public void onResponse(JSONObject response) {
              try {
                if (response != null) {
                  StartUpBean startUpBean = StartUpBean.parseJson(response);
                  if (startUpBean != null && startUpBean.success) {
                    StartUpBean.PictureUrlBean pictureUrlBean = StartUpBean.getPicUrl(startUpBean.data);
                    StartUpBean.PictureUrlBean oldPictureUrlBean =
                        AppConfig.getStartPicUrl(context);
                    if (pictureUrlBean != null) {
                      if (oldPictureUrlBean != null) {
                        // Only picPath is compared, so a new picUrl under the same path is not
                        // saved.
                        if (!pictureUrlBean.picPath.equals(oldPictureUrlBean.picPath)) {//两个PictureUrlBean不同
                          AppConfig
                              .setResetStartUp(context, pictureUrlBean.picPath,
                                  pictureUrlBean.picUrl);
                        }
                      } else {
                        AppConfig.setStartPicUrl(context, pictureUrlBean.picPath,
                            pictureUrlBean.picUrl);
                      }
                    }
                  }
                }
              } catch (Exception e) {
              }
            }
          }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
            }
          });

      // Sends the request through the shared RequestManager. Its outcome reaches this service only
      // through the two listeners above.
      RequestManager.getInstance().sendRequest(dxyJsonObjectRequest);
    } catch (Exception e) {

    }
  }

  /**
   * 获取启动页图片的请求地址
   */
  public String getAppPictureUrl(Context context, int area, int typ) {
    Map<String, String> params = new HashMap<>();
    params.put("codeType", String.valueOf(area));
    params.put("picType", String.valueOf(typ));
    params.put("appType", "2");

    return getRequestUrlGet(
        getDXYCompleteApi(context, getString(R.string.startup_data_cn)), params);
  }

  public String getRequestUrlGet(String url, Map<String, String> params) {
    // With null params the url is returned unchanged. Otherwise each key and value is form-encoded
    // as UTF-8, and the pairs are joined with '&'.
    if (params != null) {
      StringBuilder encodedParams = new StringBuilder(url);
      encodedParams.append("?");
      try {
        for (Map.Entry<String, String> entry : params.entrySet()) {
          encodedParams.append(
              URLEncoder.encode(entry.getKey(), "UTF-8"));
          encodedParams.append('=');
          encodedParams.append(
              URLEncoder.encode(entry.getValue(), "UTF-8"));
          encodedParams.append('&');
        }
      } catch (UnsupportedEncodingException uee) {
        throw new RuntimeException("Encoding not supported: UTF-8",
            uee);
      }
      url = encodedParams.substring(0, encodedParams.length() - 1);
    }

    return url;
  }

  public static String getDXYCompleteApi(Context context, String completeApiClient) {
    String baseUrl = EnvConstants.getDrugsBaseApiUrl();
    // The configured base url is a format pattern whose placeholder receives the given string,
    // here the startup_data_cn resource value.
    String completeApi = String.format(baseUrl, completeApiClient);
    return completeApi;
  }
}
