package cn.sylatec.android.aspirin.task;

import android.content.Context;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.model.DrugInfo;
import cn.sylatec.sso.util.ApiException;

/**
 * Searches drugs by params.keyword (pregnancy grade and true-or-false lookups): the result is the
 * List of DrugInfo found, and params.page takes the answer's paging.
 */
public class DrugQueryTask extends ApiTask<AspirinParams> {

    private final ApiClient apiClient;

    public DrugQueryTask(DrugLoadCallback callback, ApiClient apiClient, Context dialogContext) {
        super(callback, dialogContext);
        this.apiClient = apiClient;
    }

    @Override
    Object load(AspirinParams[] params) throws ApiException {
        return DrugInfo.parseList(apiClient.queryDrugs(params[0]), params[0].page);
    }
}
