/*
 * Callback contract that hands a video screen its detail object and a hide-progress request.
 */
package cn.sylatec.aspirin.article.ui.callback;

import cn.sylatec.aspirin.bean.articlebean.VideoDetailBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface VideoDetailView extends ToastView {

    void showVideoDetail(VideoDetailBean video);

    void hideProgress();

}
