/*
 * Saves a nickname through UserService.patchAccountInfo and reports the outcome to the attached
 * view.
 */
package cn.sylatec.android.aspirin.nickname;

import android.content.Context;

import cn.sylatec.android.aspirin.api.UserService;
import cn.sylatec.android.aspirin.base.AspirinBasePresenter;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorEmpty;
import cn.sylatec.android.aspirin.dsm.base.mvp.DsmBaseView;
import cn.sylatec.aspirin.bean.common.TinyBean;

public class NickNamePresenter extends AspirinBasePresenter<NickNameContract.View2> implements NickNameContract.Presenter {

    public NickNamePresenter(Context context, UserService userService) {
        super(context, userService);
    }

    /**
     * Routes through attachView so both entry points end in the base class's takeView.
     */
    @Override
    public void takeView(NickNameContract.View2 view) {
        attachView(view);
    }

    public void attachView(NickNameContract.View2 view) {
        super.takeView(view);
    }

    /**
     * Passes null as the first argument and the name as the second. The request's outcome arrives
     * in the subscriber below.
     */
    @Override
    public void saveNickName(final String nickName) {
        ((UserService) service)
                .patchAccountInfo(null, nickName)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorEmpty<TinyBean>() {
                    @Override
                    public void onSuccess(TinyBean object) {
                        // Reports the nickName captured from saveNickName. The returned TinyBean's
                        // content is not used.
                        handleSaved((TinyBean)object);
                    }

                    // Both the empty and the unknown fault paths show the message the subscriber
                    // receives, unchanged.
                    @Override
                    public void onEmptyFault(int code, String message, Throwable e) {
                        ((NickNameContract.View2) mView).showEditError(message);
                    }

                    @Override
                    public void onUnknownFault(int code, String message, Throwable e) {
                        ((NickNameContract.View2) mView).showEditError(message);
                    }

                    public void handleSaved(TinyBean data) {
                        ((NickNameContract.View2) mView).showEditSuccess(nickName);
                    }
                });
    }
}
