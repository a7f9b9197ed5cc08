/*
 * Runs the first step of attaching a phone number to an account. buildParams stores phone,
 * username and tempToken. createCall passes these, with the app version, to
 * SsoApi.completePhoneStep1 through an API built by RetrofitFactory.createApi from the same map
 * and the captcha vcode.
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
 * Complete Phone
 */
public class CompletePhoneRequest extends ApiRequest<SSOBaseBean> {

    public CompletePhoneRequest(FragmentManager manager, Context context, Map<String, String> params) {
        super(manager, context, params);
    }

    @Override
    protected String getPath() {
        // execute uses this path to ask SSOManager whether a captcha must be shown before the
        // call.
        return "/api/complete/phone/s1";
    }

    @Override
    protected Call<SSOBaseBean> createCall(String vcode) {
        // The whole params map, including tempToken, is handed to createApi together with vcode.
        SsoApi api = RetrofitFactory.createApi(context, params, vcode);
        String appVersion = SsoHelper.getAppVersion(context);
        return api.completePhoneStep1(params.get("phone"), appVersion,
                params.get("username"), params.get("tempToken"));
    }

    /**
     * The returned map must be passed unchanged to the constructor, because createCall reads these
     * exact keys; any missing key reaches the API as null.
     */
    public static Map<String, String> buildParams(String phone, String username, String token) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("username", username);
        params.put("tempToken", token);
        return params;
    }

}
