/*
 * Evaluation list tap listener that opens HealthEvaluationDetailActivity through the activity's
 * openActivity, with the tapped item attached to the Intent.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.healthevaluation.HealthEvaluationItem;
import cn.sylatec.android.aspirin.ui.adapter.HealthEvaluationItemListener;

/**
 * A tapped evaluation opens its page, handed over as the "item" extra.
 */
class HealthEvaluationItemClickListener implements HealthEvaluationItemListener {

    private final HealthEvaluationActivity activity;

    HealthEvaluationItemClickListener(HealthEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(HealthEvaluationItem item) {
        Intent intent = new Intent(activity, HealthEvaluationDetailActivity.class);
        // The item travels as an Intent extra, so HealthEvaluationItem must be Serializable or
        // Parcelable.
        intent.putExtra("item", item);
        activity.openActivity(intent);
    }
}
