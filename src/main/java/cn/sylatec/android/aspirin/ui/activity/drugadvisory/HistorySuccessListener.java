package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import android.view.View;

import cn.sylatec.android.aspirin.entity.message.DrugMessage;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.List;

/**
 * A history page for DrugAdvisoryActivity: its messages go in front, oldest first; an empty page
 * ends the history, and an empty conversation shows the empty view.
 */
class HistorySuccessListener implements Response.Listener<JSONObject> {

    private final DrugAdvisoryActivity activity;

    HistorySuccessListener(DrugAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject reply) {
        activity.loading = false;
        if (!AdvisoryReplies.ok(reply)) {
            activity.showToast(AdvisoryReplies.message(reply, "加载失败"));
            return;
        }
        List<DrugMessage> older = AdvisoryReplies.messages(reply);
        if (older.isEmpty()) {
            activity.historyLoaded = true;
        } else {
            for (int i = 0; i < older.size(); i++) {
                activity.adapter.insert(older.get(i), i);
            }
            activity.page++;
        }
        activity.emptyLayout.setVisibility(activity.messages.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
