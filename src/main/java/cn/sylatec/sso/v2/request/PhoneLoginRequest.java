package cn.sylatec.sso.v2.request;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.sso.v2.network.RetrofitFactory;
import cn.sylatec.sso.v2.network.SsoApi;
import cn.sylatec.sso.v2.util.SsoHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Login by Phone
 */
public class PhoneLoginRequest extends ApiRequest<SSOUserBean> {

    public PhoneLoginRequest(FragmentManager manager, Context context, Map<String, String> params) {
        super(manager, context, params);
    }

    @Override
    protected String getPath() {
        return "/api/login/v2/phone";
    }

    @Override
    protected Call<SSOUserBean> createCall(String vcode) {
        // loginKey and upSmsKey may be absent, because buildParams only stores them when
        // non-empty; the API then receives null for them.
        String phone = params.get("phone");
        String code = params.get("phoneCode");
        String key = params.get("loginKey");
        String upSmsKey = params.get("upSmsKey");

        // createApi gets a separate map holding only phone and phoneCode, so loginKey and upSmsKey
        // are left out of it but still go to loginPhone as arguments.
        Map<String, String> _params = new HashMap<String, String>();
        _params.put("phone", phone);
        _params.put("phoneCode", code);
        SsoApi api = RetrofitFactory.createApi(context, _params, vcode);
        String appVersion = SsoHelper.getAppVersion(context);
        return api.loginPhone(phone, code, key, upSmsKey, SsoHelper.getDeviceId(context), appVersion);
    }

    /**
     * Example: buildParams("p", "c", "", null) yields only phone and phoneCode. Empty and null
     * optional keys are both dropped.
     */
    public static Map<String, String> buildParams(String phone, String code, String key, String upSmsKey) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("phoneCode", code);
        if (!TextUtils.isEmpty(key)) {
            params.put("loginKey", key);
        }
        if (!TextUtils.isEmpty(upSmsKey)) {
            params.put("upSmsKey", upSmsKey);
        }
        return params;
    }

}
