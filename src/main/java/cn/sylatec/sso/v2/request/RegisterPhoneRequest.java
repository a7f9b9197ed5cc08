/*
 * Starts phone registration. buildParams stores the number under phone, and createCall sends it
 * with the app version to SsoApi.startPhoneReg, through an API built from the params and the
 * captcha vcode.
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
 * Register by Phone
 */
public class RegisterPhoneRequest extends ApiRequest<SSOBaseBean> {

    public RegisterPhoneRequest(FragmentManager manager, Context context, Map<String, String> params) {
        super(manager, context, params);
    }

    @Override
    protected String getPath() {
        // This path is the key SSOManager checks for whether registration needs a captcha first.
        return "/api/reg2/phone/s1";
    }

    @Override
    protected Call<SSOBaseBean> createCall(String vcode) {
        String appVersion = SsoHelper.getAppVersion(context);
        // The app version is read before the API is built; neither call depends on the other.
        SsoApi api = RetrofitFactory.createApi(context, params, vcode);
        return api.startPhoneReg(params.get("phone"), appVersion);
    }

    public static Map<String, String> buildParams(String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        return params;
    }

}
