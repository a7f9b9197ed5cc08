package cn.sylatec.android.aspirin.ui.activity.disease;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The drug search failed: the drug section keeps what the detail gave. */
final class DrugSearchErrorListener implements Response.ErrorListener {

    private final DiseaseMultipleActivity activity;

    DrugSearchErrorListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
