/*
 * Runs one SSO API call, asking for a captcha first when needed. execute asks SSOManager whether
 * the subclass's getPath requires a captcha. If it does, a CaptchaDialog is shown and the user's
 * answer is passed to doRequest; otherwise doRequest runs at once with a null vcode. doRequest
 * gets the Retrofit Call from the subclass's createCall, enqueues it asynchronously and maps the
 * outcome onto SsoCallback: onSuccess, onFailure or onCancel.
 */
package cn.sylatec.sso.v2.request;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.fragment.CaptchaDialog;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ApiRequest<T> {

    protected Context context;
    protected FragmentManager manager;

    protected Map<String, String> params;

    public ApiRequest(FragmentManager manager, Context context, Map<String, String> params) {
        this.context = context;
        this.manager = manager;
        this.params = params;
    }

    /**
     * Returns at once; the callback fires later, either from the dialog or from Retrofit's
     * enqueue.
     */
    public void execute(final SsoCallback<T> callback) {
        if (SSOManager.getInstance(context).getNeedCaptcha(getPath())) {
            final CaptchaDialog captchaDialog = CaptchaDialog.newInstance();
            captchaDialog.setCaptchaListener(new CaptchaDialog.CaptchaListener() {
                @Override
                public void ok(String vcode) {
                    doRequest(vcode, callback);
                }

                @Override
                public void cancel() {
                    // Cancelling the captcha sends no request and reports onCancel instead of
                    // onFailure.
                    callback.onCancel();
                }
            });
            // The manager must be able to show a dialog fragment at this point.
            captchaDialog.show(manager, "captchaDialog");
        } else {
            doRequest(null, callback);
        }

    }

    private void doRequest(String vcode, final SsoCallback<T> callback) {
        Call<T> call = createCall(vcode);
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A non-2xx HTTP status and a transport error both end in the same argument-less
                // onFailure, so the caller cannot tell them apart.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    protected abstract String getPath();

    /**
     * vcode is null when no captcha was shown, or the text the user entered in the dialog.
     */
    protected abstract Call<T> createCall(String vcode);

}
