package cn.sylatec.android.aspirin.ui.activity.drug;

import cn.sylatec.android.aspirin.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The notes failed to load: the two drugs are still shown, with the network tip. */
final class ActionDetailErrorListener implements Response.ErrorListener {

    private final DrugToActionDetailActivity activity;

    ActionDetailErrorListener(DrugToActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.fillViews();
        activity.showMessage(activity.getString(R.string.network_tip));
    }
}
