/*
 * Fetches and deletes the user's subscribed tags through the API and reports each outcome to
 * SubscribeView. Each method captures the view at call time and reports to that view.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.SubscribeTagBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.SubscribeView;

public class SubscribePresenter extends LegacyBasePresenter<SubscribeView> {
    public SubscribePresenter(Context mContext, SubscribeView view, Object tag) {
        super(mContext, tag);
        setViewer(view);
    }


    /**
     * 获取用户订阅列表
     *
     */
    public void getSubscribeList() {
        final SubscribeView subscribeView = getViewer();
        mApi.selectSubscribeList(new ResponseListener<SubscribeTagBean>() {
            @Override
            public void success(SubscribeTagBean result) {
                if (result != null) {
                    subscribeView.showSubscribeList(result);
                } else {
                    // A null result on success is reported like a failure, through
                    // showSubscribeError, but with an empty message.
                    subscribeView.showSubscribeError("");
                }
            }

            @Override
            public void fail(String message) {
                subscribeView.showSubscribeError(message);
            }
        });
    }

    /**
     * 删除用户订阅列表
     *
     * @param ids 要删除的订阅id
     */
    public void deleteSubscribe(final String ids) {
        final SubscribeView subscribeView = getViewer();
        mApi.deleteSubscribe(new ResponseListener<Boolean>() {
            @Override
            public void success(Boolean result) {
                // False means the server answered but did not delete, so deleteSubscribeFail is
                // called. A request failure only shows its message as a toast and calls neither
                // deleteSubscribeSuccess nor deleteSubscribeFail.
                if (result) {
                    subscribeView.deleteSubscribeSuccess();
                } else {
                    subscribeView.deleteSubscribeFail();
                }
            }

            @Override
            public void fail(String message) {
                subscribeView.showToastMessage(message);
            }
        }, ids);
    }
}
