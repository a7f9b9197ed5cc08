package cn.sylatec.android.aspirin.ui.activity.pregnant;

import cn.sylatec.android.aspirin.api.model.DrugInfo;
import cn.sylatec.android.aspirin.task.DrugLoadCallback;
import cn.sylatec.sso.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the keyword or barcode query of PregnantResultActivity: the drugs found become the
 * screen's selectedDrugs, and the first one's name and FDA grade are shown (a missing grade reads
 * as "N"). No drug, or a failure, shows a toast.
 */
class DrugQueryCallback extends DrugLoadCallback {

    private final PregnantResultActivity activity;

    DrugQueryCallback(PregnantResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(boolean isSuccess, Object result, String info) {
        if (!isSuccess) {
            AppUtil.showToast(activity, info);
            return;
        }
        List drugs = (List) result;
        if (drugs == null || drugs.isEmpty()) {
            AppUtil.showToast(activity, "未找到该药品的妊娠分级");
            return;
        }
        activity.selectedDrugs = new ArrayList(drugs);
        DrugInfo first = (DrugInfo) drugs.get(0);
        String grade = AppUtil.isEmpty(first.getGrade()) ? "N" : first.getGrade();
        activity.levelView.setText(grade + "级");
        activity.gradeView.setText(activity.getEvidenceText(grade));
        activity.descView.setText(activity.getGradeLabel(grade));
        activity.nameView.setText(AppUtil.isEmpty(first.getDrugName()) ? first.getGenericName() : first.getDrugName());
    }
}
