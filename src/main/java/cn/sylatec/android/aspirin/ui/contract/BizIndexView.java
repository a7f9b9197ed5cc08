/*
 * Callback contract for a screen that receives a CommonItemArray of BizIndexBean items, extending
 * DsfView.
 */
package cn.sylatec.android.aspirin.ui.contract;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.BizIndexBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface BizIndexView extends DsfView {

  void showBizIndex(CommonItemArray<BizIndexBean> data);
}
