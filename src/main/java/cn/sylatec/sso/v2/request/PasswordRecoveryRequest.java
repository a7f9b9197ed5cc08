/*
 * Starts password recovery for an account. buildParams stores it under account, and createCall
 * sends it with the app version to SsoApi.getPassword, through an API built from the params and
 * the captcha vcode.
 */
package cn.sylatec.sso.v2.request;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.sylatec.sso.v2.model.SSOPasswordBean;
import cn.sylatec.sso.v2.network.RetrofitFactory;
import cn.sylatec.sso.v2.network.SsoApi;
import cn.sylatec.sso.v2.util.SsoHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Get Password
 */
public class PasswordRecoveryRequest extends ApiRequest<SSOPasswordBean> {

    public PasswordRecoveryRequest(FragmentManager manager, Context context, Map<String, String> params) {
        super(manager, context, params);
    }

    @Override
    protected String getPath() {
        // ApiRequest.execute checks this path with SSOManager to decide whether a captcha dialog
        // comes first.
        return "/api/getpasswd";
    }

    @Override
    protected Call<SSOPasswordBean> createCall(String vcode) {
        // If the map has no account key, null is passed to getPassword.
        String account = params.get("account");
        String appVersion = SsoHelper.getAppVersion(context);
        SsoApi api = RetrofitFactory.createApi(context, params, vcode);
        return api.getPassword(account, appVersion);
    }

    public static Map<String, String> buildParams(String account) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        return params;
    }

}
