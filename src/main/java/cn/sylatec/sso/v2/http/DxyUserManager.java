/*
 * Drives SSO login and the phone-code step of registration from the UI, and refreshes the per-API
 * captcha flags. Both flows read SSOManager's captcha flag for the endpoint path, show a
 * CaptchaDialog first when the flag is set, then build the request through RequestGenerator and
 * enqueue it. Results reach the caller through the listener interfaces or the toast helpers. When
 * the server answers with error 1012, the flow restarts from its public entry point, so the
 * captcha check runs again before the retry.
 */
package cn.sylatec.sso.v2.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.fragment.CaptchaDialog;
import cn.sylatec.sso.v2.fragment.LoadingDialogFragment;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.model.SSOCaptchaBean;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.sso.v2.util.StaticsUtils;
import cn.sylatec.sso.v2.util.UiUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SSO 业务
 */
public class DxyUserManager {

    /**
     * loginComplete receives the temp token when login succeeded but the server returned one, and
     * loginSuccess covers the case with no token. loginFail receives either "error:message", the
     * network error string, or the cancel text.
     */
    public interface DXYLoginListener {
        void loginSuccess();
        void loginComplete(String tempToken);
        void loginFail(String message);
    }

    /**
     * success receives the server's message field, and it is called only when that field is
     * non-empty.
     */
    public interface DXYRegisterListener {
        void success(String key);
    }

    public static void login(final FragmentManager fm,
                             @NonNull final Context context,
                             final String username,
                             final String password,
                             @NonNull final DXYLoginListener listener) {

        // 根据是否需要验证码来动态显示弹窗
        if (SSOManager.getInstance(context).getNeedCaptcha("/api/login/v2")) {
            // The dialog's ok passes the entered code on as vcode. cancel ends the attempt through
            // loginFail, so a dismissed dialog still reports back to the caller.
            CaptchaDialog dialog = CaptchaDialog.newInstance();
            dialog.setCaptchaListener(new CaptchaDialog.CaptchaListener() {
                @Override
                public void ok(String vcode) {
                    toLogin(fm, context, username, password, vcode, listener);
                }

                @Override
                public void cancel() {
                    listener.loginFail("取消登录");
                }
            });
            dialog.show(fm, "captchaDialog");
        } else {
            toLogin(fm, context, username, password, null, listener);
        }
    }

    private static void toLogin(final FragmentManager fm,
                                final Context context,
                                final String username,
                                final String password,
                                final String vcode,
                                final DXYLoginListener listener) {

        // RequestGenerator signs u and p. enqueue runs the request in the background and delivers
        // the result later through one of the two callbacks.
        Call<SSOUserBean> call = RequestGenerator.login(context, username, password, vcode);
        call.enqueue(new Callback<SSOUserBean>() {
            @Override
            public void onResponse(Call<SSOUserBean> call, Response<SSOUserBean> response) {
                // 请求成功 UI主线程回调
                if (response.isSuccessful()) {
                    SSOUserBean user = response.body();
                    // Success is read from the body flag only, so a 2xx response with success
                    // false falls through to the error-code branches.
                    if (user.success) {
                        // 登录成功 or 需补充信息
                        SSOManager ssoManager = SSOManager.getInstance(context);
                        // User info is stored before the listener runs, so code in loginComplete
                        // or loginSuccess can already read it from SSOManager.
                        ssoManager.setUserInfo(user);
                        if (!TextUtils.isEmpty(user.tempToken)) {
                            listener.loginComplete(user.tempToken);
                        } else {
                            listener.loginSuccess();
                        }
                    } else if (user.error == 1012) {
                        // Error 1012 shows the message and then re-enters login instead of
                        // toLogin. That makes the captcha flag get read again, and the dialog
                        // appears if the flag is set. The listener gets no call in this round.
                        UiUtil.showError(context, user.error +  ":" + user.message);

                        // 触发验证码
                        login(fm, context, username, password, listener);

                        // 记录埋点
                        StaticsUtils.sendBroadcast(context,
                                StaticsUtils.EVENT_ID_VERIFICATION_CODE_FAIL,
                                StaticsUtils.PAGE_NAME_LOGIN);

                    } else {
                        listener.loginFail(user.error +  ":" + user.message);
                    }
                } else {
                    // A non-2xx status and a transport failure both report the same network-error
                    // string.
                    listener.loginFail(context.getString(R.string.sso_error_network));
                }
            }

            @Override
            public void onFailure(Call<SSOUserBean> call, Throwable t) {
                listener.loginFail(context.getString(R.string.sso_error_network));
            }
        });
    }

