/*
 * Login screen that wires its login, register, forgotten-password, agreement and register-tip
 * views to one shared LoginClickListener, then creates an SsoTask for the context. The listener
 * and the two progress callbacks, LoginCallback and SsoCallback, are built during field
 * initialisation with this activity. The inputs, ssoClient and callbacks are package-private, so
 * classes in the same package can reach them.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.login.LoginCallback;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.task.SsoTask;

public class LoginActivity extends BaseActivity {
	EditText accountInput, passwordInput;
	private TextView forgotPasswordView;
	private TextView registerTipView;
	private TextView agreementView;
	private Button registerButton, loginButton;
	SsoTask ssoClient;

	/**
	 * Shared by all five clickable views set in initViews.
	 */
	private View.OnClickListener clickListener = new LoginClickListener(this);

	ProgressCallback loginCallback = new LoginCallback(this);

	ProgressCallback ssoCallback = new SsoCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		initViews();
	}

	private void initViews() {
		loginButton = (Button) findViewById(R.id.btn_login);
		agreementView = (TextView) findViewById(R.id.tv_agreement);
		accountInput = (EditText) findViewById(R.id.et_user_name);
		passwordInput = (EditText) findViewById(R.id.et_password);
		forgotPasswordView = (TextView) findViewById(R.id.tv_forgot_password);
		registerButton = (Button) findViewById(R.id.btn_register);
		registerTipView = (TextView) findViewById(R.id.tv_register_tip);

		// Every view gets the same listener instance, so one handler serves login, register,
		// forgotten password, the agreement and the register tip.
		loginButton.setOnClickListener(clickListener);
		agreementView.setOnClickListener(clickListener);
		forgotPasswordView.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		registerTipView.setOnClickListener(clickListener);

		// Created once per activity and kept in a package-private field rather than per click.
		ssoClient = new SsoTask(context);
		accountInput.requestFocus();
	}
}
