/*
 * Callbacks for a subscription and message screen. It receives a page of subscribed content, the
 * message count with an optional new message, the results of subscribing to and unsubscribing from
 * tags, and the recommended tags. Only subTagSuccess also carries a position.
 */
package cn.sylatec.android.aspirin.ui.view;

import android.support.annotation.Nullable;

import cn.sylatec.android.aspirin.bean.MessageBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SimpleTagBean;
import cn.sylatec.android.aspirin.bean.SubscribeContentBean;

import java.util.List;

public interface MessageView extends BaseView {

    void getSubContentListSuccess(PageBean<SubscribeContentBean.ItemsEntity> bean);

    void showMessageCount(int count, @Nullable MessageBean.ItemsEntity newMessage);

    void subTagSuccess(boolean bean, int position);

    void unSubTagSuccess(boolean bean);

    void getRecommendTagListSuccess(List<SimpleTagBean> bean);

}
