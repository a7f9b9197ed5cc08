/*
 * Builds the string map posted as the body when registering a device token. Device and app fields
 * come from SsoHelper, and the token type is fixed to "GETUI". userId is added only for a
 * logged-in user whose username is not empty.
 */
package cn.sylatec.library.getui.api;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.library.getui.push.PushLog;
import cn.sylatec.sso.v2.util.SsoHelper;

import java.util.HashMap;
import java.util.Map;

class PushRequestParams {

  /**
   * Build 请求参数
   *
   * @return Map
   */
  static Map<String, String> buildRegParams(Context context, String regId) {
    Map<String, String> params = new HashMap<>();

    params.put("appCode", SsoHelper.getAppVersion(context));
    params.put("appVersion", SsoHelper.getUserAgent(context));
    params.put("deviceType", SsoHelper.getOsName());
    params.put("androidDeviceType", SsoHelper.getDeviceModel());
    params.put("deviceMc", SsoHelper.getDeviceId(context));
    params.put("deviceToken", regId);
    params.put("deviceTokenType", "GETUI");

    String userId = SsoHelper.getUsername(context);
    // A logged-out user, or a logged-in one whose username is empty, gets no userId key at all
    // rather than an empty value.
    if (SsoHelper.isLoggedIn(context) && !TextUtils.isEmpty(userId)) {
      params.put("userId", userId);
    }

    params.put("osVersion", SsoHelper.getSdkVersionHash());

    PushLog.logDebug("mc:" + SsoHelper.getDeviceId(context));

    return params;
  }
}
