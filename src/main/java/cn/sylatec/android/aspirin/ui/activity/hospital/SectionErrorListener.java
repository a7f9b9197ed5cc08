/*
 * Volley error callback for the section-doctors request. It hides the more button, so a failed
 * load offers no link to the full doctor list, and closes the progress dialog without a toast.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The section's doctors failed to load: the "more" button hides. */
final class SectionErrorListener implements Response.ErrorListener {

    private final HospitalMultipleActivity activity;

    SectionErrorListener(HospitalMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.moreButton.setVisibility(View.GONE);
        activity.dismissProgress();
    }
}
