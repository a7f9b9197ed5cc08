/*
 * Parses the notes reply, stores the notes on the activity and redraws its views.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/** The interaction's notes arrived: noteA and noteB are shown beside the two drugs. */
final class ActionDetailSuccessListener implements Response.Listener<JSONObject> {

    private final DrugToActionDetailActivity activity;

    ActionDetailSuccessListener(DrugToActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Every level is read with opt methods, so a missing data object, items array or first
        // item leaves notes null instead of throwing. Only the first item is used.
        JSONObject data = response.optJSONObject("data");
        JSONArray items = data == null ? null : data.optJSONArray("items");
        JSONObject notes = items == null ? null : items.optJSONObject(0);
        // Without notes, noteA and noteB keep their previous values. With notes, optString yields
        // an empty string for a missing key.
        if (notes != null) {
            activity.noteA = notes.optString("noteA");
            activity.noteB = notes.optString("noteB");
        }
        // fillViews runs whether or not notes were found, so the two drugs are drawn either way.
        activity.fillViews();
    }
}
