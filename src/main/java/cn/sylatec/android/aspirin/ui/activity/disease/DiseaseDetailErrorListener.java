/*
 * Handles a failed disease detail request by showing the err_msg_network_unavaiable string through
 * DiseaseMultipleActivity's showMessage. The VolleyError itself is not inspected.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import cn.sylatec.android.aspirin.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The disease's detail failed to load: the network message is shown. */
final class DiseaseDetailErrorListener implements Response.ErrorListener {

    private final DiseaseMultipleActivity activity;

    DiseaseDetailErrorListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showMessage(activity.getString(R.string.err_msg_network_unavaiable));
    }
}
