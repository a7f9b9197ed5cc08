/*
 * Adapts ForceLogin's five-method listener to a two-method LoginCallbackListener for the
 * unmatched-scene case, and opens a linking dialog through LinkLogin. Both a successful login and
 * the no-dialog path end in loginSuccess. Failure and cancel both end in loginFail, told apart by
 * its flag.
 */
package cn.sylatec.android.aspirin.common.forcelogin;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.ui.fragment.SSOLinkWechatLoginFragment;

public class ForceLoginUtil {

    public static void ForceLogin(Activity activity, String warnMessage, LoginCallbackListener mDismissLoading) {
        ForceLogin.ForceLogin(activity, warnMessage, new ForceLogin.CallbackListener() {

            @Override
            public void loginSuccess() {
                // A successful login continues exactly like not needing one.
                next();
            }

            @Override
            public void loginFail() {
                mDismissLoading.loginFail(false);
            }

            @Override
            public void loginCancel(boolean isJump) {
                // Cancel reports loginFail(true) and discards isJump, while a genuine failure
                // reports false.
                mDismissLoading.loginFail(true);
            }

            @Override
            public boolean checkResult() {
                // The dialog appears only when SSOUtil reports no login; a logged-in user goes to
                // next() and then loginSuccess.
                return !SSOUtil.isLogin(activity);
            }

            @Override
            public void next() {
                mDismissLoading.loginSuccess();
            }
        });

    }


    public static void ForceLink(AppCompatActivity activity, String warnMessage, SSOLinkWechatLoginFragment.LinkCallback linkCallback) {
        LinkLogin linkLogin = new LinkLogin(activity);
        linkLogin.linkLogin(warnMessage, linkCallback);
    }

    public interface LoginCallbackListener {

        void loginSuccess();

        void loginFail(boolean isJump);

    }
}
