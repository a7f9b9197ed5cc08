/*
 * Backs the subscription message screen: it counts new messages, pages through subscribed content,
 * and loads, subscribes and unsubscribes tags. Each of these is one mApi call whose result goes to
 * the MessageView read at call time. Request arguments are passed through as positional strings
 * without checks. Failed content and tag calls show the server message as a toast, while a failed
 * count call is ignored.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.MessageBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.RecommendTagItemBean;
import cn.sylatec.android.aspirin.bean.SimpleTagBean;
import cn.sylatec.android.aspirin.bean.SubscribeContentBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.MessageView;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends LegacyBasePresenter<MessageView> {

    int requestPosition = 0;

    List<RecommendTagItemBean> recommendTagItemBeanList = new ArrayList<RecommendTagItemBean>();

    public MessagePresenter(Context context, MessageView messageView, Object t) {
        super(context, t);
        setViewer(messageView);
    }


    /**
     * 获取订阅新消息
     */
    public void getMessageCount() {

        final MessageView messageView = getViewer();
        mApi.selectMessageCount(new ResponseListener<MessageBean>() {
            @Override
            public void success(MessageBean response) {
                if (response != null) {
                    List<MessageBean.ItemsEntity> itemsEntityList = response.getItems();
                    if (itemsEntityList != null && itemsEntityList.size() > 0) {
                        int count = response.getTotal_items();
                        //当前登陆帐号对应的上次提示的消息个数
                        int localCount = AppConfig.getMessagePersonCount(mContext, SSOUtil.getUserName(mContext));
                        //首次插入当前登陆帐号对应的消息数
                        if (count != 0 && localCount < count) {
                            // The stored count is written only when nothing was stored yet, so
                            // later calls measure against that first value. Example: stored 0 and
                            // total 4 shows 4 and stores 4; a later total of 6 shows 2, and the
                            // stored value stays 4.
                            if (localCount == 0) {
                                AppConfig.setMessagePersonCount(mContext, SSOUtil.getUserName(mContext), count);
                            }
                            // The per-user show flag is set on every call where the total exceeds
                            // the stored count.
                            AppConfig.setShowMessage(mContext, SSOUtil.getUserName(mContext), true);
                            messageView.showMessageCount(count - localCount, itemsEntityList.get(0));

                        } else {
                            messageView.showMessageCount(0, itemsEntityList.get(0));
                        }
                    } else {
                        messageView.showMessageCount(0, null);
                    }
                } else {
                    messageView.showMessageCount(0, null);
                }
            }

            @Override
            public void fail(String message) {
            }
        });
    }

    /**
     * params must hold at least one element, and the first must parse as an int, or
     * Integer.valueOf throws before the request is sent.
     */
    public void getSubContentList(final String... params) {
        final MessageView messageView = getViewer();
        if (Integer.valueOf(params[0]) <= 1) {
        }
        mApi.selectSubContentList(new ResponseListener<SubscribeContentBean>() {
            @Override
            public void success(SubscribeContentBean response) {
                if (Integer.valueOf(params[0]) <= 1) {
                }

                if (response != null) {
                    // Repacks the server page into a PageBean with its page index, total item
                    // count and items; the cast needs getItems to return an ArrayList at runtime.
                    PageBean<SubscribeContentBean.ItemsEntity> pageBean = new PageBean<>();
                    pageBean.setPageIndex(response.getPage_index());
                    pageBean.setTotalRecords(response.getTotal_items());
                    pageBean.setPageDatas((ArrayList<SubscribeContentBean.ItemsEntity>) response.getItems());
                    messageView.getSubContentListSuccess(pageBean);
                } else {
                    // A null response is passed on as null through the same success method.
                    messageView.getSubContentListSuccess(null);
                }
            }

            @Override
            public void fail(String message) {
                messageView.showToastMessage(message);
            }
        }, params);
    }

    public void getRecommendSubTagList(final String... params) {
        final MessageView messageView = getViewer();
        mApi.selectRecommendSubTagList(new ResponseListener<List<SimpleTagBean>>() {
            @Override
            public void success(List<SimpleTagBean> response) {
                // A null or empty tag list leaves the view untouched, so the view only ever
                // receives a non-empty list.
                if (response != null && response.size() > 0) {
                    messageView.getRecommendTagListSuccess(response);
                }
            }

            @Override
            public void fail(String message) {
                messageView.showToastMessage(message);

            }
        }, params);
    }


    public void subTag(final String... params) {
        final MessageView messageView = getViewer();
        mApi.updateSubTag(new ResponseListener<Integer>() {
            @Override
            public void success(Integer response) {
                // true is passed on every success, together with the integer the server returned.
                messageView.subTagSuccess(true, response);
            }

            @Override
            public void fail(String message) {
                messageView.showToastMessage(message);
            }
        }, params);
    }

    public void unSubTag(final String... params) {
        final MessageView messageView = getViewer();
        mApi.updateUnSubTag(new ResponseListener<Boolean>() {
            @Override
            public void success(Boolean response) {
                // The server's Boolean is handed over as it is, so the view decides what false or
                // null means.
                messageView.unSubTagSuccess(response);
            }

            @Override
            public void fail(String message) {
                messageView.showToastMessage(message);
            }
        }, params);
    }

}
