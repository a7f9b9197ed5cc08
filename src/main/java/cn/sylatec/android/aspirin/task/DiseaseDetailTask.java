/*
 * Fetches one detail by category and id through ApiRequest on ApiTask's background thread, and
 * picks the parser by category.
 */
package cn.sylatec.android.aspirin.task;

import cn.sylatec.android.aspirin.api.ApiRequest;
import cn.sylatec.android.aspirin.api.model.Disease;
import cn.sylatec.android.aspirin.api.model.HealthFoodDetail;
import cn.sylatec.sso.util.ApiException;

import org.json.JSONObject;

/**
 * Loads one entry by (category, id): category "4" gives a Disease, "3" a HealthFoodDetail.
 */
public class DiseaseDetailTask extends ApiTask<String> {

    private final ApiRequest request;

    public DiseaseDetailTask(cn.sylatec.sso.callback.ProgressCallback callback, ApiRequest request) {
        super(callback, null);
        this.request = request;
    }

    @Override
    Object load(String[] params) throws ApiException {
        JSONObject json = request.loadDetail(params[0], params[1]);
        // Only category "3" is parsed as a health food; every other category, "4" included, goes
        // to Disease.parse.
        if ("3".equals(params[0])) {
            return HealthFoodDetail.constructHealthFoodDetail(json);
        }
        return Disease.parse(json);
    }
}
