package cn.sylatec.android.aspirin.ui.activity.personinfo;

import cn.sylatec.android.aspirin.bean.personinfo.PersonMessage;

/** The message centre as its presenter reports to it: one page of messages, or why none came. */
public interface MessageView {
    void onLoadStarted(String... params);

    void onLoadFailed(String reason);

    void onLoadResult(String result);

    void dismissProgress();

    void showProgress();

    void onMessageLoaded(PersonMessage message);
}
