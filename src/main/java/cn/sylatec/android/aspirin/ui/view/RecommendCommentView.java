/*
 * Callback that delivers recommended comments as a list. It does not extend BaseView.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.aspirin.bean.clovedoctor.RecommendCommentBean;

import java.util.List;

public interface RecommendCommentView {

    void getRecommendCommentSuccess(List<RecommendCommentBean> bean);
}
