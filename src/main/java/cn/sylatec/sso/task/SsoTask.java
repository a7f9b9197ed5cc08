package cn.sylatec.sso.task;

import android.content.Context;

import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.util.SsoHelper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking requests on behalf of the signed-in user (the ticket goes in DXY-AUTH-TOKEN), for the
 * old screens' background tasks.
 */
public class SsoTask {

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();

    public SsoTask(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isLoggedIn() {
        return SSOManager.getInstance(context).isLogin();
    }

    /** GETs url and returns the body, or null on a failed reply. */
    public String get(String url) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (isLoggedIn()) {
            builder.header("DXY-AUTH-TOKEN", SsoHelper.getTicket(context));
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            return response.isSuccessful() && body != null ? body.string() : null;
        }
    }
}
