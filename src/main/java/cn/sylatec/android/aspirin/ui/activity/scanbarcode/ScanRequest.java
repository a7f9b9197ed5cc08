package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.app.Activity;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.network.request.JsonRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The barcode lookup of the scan screen: the scanned code as "stripCode" to the drugs host's
 * strip-code search; the answer is the drug (success, drugId, type, showName, company).
 */
class ScanRequest extends JsonRequest {

    private final String code;

    ScanRequest(Activity activity, int method, String message, Response.Listener<JSONObject> listener,
                Response.ErrorListener errorListener, String code) {
        super(method, cn.sylatec.aspirin.AppEnvironment.server(
                String.format(activity.getString(R.string.host_drugs), "api/search/strip/code")), listener, errorListener);
        this.code = code;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stripCode", code);
        return params;
    }
}
