package cn.sylatec.android.aspirin.api;

import android.content.Context;

import cn.sylatec.sso.util.ApiException;

import org.json.JSONObject;

/**
 * Symptom lists of the v1-v2 symptom screen (SymptomListTask) on the drugs host.
 */
public class SymptomApi extends ApiClient {

    public SymptomApi(Context context) {
        super(context);
    }

    /**
     * The symptom groups, each with its symptoms: category "4" the diseases' symptoms, "2" the
     * health foods' functions.
     */
    public JSONObject loadSymptoms(String category) throws ApiException {
        return post("api/symptom/list", params("category", category));
    }
}
