/*
 * Takes the news reply's first item from data.items, shows its HTML content in contentView, and
 * stores its link in pendingUrl.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.text.Html;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/** The news item arrived: its content (HTML) is shown and its link kept in pendingUrl. */
final class NewsSuccessListener implements Response.Listener<JSONObject> {

    private final NewsInfoActivity activity;

    NewsSuccessListener(NewsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Each level is read with opt calls, so a missing data object, items array or first
        // element gives null rather than an exception.
        JSONObject data = response.optJSONObject("data");
        JSONArray items = data == null ? null : data.optJSONArray("items");
        JSONObject news = items == null ? null : items.optJSONObject(0);
        // With no item, the view and pendingUrl keep whatever they held before.
        if (news == null) {
            return;
        }
        activity.contentView.setText(Html.fromHtml(news.optString("content")));
        // The null fallback leaves pendingUrl null when the item has no url key.
        activity.pendingUrl = news.optString("url", null);
    }
}
