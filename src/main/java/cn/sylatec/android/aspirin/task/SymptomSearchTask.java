package cn.sylatec.android.aspirin.task;

import android.content.Context;

import cn.sylatec.android.aspirin.api.SymptomApi;
import cn.sylatec.android.aspirin.api.model.Category;
import cn.sylatec.sso.util.ApiException;

/**
 * Loads the symptoms of the disease lookup: a List of Category groups (body parts) whose
 * recommendDrugs are the symptoms ("recommendCategory" joined by ";").
 */
public class SymptomSearchTask extends ApiTask<Void> {

    private final SymptomApi api;

    public SymptomSearchTask(DrugLoadCallback callback, Context dialogContext, Context context) {
        super(callback, dialogContext);
        this.api = new SymptomApi(context);
    }

    @Override
    Object load(Void[] params) throws ApiException {
        return Category.parseCategoriesWithRecommend(api.loadSymptoms("4"));
    }
}
