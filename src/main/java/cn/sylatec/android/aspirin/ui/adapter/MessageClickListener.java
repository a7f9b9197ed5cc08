package cn.sylatec.android.aspirin.ui.adapter;

/** The "load more" row at the end of the message list was tapped. */
public interface MessageClickListener {
    void onLoadMoreClick();
}
