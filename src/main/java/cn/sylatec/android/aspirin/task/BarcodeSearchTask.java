package cn.sylatec.android.aspirin.task;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.model.Drug;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.ApiException;

/**
 * Barcode lookup of the scan screen: the result is the Drug (drugId, type, showName, company) the
 * strip code belongs to, and the message of a success is the barcode searched.
 */
public class BarcodeSearchTask extends ApiTask<String> {

    private final ApiClient apiClient;

    public BarcodeSearchTask(ProgressCallback callback, ApiClient apiClient) {
        super(callback, null);
        this.apiClient = apiClient;
    }

    @Override
    Object load(String[] params) throws ApiException {
        return Drug.parseBarcode(apiClient.searchBarcode(params[0]));
    }

    @Override
    String successInfo(String[] params) {
        return params[0];
    }
}
