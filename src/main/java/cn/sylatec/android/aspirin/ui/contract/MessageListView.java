/*
 * Callback contract for a message screen that receives two separate lists, TinyBean items and
 * MessageBean items, the latter with a cleared flag, plus ToastView methods.
 */
package cn.sylatec.android.aspirin.ui.contract;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.MessageBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface MessageListView extends ToastView {

  void showTinyList(CommonItemArray<TinyBean> data);

  void showMessageList(boolean cleared, CommonItemArray<MessageBean> data);
}
