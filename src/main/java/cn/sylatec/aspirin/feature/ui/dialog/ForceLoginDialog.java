/*
 * Dialog that asks the user to link a WeChat account, or, when WeChat is not installed, offers a
 * button that opens SSODoctorActivity instead. Tapping the go button sends a WeChat auth request.
 * The SendAuth.Resp comes back as a sticky EventBus event, and onEvent turns it into a binding
 * check through BindPresenter. The outcome reaches the host only through ForceLoginListener, whose
 * methods receive this fragment; the dialog does not dismiss itself after a bind. The context
 * field is set in onViewCreated and is read by the click handlers and onEvent, so all of them need
 * the view to have been created first.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.LocalUserInfoBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.mvp.presenter.BindPresenter;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
import cn.sylatec.sso.v2.util.WechatUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class ForceLoginDialog extends BaseDialogFragment {

    /**
     * Host activity, assigned in onViewCreated; null before that.
     */
    private Context context;

    TextView tvLaterBtn;
    TextView tvOtherBtn;
    TextView tvContent;
    ImageView ivGoBtnIcon;
    TextView tvGoBtnText;
    TextView tvTitle;
    LinearLayout llGoBtn;

    private ProgressDialog progressDialog;

    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    public static String KEY_CONTENT = "content";
    public static String KEY_IS_JUMP = "is_jump";

    /**
     * Receives the success or cancel outcome; while null, the outcome is dropped.
     */
    private ForceLoginListener listener;

    /**
     * One listener shared by the three buttons, dispatching on view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The go button only starts the WeChat auth flow; its result arrives later in onEvent,
            // not here.
            if (viewId == R.id.sso_ll_force_go_btn)
                bindWechat();
            else if (viewId == R.id.sso_tv_force_later_btn) {
                if (listener != null) {
                    listener.onLoginCancel(ForceLoginDialog.this);
                }
                // The listener is told about the cancel before dismissAllowingStateLoss() is called.
                dismissAllowingStateLoss();
            } else if (viewId == R.id.sso_tv_force_other_btn) {
                // This button is visible only when WeChat is missing; it opens the other login
                // screen and leaves this dialog showing.
                context.startActivity(new Intent(context, SSODoctorActivity.class));
            }
        }
    };

    /**
     * Content and isJump travel through the arguments Bundle, so they survive fragment recreation.
     */
    public static ForceLoginDialog newInstance(String content, boolean isJump) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        bundle.putBoolean(KEY_IS_JUMP, isJump);
        ForceLoginDialog dialog = new ForceLoginDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The listener is not stored in the arguments, so a recreated dialog has no listener until
     * this is called again.
     */
    public void setListener(ForceLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.sso_fragment_force_login, container, false);
        llGoBtn = dialogView.findViewById(R.id.sso_ll_force_go_btn);
        tvLaterBtn = dialogView.findViewById(R.id.sso_tv_force_later_btn);
        tvOtherBtn = dialogView.findViewById(R.id.sso_tv_force_other_btn);
        tvContent = dialogView.findViewById(R.id.sso_tv_force_content);
        ivGoBtnIcon = dialogView.findViewById(R.id.sso_iv_force_go_btn_icon);
        tvGoBtnText = dialogView.findViewById(R.id.sso_tv_force_go_btn_text);
        tvTitle = dialogView.findViewById(R.id.sso_tv_force_title);

        llGoBtn.setOnClickListener(clickListener);
        tvLaterBtn.setOnClickListener(clickListener);
        tvOtherBtn.setOnClickListener(clickListener);
        // Hidden by default; onViewCreated shows it only when WeChat is not installed.
        tvOtherBtn.setVisibility(View.GONE);
        return dialogView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside does not close the dialog, so the user has to choose a button.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setAttributes(wl);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String content = arguments.getString(KEY_CONTENT);
            // A missing key counts as true, which keeps the default title and later-button text;
            // false swaps in the cancel text and the linking title.
            boolean isJump = arguments.getBoolean(KEY_IS_JUMP, true);
            // Null or empty content keeps the layout's default text.
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
            if (!isJump) {
                tvLaterBtn.setText(R.string.sso_cancel);
                tvTitle.setText("需要关联微信");
            }
        }

        context = getActivity();
        // This check runs after the argument text is applied, so when WeChat is absent its fixed
        // message replaces any content argument.
        if (WechatUtils.isWechatInstalled(context.getApplicationContext(), "YOUR_WECHAT_APP_ID")) {
            tvGoBtnText.setText("点击立即关联");
        } else {
            llGoBtn.setVisibility(View.GONE);
            tvContent.setText("检测到未安装微信，如需使用此功能，请绑定一次微信");
            tvOtherBtn.setText(R.string.sso_tip_fast_login);
            tvOtherBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.SSODialogBgStyle);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart lets a sticky auth response that was posted while the dialog was
        // stopped be delivered as soon as it starts again.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindWechat() {
        WechatUtils.registerToWechat(context);
        WechatUtils.sendAuthRequest(context);
    }

    /**
     * Because the subscription is sticky, a response posted before registration is still delivered
     * once onStart registers.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true)
    public void onEvent(SendAuth.Resp resp) {
        if (resp != null) {
            switch (resp.errCode) {
                case SendAuth.Resp.ErrCode.ERR_OK://授权成功
                    // The progress dialog stays up until LoginCallback reports; onSuccess and
                    // onFailure both dismiss it. Without local user info it is dismissed at once.
                    showProgress("正在关联账号");
                    BindPresenter bindPresenter = new BindPresenter(context);
                    LocalUserInfoBean info = AppPreferences.getLocalUserInfo(context);
                    // Binding needs the stored user id; without local user info no check is made
                    // and neither listener method is called.
                    if (info != null) {
                        // The WeChat auth code and the user id are both sent as strings, and the
                        // callback decides which listener method fires.
                        bindPresenter.checkBindingStatus(String.valueOf(resp.code),
                                String.valueOf(info.getId()),
                                new cn.sylatec.aspirin.feature.ui.dialog.ForceLoginDialog.LoginCallback() {


                                    @Override
                                    public void onSuccess() {
                                        dismissProgress();
                                        // Success leaves the dialog open; the listener receives
                                        // this fragment so it can close it.
                                        if (listener != null) {
                                            listener.onLoginSuccess(ForceLoginDialog.this);
                                        }
                                    }

                                    @Override
                                    public void onFailure(String reason) {
                                        dismissProgress();
                                        if (listener != null) {
                                            // A failed check is reported as a cancel, and the
                                            // reason string is not passed on.
                                            listener.onLoginCancel(ForceLoginDialog.this);
                                        }
                                    }


                                });
                    } else {
                        dismissProgress();
                    }
                    break;
                // ERR_COMM and ERR_USER_CANCEL both end with dismissAllowingStateLoss(). Any other code
                // leaves the dialog as it is.
                case SendAuth.Resp.ErrCode.ERR_COMM:
                case SendAuth.Resp.ErrCode.ERR_USER_CANCEL://用户点击取消
                    dismissAllowingStateLoss();
                    break;
            }
            // The sticky event is removed after any handled code, so the same response is not
            // replayed when this dialog starts again or another subscriber registers.
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(resp);
        }
    }

    /**
     * Each call builds a new non-cancelable ProgressDialog and overwrites the field, so only the
     * latest one can be dismissed through dismissProgress.
     */
    public void showProgress(String message) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no progress dialog was created or when it is already hidden.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * The callbacks pass the fragment so the host can dismiss it.
     */
    public interface ForceLoginListener {
        void onLoginSuccess(DialogFragment fragment);

        void onLoginCancel(DialogFragment fragment);
    }

    /**
     * Callback handed to BindPresenter.checkBindingStatus in onEvent; onSuccess maps to
     * onLoginSuccess and onFailure maps to onLoginCancel.
     */
    public interface LoginCallback {
        void onSuccess();

        void onFailure(String reason);
    }
}
