/*
 * Reads the two doctor card beans out of a PayFragment's argument bundle, returning null when the
 * fragment, its arguments or the entry is absent; the factories in this package call these helpers
 * to supply the presenter.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.pay;

import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;

public abstract class DoctorCardArgs {

    static DoctorCardDetailForUserBean getDetailForUser(PayFragment fragment) {
        DoctorCardDetailForUserBean bean = null;

        if (fragment != null && fragment.getArguments() != null) {
            bean = fragment.getArguments().getParcelable("EXTRA_BEAN_DOCTOR_CARD_DETAIL_FOR_USER");
        }

        return bean;
    }

    static DoctorCardDetailBean getDetail(PayFragment fragment) {
        DoctorCardDetailBean bean = null;

        if (fragment != null && fragment.getArguments() != null) {
            bean = fragment.getArguments().getParcelable("EXTRA_BEAN_DOCTOR_CARD_DETAIL");
        }

        return bean;
    }
}
