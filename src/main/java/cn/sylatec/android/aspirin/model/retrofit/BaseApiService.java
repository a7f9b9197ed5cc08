/*
 * Supplies the Retrofit ApiService used for requests and the common parameter map sent with them.
 * Both service instances are static, so every BaseApiService shares them. Each is created lazily
 * on first use, with the context of whichever instance asks first, and refreshInstance drops both
 * so the next getter builds new ones. getBaseParams assembles device, app and user fields, and
 * adds a signature block only when SSOUtil reports a logged-in user.
 */
package cn.sylatec.android.aspirin.model.retrofit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.DoctorSignUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.sso.v2.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseApiService {

    private static ApiService mApiService;
    private static ApiService mUploadApiService;
    public Context mContext;

    public BaseApiService(Context context) {
        this.mContext = context;
    }

    /**
     * 全局共用一个ApiService实例
     */
    public ApiService getApiService() {
        if (mApiService == null) {
            mApiService = RetrofitManage.createApiService(mContext);
        }
        return mApiService;
    }

    /**
     * 移除网络请求实例
     */
    public static void refreshInstance() {
        mApiService = null;
        mUploadApiService = null;
    }

    public ApiService getUploadApiService() {
        if (mUploadApiService == null) {
            // Built by the same factory call as the main service; only the cached field differs.
            mUploadApiService = RetrofitManage.createApiService(mContext);
        }
        return mUploadApiService;
    }

    /**
     * 公共请求参数，登录后附加签名参数
     */
    public Map<String, String> getBaseParams(Context context) {
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("ac", String.valueOf("YOUR_APP_CLIENT_ID"));
        baseParams.put("mc", AppUtils.getUUID(context));
        baseParams.put("u", SSOUtil.getUserName(context));
        baseParams.put("vs", Build.VERSION.RELEASE);
        baseParams.put("vc", AppUtils.getAppVersionName(context));
        baseParams.put("hardName", Build.MODEL);
        baseParams.put("bv", "2017");
        baseParams.put("cn", AspirinApplication.UMENGT_CHANNEL_NAME);

        // The imei key is put in the map only when AppConfig returns a non-empty value, so
        // requests may lack it.
        String imei = AppConfig.getPhoneImei(mContext);
        if (!TextUtils.isEmpty(imei)) {
            baseParams.put("imei", imei);
        }

        if (SSOUtil.isLogin(context)) {
            String appuid = SSOUtil.getAppUid(context);
            // appuid, a nonce from createRandCharCode(32) and the time in whole seconds (e.g.
            // 1234567 ms gives "1234") are signed with the stored sign key. All four values are
            // sent together with appsign.
            String noncestr = StringUtil.createRandCharCode(32);
            String timestamp = "" + System.currentTimeMillis() / 1000L;
            String appsign = DoctorSignUtil.sign(SSOUtil.getSignKey(context), appuid, noncestr, timestamp);
            baseParams.put("appuid", appuid);
            baseParams.put("timestamp", timestamp);
            baseParams.put("noncestr", noncestr);
            baseParams.put("appsign", appsign);
        }

        return baseParams;
    }
}
