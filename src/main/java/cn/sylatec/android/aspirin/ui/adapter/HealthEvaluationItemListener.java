package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.healthevaluation.HealthEvaluationItem;

/** A tap on a health evaluation of the list (HealthEvaluationAdapter). */
public interface HealthEvaluationItemListener {
    void onItemClick(HealthEvaluationItem item);
}
