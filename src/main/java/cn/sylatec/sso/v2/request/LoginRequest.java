/*
 * Sends a username and password login. buildParams stores them under the keys u and p. createCall
 * sends them along with the device id and app version to SsoApi.loginPassword.
 */
package cn.sylatec.sso.v2.request;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.sso.v2.network.RetrofitFactory;
import cn.sylatec.sso.v2.network.SsoApi;
import cn.sylatec.sso.v2.util.SsoHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Login by U/P
 */
public class LoginRequest extends ApiRequest<SSOUserBean> {

    public LoginRequest(FragmentManager manager, Context context, Map<String, String> params) {
        super(manager, context, params);
    }

    @Override
    protected String getPath() {
        // This path is the key used to check whether a captcha must be answered before login.
        return "/api/login/v2";
    }

    @Override
    protected Call<SSOUserBean> createCall(String vcode) {
        SsoApi api = RetrofitFactory.createApi(context, params, vcode);
        // The arguments are read from the keys set in buildParams; a map built by other code
        // without u or p would send null values.
        return api.loginPassword(params.get("u"), params.get("p"),
                SsoHelper.getDeviceId(context), SsoHelper.getAppVersion(context));
    }

    public static Map<String, String> buildParams(String username, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("u", username);
        params.put("p", password);
        return params;
    }

}
