package cn.sylatec.android.aspirin.ui.activity.baike;

import android.os.AsyncTask;
import android.view.View;

import cn.sylatec.sso.task.SsoTask;
import cn.sylatec.sso.util.AppUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the article of the baike news screen (the user's ticket goes along when signed in) and
 * shows it: the answer's "content" and "source", in the reading layout when "ab" is true. A
 * failure shows a toast.
 */
class NewsLoadTask extends AsyncTask<String, Void, JSONObject> {

    private final BaikeNewsDetailActivity activity;
    private final SsoTask task;

    NewsLoadTask(BaikeNewsDetailActivity activity, SsoTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    protected void onPreExecute() {
        activity.loading = true;
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        try {
            String body = task.get(cn.sylatec.aspirin.AppEnvironment.server(urls[0]));
            return body == null ? null : new JSONObject(body);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        activity.loading = false;
        activity.progressBar.setVisibility(View.GONE);
        if (json == null || json.optJSONObject("data") == null && !json.has("content")) {
            AppUtil.showToast(activity, "文章加载失败");
            return;
        }
        JSONObject article = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
        activity.content = article.optString("content");
        activity.source = article.optString("source");
        activity.loadContent(article.optBoolean("ab", false));
    }
}
