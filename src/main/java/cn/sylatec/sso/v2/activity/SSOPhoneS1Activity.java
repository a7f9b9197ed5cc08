/*
 * Hosts the first step of three phone flows, chosen by the int extra "from": 0 is registration, 1
 * is password reset and 2 is profile completion. Each static starter writes its code, and profile
 * completion also passes a temporary token. onCreate uses the code to set the title and to place
 * the matching fragment into android.R.id.content. On every create, a captcha check runs for the
 * step-one registration API path.
 */
package cn.sylatec.sso.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.fragment.PhoneS1CompleteFragment;
import cn.sylatec.sso.v2.fragment.PhoneS1PwdFragment;
import cn.sylatec.sso.v2.fragment.PhoneS1RegFragment;
import cn.sylatec.sso.v2.http.DxyUserManager;

/**
 * 注册、重置密码、完善信息 第一步ACTIVITY
 */
public class SSOPhoneS1Activity extends SSOBaseActivity {

    public static void startReg(Context context) {
        Intent starter = new Intent(context, SSOPhoneS1Activity.class);
        starter.putExtra("from", 0);
        context.startActivity(starter);
    }

    public static void startPwd(Context context) {
        Intent starter = new Intent(context, SSOPhoneS1Activity.class);
        starter.putExtra("from", 1);
        context.startActivity(starter);
    }

    public static void startComplete(Context context, String tempToken) {
        Intent starter = new Intent(context, SSOPhoneS1Activity.class);
        starter.putExtra("from", 2);
        starter.putExtra("tempToken", tempToken);
        context.startActivity(starter);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, so this screen falls back to the registration flow.
        int from = getIntent().getIntExtra("from", 0);
        initToolbar(from);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            switchFragment(from);
        }
        // This runs on every onCreate, including recreation after a configuration change.
        DxyUserManager.captchaCheck(this, "/api/reg2/phone/s1");
    }

    private void switchFragment(int from) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .replace(android.R.id.content, getFragment(from))
                .commitAllowingStateLoss();
    }

    /**
     * Both the toolbar view and the activity title are set. The base class already filled the
     * toolbar view from the old title, so setting only the title would leave the view stale.
     */
    private void initToolbar(int from) {
        switch (from) {
            case 0:
                getToolbarTitle().setText(R.string.sso_register_title);
                setTitle(R.string.sso_register_title);
                break;
            case 1:
                getToolbarTitle().setText(R.string.sso_title_reset_pwd);
                setTitle(R.string.sso_title_reset_pwd);
                break;
            case 2:
                getToolbarTitle().setText(R.string.sso_title_complete_phone);
                setTitle(R.string.sso_title_complete_phone);
                break;
        }
    }

    /**
     * Any code other than 0, 1 or 2 gives back null.
     */
    private Fragment getFragment(int from) {
        Fragment fragment = null;
        switch (from) {
            case 0:
                fragment = PhoneS1RegFragment.newInstance();
                break;
            case 1:
                fragment = PhoneS1PwdFragment.newInstance();
                break;
            case 2:
                // The token is read only here, because only the completion flow carries it.
                String tempToken = getIntent().getStringExtra("tempToken");
                fragment = PhoneS1CompleteFragment.newInstance(tempToken);
                break;
        }
        return fragment;
    }

}
