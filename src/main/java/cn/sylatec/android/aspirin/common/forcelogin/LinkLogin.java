/*
 * Shows an SSOLinkWechatLoginFragment with the given message and callback through the activity's
 * support FragmentManager. Each linkLogin call builds a new fragment, and only the latest one is
 * kept in the field.
 */
package cn.sylatec.android.aspirin.common.forcelogin;

import android.support.v7.app.AppCompatActivity;

import cn.sylatec.android.aspirin.ui.fragment.SSOLinkWechatLoginFragment;

public class LinkLogin {

    private AppCompatActivity mContext;
    private SSOLinkWechatLoginFragment ssoLinkWechatLoginFragment;

    public LinkLogin(AppCompatActivity context) {
        this.mContext = context;
    }

    public void linkLogin(String content, SSOLinkWechatLoginFragment.LinkCallback linkCallback) {
        // The second argument is always false here.
        ssoLinkWechatLoginFragment = SSOLinkWechatLoginFragment.newInstance(content, false);
        ssoLinkWechatLoginFragment.setLinkCallback(linkCallback);
        ssoLinkWechatLoginFragment.show(mContext.getSupportFragmentManager(), "LinkLogin");
    }
}
