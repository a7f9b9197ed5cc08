/*
 * Runs the single sign-on screens: it places a login or register fragment in R.id.sso_main_center,
 * asks for storage and then phone-state permission, and ends through setResultAndFinish. In WeChat
 * mode it subscribes to EventBus before sending the auth request, trades the returned code for a
 * token and open id, and asks the SSO service whether that WeChat account is bound. It then either
 * logs in and stores the user, or hands off to SSOWechatActivity and waits for its
 * SSOWechatLoginEvent. A failed call, an empty body or an unsuccessful flag at any step finishes
 * with 10000.
 */
package cn.sylatec.sso.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.sylatec.sso.doctor.R;
import cn.sylatec.sso.doctor.fragment.BaseFragment;
import cn.sylatec.sso.doctor.fragment.LoginFragment;
import cn.sylatec.sso.doctor.fragment.LoginPhoneFragment;
import cn.sylatec.sso.doctor.fragment.RegisterPhoneFragment;
import cn.sylatec.sso.doctor.utils.PermissionUtil;
import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.activity.SSOWechatActivity;
import cn.sylatec.sso.v2.event.SSOWechatLoginEvent;
import cn.sylatec.sso.v2.http.RetrofitUtils;
import cn.sylatec.sso.v2.http.SSOService;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.sso.v2.model.SSOWechatCheckBean;
import cn.sylatec.sso.v2.util.WechatUtil;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the SSO login and register fragments in R.id.sso_main_center; openType picks the first
 * one. Opened with "wechatLogin" (SSOForceLoginFragment), it asks WeChat to sign in and answers
 * 20000 once signed in, 10000 when it failed; a WeChat user without an account goes through
 * SSOWechatActivity (register or bind) first.
 */
