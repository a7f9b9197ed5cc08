package cn.sylatec.sso.v2.http.interceptor;

import android.content.Context;

import cn.sylatec.sso.v2.SSOManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Watches SSO replies for error 1012 (captcha required or wrong) and then marks the request's
 * API path as needing a captcha, so the next attempt asks for one.
 */
public class SSOCaptchaInterceptor implements Interceptor {

    private static final int ERROR_CAPTCHA = 1012;
    private static final long PEEK_LIMIT = 64 * 1024;

    private final Context context;

    public SSOCaptchaInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(response.peekBody(PEEK_LIMIT).string());
                if (!json.optBoolean("success", true) && json.optInt("error") == ERROR_CAPTCHA) {
                    SSOManager.getInstance(context).setNeedAPICaptcha(request.url().encodedPath(), true);
                }
            } catch (Exception e) {
                // Not a JSON reply: nothing to mark.
            }
        }
        return response;
    }
}
