package cn.sylatec.android.aspirin.task;

import android.content.Context;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.model.DrugInfo;
import cn.sylatec.sso.util.ApiException;

/**
 * Looks up a scanned barcode: the result is the List of DrugInfo sold under it.
 */
public class BarcodeQueryTask extends ApiTask<String> {

    private final ApiClient apiClient;

    public BarcodeQueryTask(DrugLoadCallback callback, ApiClient apiClient, Context dialogContext) {
        super(callback, dialogContext);
        this.apiClient = apiClient;
    }

    @Override
    Object load(String[] params) throws ApiException {
        return DrugInfo.parseList(apiClient.queryBarcode(params[0]), null);
    }
}
