package cn.sylatec.android.aspirin.ui.adapter;

/** Told about the buttons of a comment row: share, like, and send (a reply's text). */
public interface CommentActionListener {
    void onClickShare(int position);

    void onClickNice(int position);

    void onClickSend(int position, String content);
}