public class SSODoctorActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    /**
     * 0 opens LoginFragment, 1 RegisterPhoneFragment, and 2 or any other value LoginPhoneFragment;
     * a missing extra counts as 0.
     */
    private int openType;

    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sso_activity_doctor);

        openType = this.getIntent().getIntExtra("openType",0);
        context = this;
        initToolbar();
        initFragment();
        checkPermissions();
        // Registering before the request goes out means the answer event can't arrive with no
        // subscriber; onDestroy unregisters.
        if (getIntent().getBooleanExtra("wechatLogin", false)) {
            EventBus.getDefault().register(this);
            WechatUtil.registerAppToWeixin(this);
            WechatUtil.sendReqToWeixin(this);
        }
    }

    /** WeChat's sign-in answer (from the app's WXEntryActivity): its code gives the token and open id. */
    @Subscribe
    public void onEvent(SendAuth.Resp resp) {
        // SsoHelper.login was given the WeChat app's id and secret.
        String secret = SsoCallback.getInstance(this).getClientId();
        // Trades the one-time resp.code for a token, sending the app id, the value read above and
        // the grant type "authorization_code".
        RetrofitUtils.createWechatService(this).accessToken(SSOManager.getInstance(this).mWeixinAppId, secret,
                resp.code, "authorization_code").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject token = response.body();
                // No body or no access_token ends the sign-in with 10000; openid is read only when
                // access_token is present.
                if (token == null || !token.has("access_token")) {
                    setResultAndFinish(10000);
                } else {
                    signInWithWechat(token.get("access_token").getAsString(), token.get("openid").getAsString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                setResultAndFinish(10000);
            }
        });
    }

    /** A bound WeChat account signs in; an unbound one is offered register or bind. */
    private void signInWithWechat(final String accessToken, final String openId) {
        // The same app and device codes go to both the bind check and the login call.
        final String ac = DXYBaseSDK.getAppCode(this);
        final String mc = DXYBaseSDK.getDeviceCode(this);
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("openId", openId);
        final SSOService service = RetrofitUtils.createSSOService(this, params, null);
        service.checkWechatBindDXY(accessToken, openId, ac, mc).enqueue(new Callback<SSOWechatCheckBean>() {
            @Override
            public void onResponse(Call<SSOWechatCheckBean> call, Response<SSOWechatCheckBean> response) {
                SSOWechatCheckBean check = response.body();
                if (check == null || !check.success) {
                    setResultAndFinish(10000);
                } else if (!check.bind) {
                    // In this branch the activity does not finish; it stays open until
                    // SSOWechatLoginEvent arrives.
                    SSOWechatActivity.start(context, accessToken, openId);
                } else {
                    // Reuses the service instance built for the bind check.
                    service.wechatLoginOrReg(accessToken, openId, ac, mc).enqueue(new Callback<SSOUserBean>() {
                        @Override
                        public void onResponse(Call<SSOUserBean> call, Response<SSOUserBean> response) {
                            SSOUserBean user = response.body();
                            if (user != null && user.success) {
                                // The user is stored only on success, and the result code follows
                                // the same test: 20000 with a user, 10000 otherwise.
                                SSOManager.getInstance(context).setUserInfo(user);
                            }
                            setResultAndFinish(user != null && user.success ? 20000 : 10000);
                        }

                        @Override
                        public void onFailure(Call<SSOUserBean> call, Throwable t) {
                            setResultAndFinish(10000);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<SSOWechatCheckBean> call, Throwable t) {
                setResultAndFinish(10000);
            }
        });
    }

    /** SSOWechatActivity signed the WeChat user in (registered or bound). */
    @Subscribe
    public void onEvent(SSOWechatLoginEvent event) {
        // Removing it from EventBus's sticky cache keeps a later subscriber from receiving the
        // same login again.
        EventBus.getDefault().removeStickyEvent(event);
        setResultAndFinish(20000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Storage is asked first with request code 1; phone state is asked here only when storage is
     * already granted, and otherwise from onRequestPermissionsResult once storage is granted.
     */
    private void checkPermissions() {
        // 动态申请权限
        if (!PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } else if (!PermissionUtil.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, 2);
        }
    }

    private void initToolbar() {
        toolbar = (Toolbar) this.findViewById(R.id.sso_main_toolbar);
        this.setToolbar(toolbar);
    }

    private void initFragment() {
        switch (openType){
            case 0:
                currentFragment = LoginFragment.newInstance(this.context);
                addFragment(currentFragment,"LoginFragment");
                break;
            case 1:
                currentFragment = RegisterPhoneFragment.newInstance(this.context);
                addFragment(currentFragment,"RegisterPhoneFragment");
                break;
            case 2:
            // Case 2 and default share one body and add under the tag "LoginFragment".
            default:
                currentFragment = LoginPhoneFragment.newInstance(this.context);
                addFragment(currentFragment,"LoginFragment");
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Adds on top instead of replacing, so earlier fragments stay in the container; each add goes
     * on the back stack, so Back removes it. commitAllowingStateLoss lets this run even after the
     * state was saved, at the cost of the change being lost if the activity is restored.
     */
    public void addFragment(BaseFragment f,String tag) {
        currentFragment = f;
        fragmentManager.beginTransaction().add(R.id.sso_main_center,currentFragment,tag).addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void replaceFragment(BaseFragment f,String tag) {

        // fragmentManager is null after onDestroy, so a late call does nothing.
        if(fragmentManager==null) return;
        currentFragment = f;
        fragmentManager.beginTransaction().replace(R.id.sso_main_center,currentFragment,tag).addToBackStack(tag)
                .commitAllowingStateLoss();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after destroy, which replaceFragment checks for.
        fragmentManager = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void replaceFragmentAnimated(Fragment fragment, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The slide animations (enter, exit, and the two for popping) apply only when a fragment
        // is already on the back stack, so the first one appears without sliding.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            ft.setCustomAnimations(R.anim.slide_enter, R.anim.slide_exit, R.anim.pop_slide_enter, R.anim.pop_slide_exit);
        }
        // Plain commit throws if called after the state was saved, unlike the add and replace
        // methods above.
        ft.replace(R.id.sso_main_center, fragment, tag).addToBackStack(tag).commit();
    }

    public boolean popFragment() {
        boolean isPop = false;
        // Pops entry 1 and everything above it, leaving only the first: with A, B and C stacked, B
        // and C go and true is returned; with one entry nothing happens and false is returned.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(1).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            isPop = true;
        }
        return isPop;
    }

    @Override
    public void setResultAndFinish(int result) {
        // Only the result code is set; no data Intent is returned.
        setResult(result);
        finish();
    }

    public int getOpenType(){
        return this.openType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result only to a visible fragment tagged "LoginFragment".
        LoginFragment fragment = (LoginFragment) fragmentManager.findFragmentByTag("LoginFragment");        // 将onActivityResult 传递给login fragment
        if ((fragment != null) && fragment.isVisible()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 1 is storage: when granted, phone state is asked next if still missing; when
        // denied, the storage rationale is shown. Code 2 only shows the phone rationale on denial,
        // and any other code goes to the superclass.
        if (requestCode == 1) {
            if (PermissionUtil.isAllGranted(grantResults)) {
                if (!PermissionUtil.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, 2);
                }
            } else {
                PermissionUtil.showPermissionRationale(this, R.string.permission_rationale_storage);
            }
        } else if (requestCode == 2) {
            if (!PermissionUtil.isAllGranted(grantResults)) {
                PermissionUtil.showPermissionRationale(this, R.string.permission_rationale_phone);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
