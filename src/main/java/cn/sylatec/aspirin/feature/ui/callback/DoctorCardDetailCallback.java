/*
 * Receives a loaded DoctorCardDetailForUserBean; it declares no error or toast method.
 */
package cn.sylatec.aspirin.feature.ui.callback;

import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;

public interface DoctorCardDetailCallback {
    void onDoctorCardDetailLoaded(DoctorCardDetailForUserBean doctorCardDetailForUserBean);
}
