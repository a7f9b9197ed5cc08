/*
 * Fetches the drug named by the first AspirinParams on ApiTask's background thread. It either
 * hands the whole answer to Drug.parse or, for a price search, builds the price rows itself.
 */
package cn.sylatec.android.aspirin.task;

import android.content.Context;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.model.Drug;
import cn.sylatec.sso.util.ApiException;
import cn.sylatec.sso.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one drug by params.drugId: searchType 1 gives its detail (a Drug), 3 its prices (a List of
 * Drug rows holding company, province and price).
 */
public class DrugLoadTask extends ApiTask<AspirinParams> {

    private final ApiClient apiClient;

    public DrugLoadTask(DrugLoadCallback callback, ApiClient apiClient, Context dialogContext) {
        super(callback, dialogContext);
        this.apiClient = apiClient;
    }

    @Override
    Object load(AspirinParams[] params) throws ApiException {
        AspirinParams param = params[0];
        JSONObject json = apiClient.loadDrug(param);
        // Every searchType other than 3, not only 1, takes the detail path.
        if (param.searchType != 3) {
            return Drug.parse(json);
        }
        // The price path checks the success flag itself: a false or missing flag becomes an
        // ApiException, which ApiTask reports as the failure message.
        if (!AppUtil.optBoolean(json, "success", false)) {
            throw new ApiException(AppUtil.optInt(json, "code"), AppUtil.optString(json, "message"));
        }
        List prices = new ArrayList();
        JSONArray array = AppUtil.optJSONArray(json, "data");
        // Each element of data becomes one Drug carrying only id, company, province, price and
        // showName; an empty array gives an empty list.
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = AppUtil.optJSONObject(array, i);
            Drug price = new Drug();
            price.id = AppUtil.optInt(item, "id");
            price.company = AppUtil.optString(item, "company");
            price.province = AppUtil.optString(item, "province");
            price.price = AppUtil.optString(item, "price");
            price.showName = AppUtil.optString(item, "showName");
            prices.add(price);
        }
        return prices;
    }
}
