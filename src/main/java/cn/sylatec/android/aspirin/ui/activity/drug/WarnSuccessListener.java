/*
 * Replaces the warnings list the adapter holds with the parsed reply and tells the adapter to
 * redraw.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import cn.sylatec.android.aspirin.entity.warning.DrugWarning;

import com.android.volley.Response;

import org.json.JSONObject;

/** The drug's warnings arrived: they go into the list the adapter holds. */
final class WarnSuccessListener implements Response.Listener<JSONObject> {

    private final DrugToWarnActivity activity;

    WarnSuccessListener(DrugToWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The list is cleared and refilled in place because the adapter holds this same instance;
        // assigning a new list would leave the adapter showing the old one.
        activity.warnings.clear();
        activity.warnings.addAll(DrugWarning.parseList(response));
        activity.adapter.notifyDataSetChanged();
    }
}
