/*
 * Reports a failed related-drugs request by showing the network tip string in the activity's
 * message area.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import cn.sylatec.android.aspirin.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The related drugs failed to load: the network tip is shown. */
final class RelatedDrugsErrorListener implements Response.ErrorListener {

    private final AboutDrugListActivity activity;

    RelatedDrugsErrorListener(AboutDrugListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error's details are not used; every failure shows the same tip.
        activity.showMessage(activity.getString(R.string.network_tip));
    }
}
