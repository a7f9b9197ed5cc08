package cn.sylatec.android.aspirin.ui.view.v6;

import cn.sylatec.android.aspirin.bean.v6.FeedFreeLimitQuestion;
import cn.sylatec.android.aspirin.ui.view.BaseView;

/**
 * FEED资讯
 */
public interface FeedIndexFreeView extends BaseView {
    //显示FEED数据
    public void showFeedIndex(FeedFreeLimitQuestion question);
}
