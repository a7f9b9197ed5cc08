/*
 * Error callback shared by two screens. Built with the manual screen, it shows the network tip
 * there; built with the drug detail, it clears the diseases and redraws them.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import cn.sylatec.android.aspirin.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A manual failed to load: the manual screen says so; the drug detail hides its diseases. */
final class ManualErrorListener implements Response.ErrorListener {

    /**
     * Only one of these two fields is set, by whichever constructor ran; the other stays null.
     */
    private DrugDetailManualActivity manualActivity;
    private DrugMultipleActivity detailActivity;

    ManualErrorListener(DrugDetailManualActivity activity) {
        this.manualActivity = activity;
    }

    ManualErrorListener(DrugMultipleActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The detail field is checked first. The manual branch assumes the manual-screen
        // constructor was used, since manualActivity is otherwise null.
        if (detailActivity != null) {
            detailActivity.diseases = null;
            detailActivity.showDiseases();
            return;
        }
        manualActivity.showMessage(manualActivity.getString(R.string.network_tip));
    }
}
