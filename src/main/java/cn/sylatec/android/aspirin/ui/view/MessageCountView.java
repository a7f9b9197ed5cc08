/*
 * Callback that gives the message count together with a message entity; itemsEntity may be null.
 */
package cn.sylatec.android.aspirin.ui.view;

import android.support.annotation.Nullable;

import cn.sylatec.android.aspirin.bean.MessageBean;

public interface MessageCountView extends BaseView{

    void showMessageCount(int count, @Nullable MessageBean.ItemsEntity itemsEntity);
}
