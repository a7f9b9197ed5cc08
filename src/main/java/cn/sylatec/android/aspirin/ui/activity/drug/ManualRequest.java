package cn.sylatec.android.aspirin.ui.activity.drug;

import cn.sylatec.android.aspirin.R;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A drug's manual (drug_detail with the drug's id and name). noDataText is what the screen says
 * when the manual is empty.
 */
final class ManualRequest extends FormRequest {

    private final DrugDetailManualActivity activity;
    final String noDataText;

    ManualRequest(DrugDetailManualActivity activity, int method, String noDataText,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, activity.getString(R.string.drug_detail), listener, errorListener);
        this.activity = activity;
        this.noDataText = noDataText;
    }

    @Override
    Map<String, String> fields() {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("id", String.valueOf(activity.drugId));
        fields.put("name", activity.showName == null ? "" : activity.showName);
        return fields;
    }
}
