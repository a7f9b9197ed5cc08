package cn.sylatec.android.aspirin.ui.activity;

import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import cn.sylatec.sso.task.SsoTask;

import org.json.JSONObject;

/**
 * Loads one news item for NewsInfoActivity (GET of the page URL, as the signed-in user when there
 * is one) and shows its title and HTML content; the progress bar goes when it ends.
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
            return ssoTask.get(urls[0]);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String body) {
        activity.progressBar.setVisibility(View.GONE);
        JSONObject news = null;
        try {
            if (body != null) {
                JSONObject json = new JSONObject(body);
                news = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
            }
        } catch (Exception e) {
            news = null;
        }
        if (news == null) {
            activity.showToast("资讯加载失败");
            return;
        }
        String title = news.optString("title", activity.newsTitle);
        activity.titleView.setText(TextUtils.isEmpty(title) ? activity.newsTitle : title);
        activity.contentView.setText(Html.fromHtml(news.optString("content", "")));
        activity.contentView.setVisibility(View.VISIBLE);
    }
}