    /**
     * Follows the same pattern as login for the first registration step, keyed to the
     * /api/reg2/phone/s1 path.
     */
    public static void registerGetPhoneCode(final FragmentManager fm,
                                            @NonNull final Context context,
                                            final String phone,
                                            @NonNull final DXYRegisterListener listener) {
        // 根据是否需要验证码来动态显示弹窗
        if (SSOManager.getInstance(context).getNeedCaptcha("/api/reg2/phone/s1")) {
            CaptchaDialog dialog = CaptchaDialog.newInstance();
            dialog.setCaptchaListener(new CaptchaDialog.CaptchaListener() {
                @Override
                public void ok(String vcode) {
                    toRegisterGetPhoneCode(fm, context, phone, vcode, listener);
                }

                // Cancelling does nothing, so the listener is never called after the dialog is
                // dismissed.
                @Override
                public void cancel() {
                }
            });
            dialog.show(fm, "captchaDialog");
        } else {
            toRegisterGetPhoneCode(fm, context, phone, null, listener);
        }
    }

    private static void toRegisterGetPhoneCode(final FragmentManager fm,
                                               final Context context,
                                               final String phone,
                                               final String vcode,
                                               final DXYRegisterListener listener) {
        // The loading dialog opens before the request and is hidden first in both callbacks, so it
        // closes however the call ends.
        LoadingDialogFragment.show(context.getString(R.string.sso_msg_getting), fm);
        Call<SSOBaseBean> call = RequestGenerator.regPhoneS1(context, phone, vcode);
        call.enqueue(new Callback<SSOBaseBean>() {

            @Override
            public void onResponse(Call<SSOBaseBean> call, Response<SSOBaseBean> response) {
                LoadingDialogFragment.hide(fm);

                if (response.isSuccessful()) {
                    SSOBaseBean bean = response.body();
                    if (bean.success) {
                        // The key arrives in the message field. An empty key shows a toast and
                        // skips the listener.
                        String key = bean.message;
                        if (TextUtils.isEmpty(key)) {
                            UiUtil.showLongToast(context, R.string.sso_api_error_124);
                        } else {
                            listener.success(key);
                        }
                    } else {
                        // On 1012 the flow restarts from registerGetPhoneCode so the captcha flag
                        // is checked again. The error toast below runs for 1012 as well as for
                        // every other failure code.
                        if (bean.error == 1012) {
                            registerGetPhoneCode(fm, context, phone, listener);
                            // 记录埋点
                            StaticsUtils.sendBroadcast(context,
                                    StaticsUtils.EVENT_ID_VERIFICATION_CODE_FAIL,
                                    StaticsUtils.PAGE_NAME_REG);
                        }
                        UiUtil.showError(context, bean.error +  ":" + bean.message);
                    }
                } else {
                    UiUtil.showNetworkError(context);
                }
            }

            @Override
            public void onFailure(Call<SSOBaseBean> call, Throwable t) {
                LoadingDialogFragment.hide(fm);
                UiUtil.showNetworkError(context);
            }
        });
    }

    /**
     * Asks the server whether api needs a captcha and stores results.on in SSOManager under that
     * api. The service is built without params, so no signing interceptors apply. A failed call or
     * a non-2xx response leaves the stored flag as it was.
     */
    public static void captchaCheck(final Context context, final String api) {
        SSOService ssoService = RetrofitUtils.createSSOService(context);
        Call<SSOCaptchaBean> call = ssoService.captchaCheck(api);
        call.enqueue(new Callback<SSOCaptchaBean>() {

            @Override
            public void onResponse(Call<SSOCaptchaBean> call, Response<SSOCaptchaBean> response) {
                if (response.isSuccessful()) {
                    SSOCaptchaBean body = response.body();
                    if (body != null) {
                        SSOManager.getInstance(context).setNeedAPICaptcha(api, body.results.on);
                    }
                }
            }

            @Override
            public void onFailure(Call<SSOCaptchaBean> call, Throwable t) {

            }
        });
    }
}
