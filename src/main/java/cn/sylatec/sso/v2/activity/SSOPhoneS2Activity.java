/*
 * Hosts the second step of the registration, password reset and profile completion flows, picked
 * by the "from" extra (0, 1 or 2) the same way as step one. Each starter writes the extras its
 * flow needs: registration gets a phone and phoneLongCode, password reset gets a username and
 * phone, and completion adds a temporary token. onCreate sets the matching title and places the
 * fragment built from those extras into android.R.id.content. This happens only on a fresh start,
 * so recreation relies on the restored fragment.
 */
package cn.sylatec.sso.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.fragment.PhoneS2BaseFragment;
import cn.sylatec.sso.v2.fragment.PhoneS2CompleteFragment;
import cn.sylatec.sso.v2.fragment.PhoneS2PwdFragment;
import cn.sylatec.sso.v2.fragment.PhoneS2RegFragment;

/**
 * 注册、重置密码、完善信息 第二步ACTIVITY
 */
public class SSOPhoneS2Activity extends SSOBaseActivity {

    /**
     * Uses code 1. The username and phone are passed on unchanged to PhoneS2PwdFragment.
     */
    public static void startPwd(Context context, String username, String phone) {
        Intent starter = new Intent(context, SSOPhoneS2Activity.class);
        starter.putExtra("from", 1);
        starter.putExtra("username", username);
        starter.putExtra("phone", phone);
        context.startActivity(starter);
    }

    /**
     * Uses code 2. It carries the same username and phone as password reset, plus the token for
     * the completion request.
     */
    public static void startComplete(Context context, String username, String phone,
            String tempToken) {
        Intent starter = new Intent(context, SSOPhoneS2Activity.class);
        starter.putExtra("from", 2);
        starter.putExtra("username", username);
        starter.putExtra("phone", phone);
        starter.putExtra("tempToken", tempToken);
        context.startActivity(starter);
    }

    /**
     * Uses code 0. No username is written, so the registration fragment gets only the phone and
     * phoneLongCode.
     */
    public static void startReg(Context context, String phone, String phoneLongCode) {
        Intent starter = new Intent(context, SSOPhoneS2Activity.class);
        starter.putExtra("from", 0);
        starter.putExtra("phone", phone);
        starter.putExtra("phoneLongCode", phoneLongCode);
        context.startActivity(starter);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the screen falls back to registration (0).
        int from = getIntent().getIntExtra("from", 0);
        initToolBar(from);
        FragmentManager fm = getSupportFragmentManager();
        // Skipping this on recreation stops a second fragment being placed over the restored one.
        if (savedInstanceState == null) {
            fm.beginTransaction()
                    .replace(android.R.id.content, getFragment(from))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * This mirrors step one. It sets both the toolbar view and the activity title, because the
     * base class copied the title before it was known.
     */
    private void initToolBar(int from) {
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

    private Fragment getFragment(int from) {
        // Phone and username are read for every flow. On the registration path the username is
        // null, because startReg never writes it.
        String phone = getIntent().getStringExtra("phone");
        String username = getIntent().getStringExtra("username");
        // Each branch yields a PhoneS2BaseFragment subclass. An unknown code leaves this null.
        PhoneS2BaseFragment fragment = null;
        switch (from) {
            case 0:
                String phoneLongCode = getIntent().getStringExtra("phoneLongCode");
                // The argument order is phone first, then phoneLongCode. The other two factories
                // take the username first.
                fragment = PhoneS2RegFragment.newInstance(phone, phoneLongCode);
                break;
            case 1:
                fragment = PhoneS2PwdFragment.newInstance(username, phone);
                break;
            case 2:
                String tempToken = getIntent().getStringExtra("tempToken");
                fragment = PhoneS2CompleteFragment.newInstance(username, phone, tempToken);
                break;
        }
        return fragment;
    }

}
