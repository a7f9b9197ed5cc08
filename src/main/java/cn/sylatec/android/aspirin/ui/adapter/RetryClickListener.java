package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;

/** Taps on a row of the dose reminder list (NewsSuccessListener). */
public interface RetryClickListener {
    void onItemClick(View view, Warn warn);
}
