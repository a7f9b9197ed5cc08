package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import android.view.View;

import cn.sylatec.android.aspirin.common.utils.SPUtils;

/**
 * Click on a tip row: the tip bar closes and the presenter goes on to the next step kept in the
 * row's tag. The "智能查询" tip's "new" badge is cleared once it is used.
 */
class TipClickListener implements View.OnClickListener {

    private final NewDrugAdvisoryActivity activity;

    TipClickListener(NewDrugAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SPUtils.put(activity, "key_drug_advisory_message", false);
        activity.mMsgLayout.setVisibility(View.GONE);
        activity.presenter.nextStep(v.getTag());
    }
}
