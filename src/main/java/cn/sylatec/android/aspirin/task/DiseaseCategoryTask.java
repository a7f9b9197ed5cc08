package cn.sylatec.android.aspirin.task;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.model.Diseases;
import cn.sylatec.android.aspirin.api.model.HealthFood;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.ApiException;

/**
 * Loads a category tree. The seven arguments are, by position: category ("3" diseases, "2"
 * health foods), level, parent id, page, keyword, region and hasRecommend. Diseases give a
 * Diseases, health foods a List of HealthFood.
 */
public class DiseaseCategoryTask extends ApiTask<String> {

    private final ApiClient apiClient;

    public DiseaseCategoryTask(ProgressCallback callback, ApiClient apiClient) {
        super(callback, null);
        this.apiClient = apiClient;
    }

    @Override
    Object load(String[] params) throws ApiException {
        String[] p = new String[7];
        System.arraycopy(params, 0, p, 0, Math.min(params.length, 7));
        if ("2".equals(p[0])) {
            return HealthFood.parseHealthCategory(apiClient.loadCategories(p[0], p[1], p[2], p[3], p[4], p[5], p[6]));
        }
        return Diseases.parse(apiClient.loadCategories(p[0], p[1], p[2], p[3], p[4], p[5], p[6]));
    }
}
