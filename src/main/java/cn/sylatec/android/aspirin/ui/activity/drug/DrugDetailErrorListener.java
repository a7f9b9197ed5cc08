/*
 * Volley error callback for the drug detail's related-drug request.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The related drugs failed to load: the drug section hides. */
final class DrugDetailErrorListener implements Response.ErrorListener {

    private final DrugMultipleActivity activity;

    DrugDetailErrorListener(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With drugs set to null, showDrugs finds nothing to show, and any earlier list is gone.
        activity.drugs = null;
        activity.showDrugs();
    }
}
