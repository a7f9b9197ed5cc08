package cn.sylatec.android.aspirin.ui.widget;

/**
 * Clicks of SendMessageView: its icon, its input field, and the send button with the typed text.
 */
public interface SendMessageClickListener {

    void onIconClick();

    void onEditClick();

    void onSendClick(String text);
}
