package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.bean.personinfo.PersonMessageItem;

/** A message row was tapped. */
public interface MessageItemListener {
    void onMessageClick(int position, PersonMessageItem item);
}
