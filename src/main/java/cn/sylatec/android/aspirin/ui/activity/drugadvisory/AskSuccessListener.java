/*
 * Shows the answer to a suggested question: a failed or empty reply becomes a toast, otherwise the
 * first item's title and content open in a dialog.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The answer to a suggested question of DrugAdvisoryActivity, shown in a dialog under its title.
 */
class AskSuccessListener implements Response.Listener<JSONObject> {

    private final DrugAdvisoryActivity activity;

    AskSuccessListener(DrugAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject reply) {
        // The toast prefers the server's message and falls back to "暂无答案" when it has none.
        if (!AdvisoryReplies.ok(reply) || AdvisoryReplies.items(reply).length() == 0) {
            activity.showToast(AdvisoryReplies.message(reply, "暂无答案"));
            return;
        }
        // Only the first item is shown; further items are ignored.
        JSONObject answer = AdvisoryReplies.items(reply).optJSONObject(0);
        activity.showDialog(answer.optString("title"), answer.optString("content"));
    }
}
