package cn.sylatec.android.aspirin.task;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.aspirin.bean.clovedoctor.WarningInfoBean;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.ApiException;
import cn.sylatec.sso.util.AppUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Loads the warnings of the drug ids given as one string joined by ",": the result is an
 * ArrayList of WarningInfoBean, the rows the warning endpoint answers with.
 */
public class DrugWarnTask extends ApiTask<String> {

    private final ApiClient apiClient;

    public DrugWarnTask(ProgressCallback callback, ApiClient apiClient) {
        super(callback, null);
        this.apiClient = apiClient;
    }

    @Override
    Object load(String[] params) throws ApiException {
        JSONObject json = apiClient.loadWarnings(params[0]);
        if (!AppUtil.optBoolean(json, "success", false)) {
            throw new ApiException(AppUtil.optInt(json, "code"), AppUtil.optString(json, "message"));
        }
        ArrayList<WarningInfoBean> warnings = new Gson().fromJson(AppUtil.optJSONArray(json, "data").toString(),
                new TypeToken<ArrayList<WarningInfoBean>>() {
                }.getType());
        return warnings;
    }
}
