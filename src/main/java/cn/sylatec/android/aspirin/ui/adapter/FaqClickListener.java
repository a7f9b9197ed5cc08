package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.faq.Faq;

/** Told which question of a {@link FaqListAdapter} was tapped. */
public interface FaqClickListener {
    void onFaqClick(Faq faq);
}
