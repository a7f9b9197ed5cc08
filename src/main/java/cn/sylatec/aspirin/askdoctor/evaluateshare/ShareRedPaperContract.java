/*
 * Pairs the share screen's presenter and view types. The view adds one callback,
 * showEvaluateResult, which the presenter calls on attach.
 */
package cn.sylatec.aspirin.askdoctor.evaluateshare;

import cn.sylatec.aspirin.bean.asknetbean.QuestionEvaluateResultBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface ShareRedPaperContract {
  interface Presenter extends DsfPresenter {

  }

  interface View2 extends DsfView<Presenter> {

    void showEvaluateResult(QuestionEvaluateResultBean bean);
  }
}
