/*
 * Pairs the nickname screen's view and presenter. The presenter saves a name, and the view is told
 * of success or failure.
 */
package cn.sylatec.android.aspirin.nickname;

import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public class NickNameContract {

    interface View2 extends DsfView<Presenter> {
        /**
         * Receives the saved name, which the view passes on as its result.
         */
        void showEditSuccess(String nickName);
        void showEditError(String message);
    }

    interface Presenter extends DsfPresenter<View2> {
        void saveNickName(String nickName);
    }

}
