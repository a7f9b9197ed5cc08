/*
 * Account-and-password sign-in screen built in code: two fields, a login button and three links.
 * The button trims both inputs, reports the first one left empty, and otherwise calls
 * DxyUserManager.login. The login listener maps success to onLoggedIn, a temporary token to the
 * phone-completion activity, and failure to an error message. The links swap in the phone-login or
 * phone-registration fragment through the host, or open the password-reset activity.
 */
package cn.sylatec.sso.doctor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.activity.SSOPhoneS1Activity;
import cn.sylatec.sso.v2.http.DxyUserManager;
import cn.sylatec.sso.v2.util.UiUtil;

/**
 * Sign in with account and password (DxyUserManager.login). An account that still needs a phone
 * goes on to the "complete with phone" steps. Links lead to phone login, phone registration and
 * password recovery.
 */
public class LoginFragment extends BaseFragment {

    private EditText usernameView;
    private EditText passwordView;

    public static LoginFragment newInstance(Context context) {
        return new LoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = column();
        // One plain text field for the account; its value is passed to login as typed, only
        // trimmed.
        usernameView = field(root, "用户名/手机号/邮箱", InputType.TYPE_CLASS_TEXT);
        // The password variation masks the typed characters.
        passwordView = field(root, "密码",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button login = new Button(getContext());
        login.setText(R.string.sso_msg_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        root.addView(login);
        link(root, "手机验证码登录").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show only works inside an SSODoctorActivity host; elsewhere this link does
                // nothing.
                show(LoginPhoneFragment.newInstance(getContext()), "LoginPhoneFragment");
            }
        });
        link(root, getString(R.string.sso_register_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(RegisterPhoneFragment.newInstance(getContext()), "RegisterPhoneFragment");
            }
        });
        link(root, getString(R.string.sso_title_reset_pwd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password recovery leaves this host for its own activity instead of swapping a
                // fragment.
                SSOPhoneS1Activity.startPwd(getContext());
            }
        });
        return root;
    }

    private void login() {
        // Trimming also removes leading and trailing spaces from the password, so a password made
        // only of spaces counts as empty.
        String username = usernameView.getText().toString().trim();
        String password = passwordView.getText().toString().trim();
        // The checks run in order, so with both fields empty only the user-name error is shown.
        if (TextUtils.isEmpty(username)) {
            UiUtil.showError(getContext(), R.string.sso_msg_error_username);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            UiUtil.showError(getContext(), R.string.sso_msg_error_pwd);
            return;
        }
        // Exactly one of the three listener methods below reports the outcome of this call.
        DxyUserManager.login(getFragmentManager(), getContext(), username, password,
                new DxyUserManager.DXYLoginListener() {
                    @Override
                    public void loginSuccess() {
                        // Broadcasts the login and closes the host with RESULT_OK.
                        onLoggedIn();
                    }

                    @Override
                    public void loginComplete(String tempToken) {
                        // The temporary token is handed to the phone-completion activity;
                        // onLoggedIn is not called, so this host stays open.
                        SSOPhoneS1Activity.startComplete(getContext(), tempToken);
                    }

                    @Override
                    public void loginFail(String message) {
                        // The message from the login call is shown as given, with no local text.
                        UiUtil.showError(getContext(), message);
                    }
                });
    }
}
