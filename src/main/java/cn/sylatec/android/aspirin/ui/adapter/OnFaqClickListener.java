package cn.sylatec.android.aspirin.ui.adapter;

/** The vaccine screen's name for a {@link FaqClickListener}. */
public interface OnFaqClickListener extends FaqClickListener {
}
