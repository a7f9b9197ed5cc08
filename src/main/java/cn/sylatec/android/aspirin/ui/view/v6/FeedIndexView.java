/*
 * View contract for a feed screen that receives one FeedIndexPic bean to display.
 */
package cn.sylatec.android.aspirin.ui.view.v6;

import cn.sylatec.android.aspirin.bean.v6.FeedIndexPic;
import cn.sylatec.android.aspirin.ui.view.BaseView;

public interface FeedIndexView extends BaseView {
    //显示FEED数据
    public void showFeedIndex(FeedIndexPic question);
}
