/*
 * Dialog that asks the user to link the current account to WeChat. onViewCreated fills the text
 * from the arguments and checks whether WeChat is installed. The go button sends a WeChat auth
 * request, and the result comes back as a sticky EventBus SendAuth.Resp, received only between
 * onStart and onStop. On success the auth code and the local user id go to LinkWechatPresenter
 * behind a loading dialog, and the outcome reaches linkCallback. The "later" button reports a
 * failure and closes the dialog.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.LocalUserInfoBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.presenter.v6.LinkWechatPresenter;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
import cn.sylatec.sso.v2.util.WechatUtil;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 强制微信授权登录
 */
public class SSOLinkWechatLoginFragment extends DialogFragment {

    public static String KEY_CONTENT = "content", KEY_ISJUMP = "is_jump", KEY_TYPE = "type";
    LinearLayout btnGoLogin;
    TextView tvLater;
    TextView tvOther;
    TextView tvContent, tvGoText, tvForceTitle;
    ImageView iconView;
    private String content = "";
    /**
     * Stays true unless arguments say otherwise. False swaps the later button to a cancel label
     * and changes the title.
     */
    private boolean isJump = true;
    private ProgressDialog loadDialog;//加载状态提示
    private SSOManager mSSOManager;//微信管理器
    private Context mContext;//上下文

    public interface LinkLoginCallback {
        void loginSuccess();

        void loginFail();
    }

    public interface LinkCallback {
        void linkSuccess(DialogFragment dialog);

        void linkFail(DialogFragment dialog);
    }

    private LinkCallback linkCallback;

    /**
     * 创建一个Fragment
     */
    public static SSOLinkWechatLoginFragment newInstance(String content, boolean isJump) {
        Bundle b = new Bundle();
        b.putString(KEY_CONTENT, content);
        b.putBoolean(KEY_ISJUMP, isJump);
        SSOLinkWechatLoginFragment fragment = new SSOLinkWechatLoginFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public void setLinkCallback(LinkCallback mLinkCallback) {
        this.linkCallback = mLinkCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sso_fragment_force_login, container, false);
        btnGoLogin = (LinearLayout) view.findViewById(R.id.sso_ll_force_go_btn);
        tvLater = (TextView) view.findViewById(R.id.sso_tv_force_later_btn);
        tvOther = (TextView) view.findViewById(R.id.sso_tv_force_other_btn);
        tvContent = (TextView) view.findViewById(R.id.sso_tv_force_content);
        iconView = (ImageView) view.findViewById(R.id.sso_iv_force_go_btn_icon);
        tvGoText = (TextView) view.findViewById(R.id.sso_tv_force_go_btn_text);
        tvForceTitle = (TextView) view.findViewById(R.id.sso_tv_force_title);
        btnGoLogin.setOnClickListener(onClickListener);
        tvLater.setOnClickListener(onClickListener);
        tvOther.setVisibility(View.GONE);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Taps outside the dialog do not dismiss it, so the user has to press a button.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();// 设置对话框布局
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        window.setAttributes(lp);
        // 设置Dialog空白处不自动关闭
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bd = getArguments();
        if (bd != null) {
            // getString may return null here. TextUtils.isEmpty treats null as empty, so the
            // layout's text is kept.
            content = bd.getString(KEY_CONTENT);
            isJump = bd.getBoolean(KEY_ISJUMP);
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
            if (!isJump) {
                tvLater.setText(R.string.sso_cancel);
                tvForceTitle.setText("需要关联微信");
            }
        }
        mContext = getActivity();
        mSSOManager = SSOManager.getInstance(mContext);

        // When WeChat is missing, the go button is hidden and the content text is replaced,
        // overriding any text passed in the arguments.
        if (WechatUtil.isWechatInstalled(mContext.getApplicationContext(), mSSOManager.mWeixinAppId)) {
            tvGoText.setText("点击立即关联");
        } else {
            btnGoLogin.setVisibility(View.GONE);
            tvContent.setText("检测到未安装微信，如需使用此功能，请绑定一次微信");
            tvOther.setText(R.string.sso_tip_fast_login);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SSODialogBgStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog();
        // Registering here delivers a sticky response that was posted while the fragment was
        // stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.sso_ll_force_go_btn:
                    weixinLogin();
                    break;
                case R.id.sso_tv_force_other_btn:
                    mContext.startActivity(new Intent(mContext, SSODoctorActivity.class));
                    break;
                case R.id.sso_tv_force_later_btn:
                    // The caller hears about the failure before the dialog closes.
                    // dismissAllowingStateLoss avoids an exception if state was already saved.
                    if (linkCallback != null) {//关闭Fragment
                        linkCallback.linkFail(SSOLinkWechatLoginFragment.this);
                    }
                    dismissAllowingStateLoss();
                    break;
            }

        }
    };
    //微信登录
    private void weixinLogin() {
        // Registration with WeChat happens before the request is sent.
        WechatUtil.registerAppToWeixin(mContext);
        WechatUtil.sendReqToWeixin(mContext);
    }

    /**
     * Sticky delivery lets a result posted before registration still arrive when the dialog
     * starts.
     */
    @Subscribe(sticky = true)  //微信返回事件回调
    public void onEvent(SendAuth.Resp event) {
        if (event != null) {
            int errCode = event.errCode;
            switch (errCode) {
                case BaseResp.ErrCode.ERR_OK://已经授权
                    LinkWechatPresenter linkWechatPresenter = new LinkWechatPresenter(mContext);
                    LocalUserInfoBean localUserInfoBean = AppConfig.getLocalUserInfo(mContext);
                    // With no stored local user, nothing is sent and the dialog stays open without
                    // a loading indicator.
                    if (localUserInfoBean != null) {
                        showLoading("正在关联账号");
                        linkWechatPresenter.loginApp(String.valueOf(event.code), String.valueOf(localUserInfoBean.getId()), new LinkLoginCallback() {
                            @Override
                            public void loginSuccess() {
                                // Success does not dismiss the dialog. The callback receives the
                                // fragment so it can close it.
                                hideLoading();
                                //微信关联成功
                                if (linkCallback != null) {
                                    linkCallback.linkSuccess(SSOLinkWechatLoginFragment.this);
                                }
                            }

                            @Override
                            public void loginFail() {
                                hideLoading();
                                //微信关联失败
                                if (linkCallback != null) {
                                    linkCallback.linkFail(SSOLinkWechatLoginFragment.this);
                                }
                            }
                        });
                    }

                    break;
                // A user cancel or a communication error closes the dialog without calling
                // linkCallback. Other error codes leave it open.
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消了授权
                case BaseResp.ErrCode.ERR_COMM:
                    dismissAllowingStateLoss();
                    break;
            }
            // Removing the sticky event stops it from being delivered again on the next onStart.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }


    public void showLoading(String content) {
        // Each call creates a new non-cancelable dialog and replaces the reference kept in
        // loadDialog.
        loadDialog = new ProgressDialog(getActivity());
        loadDialog.setMessage(content);
        loadDialog.setIndeterminate(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    public void hideLoading() {
        // Does nothing if no loading dialog was created or it is already hidden.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }
}
