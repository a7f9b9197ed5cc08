package cn.sylatec.android.aspirin.ui.activity;

import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import cn.sylatec.sso.task.SsoTask;

import org.json.JSONObject;

/**
 * Loads one news item for NewsInfoActivity (GET of the page URL on the aspirin.server host when
 * that is set, as the signed-in user when there is one) and shows its title and HTML content; the progress bar goes when it ends.
 */
class NewsLoadTask extends AsyncTask<String, Void, String> {

    private final NewsInfoActivity activity;
    private final SsoTask ssoTask;

    NewsLoadTask(NewsInfoActivity activity, SsoTask ssoTask) {
        this.activity = activity;
        this.ssoTask = ssoTask;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            return ssoTask.get(cn.sylatec.aspirin.AppEnvironment.server(urls[0]));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String body) {
        activity.progressBar.setVisibility(View.GONE);
        JSONObject news = null;
        String failure = "资讯加载失败";
        try {
            if (body != null) {
                JSONObject json = new JSONObject(body);
                if (json.has("success") && !json.optBoolean("success")) {
                    failure = json.optString("message", failure);
                } else {
                    news = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
                }
            }
        } catch (Exception e) {
            news = null;
        }
        if (news == null) {
            activity.showToast(failure);
            return;
        }
        String title = news.optString("title", activity.newsTitle);
        activity.titleView.setText(TextUtils.isEmpty(title) ? activity.newsTitle : title);
        activity.contentView.setText(Html.fromHtml(news.optString("content", "")));
        activity.contentView.setVisibility(View.VISIBLE);
    }
}
