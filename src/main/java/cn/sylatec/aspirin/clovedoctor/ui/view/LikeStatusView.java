/*
 * Callback contract that hands a screen a list of like-status beans to show; extends ToastView.
 */
package cn.sylatec.aspirin.clovedoctor.ui.view;

import cn.sylatec.aspirin.bean.search.CommonLikeStatusBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

import java.util.ArrayList;

public interface LikeStatusView extends ToastView {
    void showLikeStatus(ArrayList<CommonLikeStatusBean> list);
}
