package cn.sylatec.android.aspirin.ui.view.v6;

import cn.sylatec.android.aspirin.bean.v6.CommonBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDetailList;

/**
 * View contract, extending the ui.view BaseView, that receives a QuestionDetailList to display; Q
 * is bounded by CommonBean.
 */
public interface QuestionDetailListView <Q extends CommonBean>extends cn.sylatec.android.aspirin.ui.view.BaseView {
    public void showFeedFreeDetailList(QuestionDetailList questionDetailList);

}
