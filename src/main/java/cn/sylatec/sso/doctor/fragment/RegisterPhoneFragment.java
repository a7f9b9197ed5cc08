/*
 * Shows a registration screen. Its button opens the phone registration steps, and its link goes
 * back to password login. The screen then waits for SSORegEvent on EventBus to finish. It listens
 * only between onStart and onStop. The subscription is sticky, so an event posted while this
 * fragment was stopped is delivered as soon as it registers again.
 */
package cn.sylatec.sso.doctor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.activity.SSOPhoneS1Activity;
import cn.sylatec.sso.v2.event.SSORegEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration by phone: starts the phone steps (SSOPhoneS1Activity); the last step signs the new
 * user in and posts SSORegEvent, which ends the login here.
 */
public class RegisterPhoneFragment extends BaseFragment {

    /**
     * Ignores the context and returns a new instance with no arguments.
     */
    public static RegisterPhoneFragment newInstance(Context context) {
        return new RegisterPhoneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = column();
        TextView title = new TextView(getContext());
        title.setText(R.string.sso_register_title);
        root.addView(title);
        Button start = new Button(getContext());
        start.setText(R.string.sso_btn_ok);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SSOPhoneS1Activity.startReg(getContext());
            }
        });
        root.addView(start);
        link(root, "已有账号，去登录").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(LoginFragment.newInstance(getContext()), "LoginFragment");
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart pairs with unregistering in onStop. EventBus throws if the same
        // subscriber registers twice without unregistering in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(SSORegEvent event) {
        // The sticky event is removed first so it is not delivered again at the next onStart,
        // which would call onLoggedIn a second time.
        EventBus.getDefault().removeStickyEvent(event);
        onLoggedIn();
    }
}
