/*
 * Full-screen page that asks the user to bind a phone number, reusing the force-login layout ids
 * with its own title and button text. The go button navigates to the bind-phone route, the later
 * button finishes the host activity, and a BindPhoneEvent received while the fragment is started
 * finishes it too. An optional content argument replaces the body text.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.event.BindPhoneEvent;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.supportmvp.anim.DefaultSupportAnim;

@AConfig(
        supportAnimation = DefaultSupportAnim.NoAnim.class,
        isTranslucentActivity = true,
        notEnableSwipeBack = true,
        showFullScreen = true,
        statusBarColor = "#4c219c8b",
        statusBarTextIsDark = true
)
public class SsoBindPhoneFragment extends Fragment {
    /**
     * Argument key for the body text, read in onCreateView when the caller supplies it.
     */
    private static String CONTENT_KEY = "content";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View bindPhoneView = inflater.inflate(R.layout.sso_bind_phone_fragment, container, false);

        LinearLayout goBtn = bindPhoneView.findViewById(R.id.sso_ll_force_go_btn);
        TextView tvLaterBtn = bindPhoneView.findViewById(R.id.sso_tv_force_later_btn);
        TextView tvOtherBtn = bindPhoneView.findViewById(R.id.sso_tv_force_other_btn);
        TextView tvContent = bindPhoneView.findViewById(R.id.sso_tv_force_content);
        ImageView ivGoBtnIcon = bindPhoneView.findViewById(R.id.sso_iv_force_go_btn_icon);
        TextView tvGoBtnText = bindPhoneView.findViewById(R.id.sso_tv_force_go_btn_text);
        TextView tvTitle = bindPhoneView.findViewById(R.id.sso_tv_force_title);

        // Navigation only opens the bind screen; this page stays until a BindPhoneEvent arrives or
        // the later button closes it.
        goBtn.setOnClickListener(v -> {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/bind_phone").navigation();
        });

        tvLaterBtn.setOnClickListener(v -> {
            closePage();
        });

        // The alternate button and, below, the go icon are hidden, leaving only the go and later
        // buttons.
        tvOtherBtn.setVisibility(View.GONE);

        tvGoBtnText.setText("立即绑定");
        tvLaterBtn.setText(R.string.sso_cancel);
        tvTitle.setText("绑定手机号");
        ivGoBtnIcon.setVisibility(View.GONE);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String content = arguments.getString(CONTENT_KEY);
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
        }

        return bindPhoneView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // register(this) runs only when isRegistered(this) is false, and onStop makes the opposite check, so the two
        // calls stay paired across start and stop cycles.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Finishes the whole host activity, not just this fragment, and does nothing once the fragment
     * is detached and getActivity() returns null.
     */
    private void closePage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Not sticky, so only events posted between onStart and onStop are received; an event posted
     * while the fragment is stopped is missed.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(BindPhoneEvent event) {
        closePage();
    }
}
