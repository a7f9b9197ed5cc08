/*
 * Builds ready-to-enqueue SSO calls. For each one it puts the fields to be signed into a map and
 * hands that map to RetrofitUtils.createSSOService, which attaches the signing interceptor only
 * when the map is non-null. ac, and mc in login, are sent as form fields but are left out of the
 * signed map.
 */
package cn.sylatec.sso.v2.http;

import android.content.Context;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.model.SSOPasswordBean;
import cn.sylatec.sso.v2.model.SSORegBean;
import cn.sylatec.sso.v2.model.SSOUserBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RequestGenerator {

    /**
     * Example: login(ctx, "a", "b", v) signs {u=a, p=b}, posts u, p, mc and ac, and passes v on to
     * createSSOService along with the map.
     */
    public static Call<SSOUserBean> login(Context context, String username, String password, String vcode) {
        Map<String, String> map = new HashMap<>();
        map.put("u", username);
        map.put("p", password);

        SSOService service = RetrofitUtils.createSSOService(context, map, vcode);
        String mc = DXYBaseSDK.getDeviceCode(context);
        String ac = DXYBaseSDK.getAppCode(context);
        return service.login(username, password, mc, ac);
    }

    public static Call<SSORegBean> regPhoneS3(Context context, String phone, String key, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("key", key);
        map.put("password", password);

        SSOService service = RetrofitUtils.createSSOService(context, map, null);
        String ac = DXYBaseSDK.getAppCode(context);
        return service.regPhoneS3(phone, key, password, ac);
    }

    public static Call<SSOBaseBean> regPhoneS2(Context context, String phone, String code, String key) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("key", key);
        String ac = DXYBaseSDK.getAppCode(context);
        SSOService service = RetrofitUtils.createSSOService(context, map, null);
        return service.regPhoneS2(code, key, phone, ac);
    }

    public static Call<SSOBaseBean> regPhoneS1(Context context, String phone, String vcode) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        String ac = DXYBaseSDK.getAppCode(context);
        SSOService service = RetrofitUtils.createSSOService(context, map, vcode);
        return service.regPhoneS1(phone, ac);
    }

    /**
     * getpasswd passes no map, so its service has no signing, captcha or server-time interceptors.
     */
    public static Call<SSOPasswordBean> getpasswd(Context context, String username) {
        String ac = DXYBaseSDK.getAppCode(context);
        return RetrofitUtils.createSSOService(context).getpasswd(username, ac);
    }
}
