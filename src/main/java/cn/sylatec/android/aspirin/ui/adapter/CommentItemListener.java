package cn.sylatec.android.aspirin.ui.adapter;

/** Told when a comment row (or its "more comments" row) of a {@link CommentAdapter} is tapped. */
public interface CommentItemListener {
    void onClick(int position, boolean isMoreLayout);
}
