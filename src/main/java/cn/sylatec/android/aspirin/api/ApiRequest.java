package cn.sylatec.android.aspirin.api;

import android.content.Context;

import cn.sylatec.sso.util.ApiException;

import org.json.JSONObject;

/**
 * Entry requests of the v1-v2 detail screens (DiseaseDetailTask): one entry of the drugs host's
 * encyclopedia by category and id, the endpoint the newer screens use for the same entries.
 */
public class ApiRequest extends ApiClient {

    public ApiRequest(Context context) {
        super(context);
    }

    /** category "4" is a disease, "3" a health food; "data" holds the entry. */
    public JSONObject loadDetail(String category, String id) throws ApiException {
        return post("api/xx/detail", params("category", category, "id", id));
    }
}
