package cn.sylatec.android.aspirin.task;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.model.DrugList;
import cn.sylatec.android.aspirin.api.model.HealthFoods;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.ApiException;

import org.json.JSONObject;

/**
 * One page (params.page) of the v1 result lists: category 2 gives the health foods (HealthFood
 * rows), any other the drugs (Drug rows), as a List. A category id above 0 narrows the search to
 * that category or component.
 */
public class DrugSearchTask extends ApiTask<AspirinParams> {

    private final ApiClient apiClient;
    private final int categoryId;

    public DrugSearchTask(ProgressCallback callback, ApiClient apiClient, int categoryId) {
        super(callback, null);
        this.apiClient = apiClient;
        this.categoryId = categoryId;
    }

    @Override
    Object load(AspirinParams[] params) throws ApiException {
        JSONObject json = apiClient.searchDrugs(params[0], categoryId);
        if (params[0].category == 2) {
            return HealthFoods.parse(json).healthFoodList;
        }
        return DrugList.parse(json).drugList;
    }
}
