/*
 * Fetches the doctor's chat messages newer than a given value from the ask server with OkHttp and
 * delivers the outcome on the main thread. getDoctorMessages builds a GET request tagged with the
 * screen's tag, adds the SSO ticket as a header when there is one, and enqueues it. OkHttp runs
 * the callback on a background thread, so each outcome goes through post, which hands either the
 * message array or an error text to the listener through a Handler on the main looper.
 */
package cn.sylatec.android.aspirin.model.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.sso.v2.util.SsoHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The old ask-doctor chat's server calls: the doctor's messages newer than a time, answered on
 * the main thread.
 */
public class AskDoctorApi {

    /** Answer of getDoctorMessages: the message objects (each with its "time"), or an error text. */
    public interface MessagesListener {
        /**
         * Called on the main thread with data.items of a successful reply.
         */
        void onMessages(JSONArray messages);

        /**
         * Called on the main thread with either the server's own text or a fixed network-error
         * text.
         */
        void onError(String message);
    }

    private final Context context;
    private final Object tag;
    /**
     * Each instance has its own OkHttpClient, and so its own connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so listeners can update views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Package-private; ApiFactory passes the application context, so the instance holds no screen.
     */
    AskDoctorApi(Context context, Object tag) {
        this.context = context;
        this.tag = tag;
    }

    /**
     * since is appended to the query string as given, without encoding, so it must already be
     * URL-safe.
     */
    public void getDoctorMessages(final MessagesListener listener, String since) {
        Request.Builder builder = new Request.Builder().tag(tag)
                .url(AppEnvironment.getAskUrl() + "app/i/ask/doctor/message/list?since=" + since);
        // With no ticket the request goes out without the auth header, and the server's reply
        // decides the outcome.
        String ticket = SsoHelper.getTicket(context);
        if (ticket != null) {
            builder.header("DXY-AUTH-TOKEN", ticket);
        }
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancelled calls all report the same fixed
                // text.
                post(listener, null, "网络错误，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null body leaves body null, which the JSON parser below fails on, and the
                // catch turns that failure into the network error.
                String body = response.body() != null ? response.body().string() : null;
                try {
                    JSONObject json = new JSONObject(body);
                    // A reply with success true must carry data.items; if either is missing,
                    // getJSONObject or getJSONArray throws into the catch, so the user sees the
                    // network error rather than an empty list.
                    if (json.optBoolean("success")) {
                        post(listener, json.getJSONObject("data").getJSONArray("items"), null);
                    } else {
                        // optString gives an empty text when the reply has no message.
                        post(listener, null, json.optString("message"));
                    }
                } catch (Exception e) {
                    // Any parse error or missing field ends here with the same text as a network
                    // failure.
                    post(listener, null, "网络错误，请稍后重试");
                }
            }
        });
    }

    /**
     * Runs on the background callback thread and only queues the delivery on the main thread.
     */
    private void post(final MessagesListener listener, final JSONArray messages, final String error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // The array decides the branch, so a reply with an empty items array still goes to
                // onMessages.
                if (messages != null) {
                    listener.onMessages(messages);
                } else {
                    listener.onError(error);
                }
            }
        });
    }
}
