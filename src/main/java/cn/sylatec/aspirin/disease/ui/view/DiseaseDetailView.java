/*
 * Contract for a disease detail screen: it receives the loaded detail list and, through ToastView,
 * shows short messages.
 */
package cn.sylatec.aspirin.disease.ui.view;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.disease.DiseaseDetailBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

/**
 * @description 疾病详情的View接口
 */
public interface DiseaseDetailView extends ToastView {

    void showDiseaseDetail(CommonItemArray<DiseaseDetailBean> data);
}
