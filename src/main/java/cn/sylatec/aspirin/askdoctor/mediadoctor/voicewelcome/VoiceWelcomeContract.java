/*
 * Pairs the voice welcome presenter with its view: the presenter is typed on View2, and the view's
 * single callback receives the question info, or null when loading fails.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voicewelcome;

import cn.sylatec.aspirin.bean.asknetbean.VoiceQuestionInfoBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface VoiceWelcomeContract {

  interface Presenter extends DsfPresenter<View2> {
  }

  interface View2 extends DsfView<Presenter> {

    void showQuestionInfo(VoiceQuestionInfoBean questionInfoBean);
  }
}
