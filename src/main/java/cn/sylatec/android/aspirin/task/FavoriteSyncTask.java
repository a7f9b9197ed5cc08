package cn.sylatec.android.aspirin.task;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.model.DrugToAction;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.ApiException;

/**
 * Sends the favourite drugs of a drug box to the server. Arguments: the user name ("" when none)
 * and the drugs' vsName values joined by "|". The result is the List of DrugToAction
 * interactions the server found between them.
 */
public class FavoriteSyncTask extends ApiTask<String> {

    private final ApiClient apiClient;

    public FavoriteSyncTask(ProgressCallback callback, ApiClient apiClient) {
        super(callback, null);
        this.apiClient = apiClient;
    }

    @Override
    Object load(String[] params) throws ApiException {
        return DrugToAction.parse(apiClient.syncFavorites(params[0], params[1]));
    }
}
