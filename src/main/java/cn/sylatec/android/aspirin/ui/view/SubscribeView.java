/*
 * Contract through which subscribed tag data, load errors and the outcome of deleting a
 * subscription are reported to the screen showing them.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.SubscribeTagBean;

public interface SubscribeView extends BaseView {

    void showSubscribeList(SubscribeTagBean subscribeTagBean);

    void showSubscribeError(String msg);

    void deleteSubscribeSuccess();

    void deleteSubscribeFail();

    @Override
    void showToastMessage(String msg);

}
