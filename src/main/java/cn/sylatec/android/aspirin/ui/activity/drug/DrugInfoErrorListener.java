package cn.sylatec.android.aspirin.ui.activity.drug;

import cn.sylatec.android.aspirin.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The drug's data failed to load: the network tip is shown. */
final class DrugInfoErrorListener implements Response.ErrorListener {

    private final DrugMultipleActivity activity;

    DrugInfoErrorListener(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showMessage(activity.getString(R.string.network_tip));
    }
}
