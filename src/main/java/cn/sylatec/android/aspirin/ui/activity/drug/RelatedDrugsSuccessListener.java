/*
 * Parses the related-drugs reply into the activity's drugList, then either fills the list through
 * setupAdapter or shows a message when nothing came back.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import com.android.volley.Response;

import org.json.JSONObject;

/** The related drugs arrived: they fill the list, or a message says there are none. */
final class RelatedDrugsSuccessListener implements Response.Listener<JSONObject> {

    private final AboutDrugListActivity activity;

    RelatedDrugsSuccessListener(AboutDrugListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The field is replaced, not appended to, so a later reply drops the earlier drugs.
        activity.drugList = DrugItem.parseList(response);
        // With an empty list the adapter is not set up at all.
        if (activity.drugList.isEmpty()) {
            activity.showMessage(activity.getString(R.string.error_music));
            return;
        }
        activity.setupAdapter();
    }
}
