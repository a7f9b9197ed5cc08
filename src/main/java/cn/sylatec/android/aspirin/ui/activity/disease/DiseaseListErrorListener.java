/*
 * Handles a failed common-disease request by showing the err_msg_network_unavaiable string through
 * DiseaseListActivity's showMessage. The VolleyError is not inspected, so every failure gives the
 * same message.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import cn.sylatec.android.aspirin.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The common diseases failed to load: the network message is shown. */
final class DiseaseListErrorListener implements Response.ErrorListener {

    private final DiseaseListActivity activity;

    DiseaseListErrorListener(DiseaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showMessage(activity.getString(R.string.err_msg_network_unavaiable));
    }
}
