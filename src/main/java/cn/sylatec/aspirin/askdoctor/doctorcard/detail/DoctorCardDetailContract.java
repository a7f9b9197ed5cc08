/*
 * Pairs a view that renders a loaded card detail with a presenter that loads it and sends a
 * follow-up request for a given doctor id. Each side is typed to the other through the DSF base
 * interfaces.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.detail;

import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface DoctorCardDetailContract {

    interface DoctorCardDetailView extends DsfView<DoctorCardDetailPresenter> {

        void showDetail(DoctorCardDetailBean detailBean);
    }

    interface DoctorCardDetailPresenter extends DsfPresenter<DoctorCardDetailView> {

        void loadDetail();

        void loadTinyBean(int doctorId);
    }
}
