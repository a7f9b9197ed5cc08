/*
 * Each of its ten overrides of TalkingStateListener has an empty body, so passing it where a
 * listener is needed makes state changes, timer text, doctor info and finish events reach nothing.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.service;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;

public class EmptyServiceCallback extends TalkingStateListener {

    @Override
    public void onStateChanged(TalkingInfo state) {
    }

    @Override
    public void setDoctorName(String content) {

    }

    @Override
    public void setRemainTime(String content) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onPlayModeChanged(int mode) {

    }

    @Override
    public void setVolumeTip(String tip) {

    }

    @Override
    public void onWaitTimeout() {

    }

    @Override
    public void onNoDoctor() {

    }

    @Override
    public void onDoctorInfo(DoctorFullBean doctor) {

    }

    @Override
    public void setQuestionId(int questionId) {

    }
}
