/*
 * Callbacks that deliver a list of warning info beans, or an error with no details.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.aspirin.bean.clovedoctor.WarningInfoBean;

import java.util.ArrayList;

public interface DrugWarningInfoView extends BaseView{

    void showWarningInfo(ArrayList<WarningInfoBean> warningInfoBeanList);

    void showError();
}
