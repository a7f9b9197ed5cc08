/*
 * Requests a login code for a phone number. buildParams stores the number under phone, and
 * createCall sends it with the device id and app version to SsoApi.loginPhoneCode, through an API
 * built from the params and the captcha vcode.
 */
package cn.sylatec.sso.v2.request;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.network.RetrofitFactory;
import cn.sylatec.sso.v2.network.SsoApi;
import cn.sylatec.sso.v2.util.SsoHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Request a login code by Phone
 */
public class PhoneCodeRequest extends ApiRequest<SSOBaseBean> {

    public PhoneCodeRequest(FragmentManager manager, Context context, Map<String, String> params) {
        super(manager, context, params);
    }

    @Override
    protected String getPath() {
        // When SSOManager flags this path, the user must answer a captcha before a code is
        // requested.
        return "/api/login/v2/phoneCode";
    }

    @Override
    protected Call<SSOBaseBean> createCall(String vcode) {
        String phone = params.get("phone");
        String appVersion = SsoHelper.getAppVersion(context);
        // vcode is null unless a captcha dialog was answered.
        SsoApi api = RetrofitFactory.createApi(context, params, vcode);
        return api.loginPhoneCode(phone, SsoHelper.getDeviceId(context), appVersion);
    }

    public static Map<String, String> buildParams(String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        return params;
    }

}
