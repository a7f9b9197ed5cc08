/*
 * Callbacks for a message list: a bean paired with a from string, and successful hide or status
 * updates for one or more message ids passed as varargs.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.MessageBean;

public interface MyMessageView extends BaseView{

    void getMessageListSuccess(String from, MessageBean bean);
    void hideMessageSuccess(String ... messageId);
    void updateMessageStatusSuccess(String ... messageId);
}
