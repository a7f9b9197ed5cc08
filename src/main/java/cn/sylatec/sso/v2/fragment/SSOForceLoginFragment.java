/*
 * Shows a centered dialog that asks the user to log in. It offers WeChat login only when WeChat is
 * installed, along with a later or cancel button and another option that opens SSODoctorActivity.
 * Outcomes go through ForceLoginCallback. Cancel is reported by the later button or by Back.
 * Success is reported when onResume finds the manager logged in or the WeChat screen returns
 * 20000, and failure when it returns 10000. The arguments content, isJump and type are applied in
 * onViewCreated. isJump switches the later button and title text and is echoed back in
 * loginCancel.
 */
package cn.sylatec.sso.v2.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
import cn.sylatec.sso.v2.util.WechatUtil;

/**
 * 强制登陆提示页面
 */

public class SSOForceLoginFragment extends DialogFragment {


	LinearLayout btnGoLogin;
	TextView tvLater;
	TextView tvOther;
	TextView tvContent;
	ImageView iconView;
	TextView tvGoText;
	TextView tvForceTitle;


	/**
	 * The same keys are written in newInstance and read in onViewCreated, so renaming one side
	 * breaks the other.
	 */
	public static String KEY_CONTENT = "content";
	public static String KEY_ISJUMP = "is_jump";
	public static String KEY_TYPE = "type";
	private String content = "";
	/**
	 * These defaults survive only when there are no arguments. Otherwise every field is
	 * overwritten, and getBoolean gives false for a missing key.
	 */
	private boolean isJump = true;
	private String type = "";
	private Context mContext;
	private SSOManager mSSOManager;
	private ForceLoginCallback mForceLoginCallback;

	public static SSOForceLoginFragment newInstance(String content, boolean isJump, String type) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_CONTENT, content);
		bundle.putBoolean(KEY_ISJUMP, isJump);
		bundle.putString(KEY_TYPE, type);
		SSOForceLoginFragment fragment = new SSOForceLoginFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The callback is not stored in the arguments, so the caller sets it after newInstance. Each
	 * use checks it for null, and a null callback turns every notification off.
	 */
	public void setmForceLoginCallback(ForceLoginCallback mForceLoginCallback){
		this.mForceLoginCallback = mForceLoginCallback;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views found here are filled in by onViewCreated, which runs after this method
		// returns.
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
		tvOther.setOnClickListener(onClickListener);
		return view;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// This blocks dismissal by touches outside the dialog only. Back can still cancel it, and
		// that is reported through loginCancel in onCancel.
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		return dialog;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A null or empty content keeps the text from the layout.
			content = bundle.getString(KEY_CONTENT);
			isJump = bundle.getBoolean(KEY_ISJUMP);
			type = bundle.getString(KEY_TYPE);
			if (!TextUtils.isEmpty(content)) {
				tvContent.setText(content);
			}
			// When the dialog is not a jump, the later button reads as cancel and the title asks
			// for login. The callback still receives false, so it can tell the two cases apart.
			if (!isJump) {
				tvLater.setText(R.string.sso_cancel);
				tvForceTitle.setText(R.string.sso_need_login);
			}
		}
		mContext = getActivity();
		// The manager is kept for onResume, which reads the login state from it and skips the
		// check while it is null.
		mSSOManager = SSOManager.getInstance(mContext);
		// Without WeChat the WeChat button is hidden and the other option is relabelled as fast
		// login, so a single login route remains.
		if (WechatUtil.isWechatInstalled(mContext.getApplicationContext(), mSSOManager.mWeixinAppId)) {
			tvGoText.setText(String.format(getString(R.string.sso_force_login_go_text), mContext.getString(R.string.sso_tip_wechat)));
		} else {
			btnGoLogin.setVisibility(View.GONE);
			tvOther.setText(R.string.sso_tip_fast_login);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set here, before onCreateDialog builds the dialog.
		setStyle(STYLE_NO_TITLE, R.style.SSODialogBgStyle);
	}

	@Override
	public void onStart() {
		super.onStart();
		getDialog();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// dismissAllowingStateLoss does not call onCancel, so the later button reports loginCancel
		// itself and this path covers Back only.
		if (mForceLoginCallback != null) {
			mForceLoginCallback.loginCancel(isJump);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int i = v.getId();
			// The WeChat button starts the WeChat flow, and the later button reports cancel and
			// closes. The other option opens SSODoctorActivity but leaves this dialog up, and
			// onResume closes it if the user comes back logged in.
			if (i == R.id.sso_ll_force_go_btn) {
				weixinLogin();

			} else if (i == R.id.sso_tv_force_later_btn) {
				if (mForceLoginCallback != null) {
					mForceLoginCallback.loginCancel(isJump);
					if (isJump) {
					}
				}
				dismissAllowingStateLoss();

			} else if (i == R.id.sso_tv_force_other_btn) {
				Intent mIntent = new Intent(mContext, SSODoctorActivity.class);
				mContext.startActivity(mIntent);

			}


		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// This runs after returning from the other-login screen. A logged-in manager yields
		// loginSuccess and closes the dialog, while a still logged-out one leaves the prompt
		// showing.
		if (mSSOManager != null && mSSOManager.isLogin()) {
			if (mForceLoginCallback != null) {
				mForceLoginCallback.loginSuccess();
			}
			this.dismissAllowingStateLoss();

		}
	}

	private void weixinLogin() {
		showLoading("启动授权");
		Intent intent = new Intent(getActivity(), SSODoctorActivity.class);
		intent.putExtra("wechatLogin", true);
		// Request code 0 is matched in onActivityResult. Starting it from the fragment sends the
		// result back here rather than to the host activity.
		startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request 0 hides the loading dialog and closes this one. Only 20000 and
		// 10000 notify the callback, so any other code, including an ordinary cancel, closes
		// silently.
		if (requestCode == 0) {
			hideLoading();
			// 20000: WeChat login succeeded, 10000: WeChat login failed
			if (resultCode == 20000) {
				if (mForceLoginCallback != null) {
					mForceLoginCallback.loginSuccess();
				}
			} else if (resultCode == 10000) {
				if (mForceLoginCallback != null) {
					mForceLoginCallback.loginFail();
				}
			}
			this.dismissAllowingStateLoss();
		}
	}

	/**
	 * A new dialog is created on each showLoading. It is not cancelable, so hideLoading is the
	 * only way to remove it.
	 */
	private ProgressDialog loadDialog;

	public void showLoading(String content) {
		loadDialog = new ProgressDialog(getActivity());
		loadDialog.setMessage(content);
		loadDialog.setIndeterminate(false);
		loadDialog.setCancelable(false);
		loadDialog.show();
	}

	public void hideLoading() {
		// When hideLoading runs before any showLoading, or after the dialog has gone, it does
		// nothing.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * loginCancel echoes back the isJump value the dialog was created with, whether the cancel
	 * came from the later button or from Back.
	 */
	public interface ForceLoginCallback {
		void loginCancel(boolean isJump);

		void loginSuccess();

		void loginFail();
	}

}
