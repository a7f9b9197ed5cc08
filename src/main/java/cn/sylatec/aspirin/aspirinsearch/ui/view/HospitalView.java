/*
 * Callback that receives hospital data together with an isMineHospital flag.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.view;

import cn.sylatec.aspirin.bean.search.HospitalMessageBean;

public interface HospitalView {

    void onHospitalLoaded(boolean isMineHospital, HospitalMessageBean data);


}
