package cn.sylatec.android.aspirin.ui.activity.symptom;

import cn.sylatec.android.aspirin.task.DrugLoadCallback;
import cn.sylatec.android.aspirin.ui.adapter.SymptomListAdapter;
import cn.sylatec.sso.util.AppUtil;

import java.util.List;

/**
 * Shows the loaded symptom groups in the screen's list, every group open; a failure shows the
 * error as a toast.
 */
class SymptomTaskCallback extends DrugLoadCallback {

    private final SymptomActivity activity;

    SymptomTaskCallback(SymptomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(boolean isSuccess, Object result, String info) {
        if (!isSuccess) {
            AppUtil.showToast(activity, info);
            return;
        }
        activity.items.clear();
        activity.items.addAll((List) result);
        activity.adapter = new SymptomListAdapter(activity, activity.items);
        activity.resultList.setAdapter(activity.adapter);
        for (int i = 0; i < activity.items.size(); i++) {
            activity.resultList.expandGroup(i);
        }
    }
}
