/*
 * Handles a failed FAQ request by setting hospitals to null and then calling showFaqs. hospitals
 * is the field FaqSearchResponseListener fills with the parsed questions.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The questions failed to load: the FAQ section stays hidden. */
final class FaqSearchErrorListener implements Response.ErrorListener {

    private final DiseaseMultipleActivity activity;

    FaqSearchErrorListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hospitals = null;
        activity.showFaqs();
    }
}
