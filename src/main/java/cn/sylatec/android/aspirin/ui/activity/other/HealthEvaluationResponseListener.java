/*
 * Volley success callback for one page of health evaluations. It clears loading, reads
 * data.total_pages into pageCount and appends data.items, parsed by Gson, to the shared list
 * before refreshing the adapter.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import cn.sylatec.android.aspirin.entity.healthevaluation.HealthEvaluationItem;

/**
 * Adds a page of evaluations (data.items, with data.total_pages) to the list.
 */
class HealthEvaluationResponseListener implements Response.Listener<JSONObject> {

    private final HealthEvaluationActivity activity;

    HealthEvaluationResponseListener(HealthEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.dismissProgress();
        activity.loading = false;
        JSONObject data = response.optJSONObject("data");
        // A reply without data leaves the list and the page count as they were.
        if (data == null) {
            return;
        }
        // Without total_pages, pageCount becomes the current page, for example 3 while on page 3.
        activity.pageCount = data.optInt("total_pages", activity.currentPage);
        JSONArray array = data.optJSONArray("items");
        if (array != null) {
            // The TypeToken keeps the List's element type, so Gson builds HealthEvaluationItem
            // objects rather than maps.
            List<HealthEvaluationItem> page = new Gson().fromJson(array.toString(),
                    new TypeToken<List<HealthEvaluationItem>>() {
                    }.getType());
            activity.items.addAll(page);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
