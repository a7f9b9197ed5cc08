package cn.sylatec.android.aspirin.task;

import android.content.Context;

import cn.sylatec.android.aspirin.api.SymptomApi;
import cn.sylatec.android.aspirin.api.model.Category;
import cn.sylatec.sso.util.ApiException;

/**
 * Loads the health functions of the health-food lookup: a List of Category groups whose
 * recommendDrugs are the functions ("recommendDrug" joined by ";").
 */
public class SymptomListTask extends ApiTask<Void> {

    private final SymptomApi api;

    public SymptomListTask(DrugLoadCallback callback, SymptomApi api, Context dialogContext) {
        super(callback, dialogContext);
        this.api = api;
    }

    @Override
    Object load(Void[] params) throws ApiException {
        return Category.parseCategories(api.loadSymptoms("2"));
    }
}
