package cn.sylatec.android.aspirin.ui.activity.trueorfalse;

import android.os.Bundle;
import android.view.View;

import cn.sylatec.android.aspirin.api.model.DrugInfo;
import cn.sylatec.android.aspirin.task.DrugLoadCallback;
import cn.sylatec.android.util.ActivityNavigator;
import cn.sylatec.sso.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the authenticity query. No match: the drug is not on record. One match: its name, and
 * whether it is a known fake or a registered drug with its maker and approval number. Several
 * matches open TrueOrFalseResultListActivity with them ("drugSearch"), the query ("params") and a
 * tip line ("keywords").
 */
class ResultTaskCallback extends DrugLoadCallback {

    private final TrueOrFalseResultActivity activity;

    ResultTaskCallback(TrueOrFalseResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(boolean isSuccess, Object result, String info) {
        if (!isSuccess) {
            activity.subtitleView.setText(info);
            return;
        }
        activity.resultItems = new ArrayList((List) result);
        activity.itemCount = activity.resultItems.size();
        if (activity.itemCount == 0) {
            activity.imageView.setVisibility(View.GONE);
            activity.subtitleView.setText("未查到该药品的批准信息，请谨慎购买");
        } else if (activity.itemCount == 1) {
            activity.drugResult = (DrugInfo) activity.resultItems.get(0);
            DrugInfo drug = activity.drugResult;
            activity.titleView.setText(AppUtil.isEmpty(drug.getDrugName()) ? drug.getGenericName() : drug.getDrugName());
            activity.imageView.setVisibility(View.VISIBLE);
            if (drug.isFake()) {
                activity.subtitleView.setText("该药品为已公布的假药，请勿购买");
            } else {
                activity.subtitleView.setText("已注册药品：" + drug.getCompany() + " " + drug.getApprovalNumber());
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("params", activity.params);
            bundle.putSerializable("drugSearch", activity.resultItems);
            bundle.putCharSequence("keywords", "共找到" + activity.itemCount + "个结果");
            ActivityNavigator.start(activity, TrueOrFalseResultListActivity.class, 2, bundle);
            activity.finish();
        }
    }
}
