/*
 * Loads message lists and reply details from the FeedService singleton for the MessageListView
 * kept by the base presenter. Each call registers a raw Subscriber whose onNext casts the payload
 * to a CommonItemArray and passes it to a local handleResult. The two list loaders share one
 * rendering path, showMessageList, with errors, null and no-data results collapsed to null; the
 * two detail loaders differ in the reply id they send and in whether the result reaches the view.
 */
package cn.sylatec.android.aspirin.presenter.feature;

import android.content.Context;

import cn.sylatec.android.aspirin.api2.FeedService;
import cn.sylatec.android.aspirin.presenter.BasePresenter;
import cn.sylatec.android.aspirin.ui.contract.MessageListView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.MessageBean;
import cn.sylatec.aspirin.bean.common.TinyBean;

import rx.Subscriber;

public class MessagePresenter extends BasePresenter<MessageListView> {

    public MessagePresenter(Context context, MessageListView messageListView) {
        super(context, messageListView);
    }

    /**
     * 加载消息列表
     * @param isRefresh 是否下拉刷新
     * @param page 请求的页码
     */
    public void loadSystemMessages(final boolean isRefresh, int page) {
        // System messages come from loadMessages; loadReplyMessages below calls loadMessageList
        // but renders through the same showMessageList, so the view cannot tell the two sources
        // apart from the call alone.
        FeedService.getInstance().loadMessages(page, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<MessageBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                view.showMessageList(isRefresh, null);
            }

            public void handleResult(CommonItemArray<MessageBean> pMessageBeanCommonItemArray) {
                if (pMessageBeanCommonItemArray != null && pMessageBeanCommonItemArray.hasData()) {
                    view.showMessageList(isRefresh, pMessageBeanCommonItemArray);
                } else {
                    view.showMessageList(isRefresh, null);
                }

                return;
            }
        });

        return;
    }

    /**
     * 加载回复列表
     * @param isRefresh 是否下拉刷新
     * @param page 请求的页码
     */
    public void loadReplyMessages(final boolean isRefresh, int page) {
        FeedService.getInstance().loadMessageList(page, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<MessageBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                view.showMessageList(isRefresh, null);
            }

            public void handleResult(CommonItemArray<MessageBean> pMessageBeanCommonItemArray) {
                if (pMessageBeanCommonItemArray != null && pMessageBeanCommonItemArray.hasData()) {
                    view.showMessageList(isRefresh, pMessageBeanCommonItemArray);
                } else {
                    view.showMessageList(isRefresh, null);
                }

                return;
            }
        });

        return;
    }

    /**
     * 根据id 加载回复详情
     * @param objId 消息或回复id
     */
    public void loadTinyList(int objId) {
        // The reply id is passed as null and the result is discarded; only a failure is visible,
        // through the base presenter's showRequestError.
        FeedService.getInstance().loadTinyItems(objId, null, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<TinyBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                MessagePresenter.this.showRequestError();
            }

            public void handleResult(CommonItemArray<TinyBean> pCommonItemArray) {
                //don't do anything
            }
        });

        return;
    }

    public void loadTinyListById(int tinyId, int tinyReplyId) {
       // Here tinyReplyId is boxed and sent, and the payload goes to showTinyList with no null or
       // hasData check, so the view may receive null or an empty array.
       FeedService.getInstance().loadTinyItems(tinyId, tinyReplyId, new
               Subscriber() {

           @Override
           public void onNext(Object pT) {
               handleResult((CommonItemArray<TinyBean>) pT);
           }

           @Override
           public void onCompleted() {

           }

           @Override
           public void onError(Throwable pE) {
               // Errors go through the inherited showRequestError, qualified with
               // MessagePresenter.this because the call sits inside the anonymous Subscriber.
               MessagePresenter.this.showRequestError();
           }

           public void handleResult(CommonItemArray<TinyBean> pCommonItemArray) {
               view.showTinyList(pCommonItemArray);
           }
       });

       return;
    }
}
