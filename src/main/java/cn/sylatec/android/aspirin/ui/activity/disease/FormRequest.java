package cn.sylatec.android.aspirin.ui.activity.disease;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.network.request.JsonRequest;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Map;

/**
 * The old disease screens' JSON requests that send form fields: the url goes to the
 * aspirin.server host when that is set, and the fields come from {@link #fields()}.
 */
abstract class FormRequest extends JsonRequest {

    FormRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, AppEnvironment.server(url), listener, errorListener);
    }

    abstract Map<String, String> fields();

    @Override
    protected Map<String, String> getParams() {
        return fields();
    }
}
