/*
 * Builds a phone-and-SMS-code sign-in form in code and drives it through two requests. The code
 * button checks the number and sends PhoneCodeRequest; a successful reply's message is kept as
 * loginKey. The login button checks number and code and sends PhoneLoginRequest with that key. A
 * successful login stores the user in SSOManager and then calls onLoggedIn. The two requests share
 * only the loginKey field, so a login made before any successful code request sends a null key.
 * Failures show the reply's message or a network error, and a cancelled request does nothing.
 */
package cn.sylatec.sso.doctor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.sso.v2.request.PhoneCodeRequest;
import cn.sylatec.sso.v2.request.PhoneLoginRequest;
import cn.sylatec.sso.v2.request.SsoCallback;
import cn.sylatec.sso.v2.util.PhoneValidator;
import cn.sylatec.sso.v2.util.UiUtil;

/**
 * Sign in with phone and SMS code (PhoneCodeRequest, then PhoneLoginRequest with the login key
 * from the code reply). A link leads to password login.
 */
public class LoginPhoneFragment extends BaseFragment {

    private EditText phoneView;
    private EditText codeView;
    /**
     * Set only by a successful code reply and kept for later logins; each new successful code
     * request replaces it.
     */
    private String loginKey;

    /**
     * The context is not used; each call gives a new fragment with no arguments.
     */
    public static LoginPhoneFragment newInstance(Context context) {
        return new LoginPhoneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view tree is built in code, not inflated; column, field and link are BaseFragment
        // helpers that take root as the parent.
        LinearLayout root = column();
        phoneView = field(root, "手机号", InputType.TYPE_CLASS_PHONE);
        codeView = field(root, getString(R.string.sso_input_code), InputType.TYPE_CLASS_NUMBER);
        Button getCode = new Button(getContext());
        getCode.setText(R.string.sso_retry_code);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        root.addView(getCode);
        Button login = new Button(getContext());
        login.setText(R.string.sso_msg_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        root.addView(login);
        // Switches this screen to password login through BaseFragment's show, under the tag
        // "LoginFragment".
        link(root, "账号密码登录").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(LoginFragment.newInstance(getContext()), "LoginFragment");
            }
        });
        return root;
    }

    private void requestCode() {
        // The number is trimmed and checked before any network call, so an invalid number only
        // shows the phone error.
        String phone = phoneView.getText().toString().trim();
        if (!PhoneValidator.isValidPhone(phone)) {
            UiUtil.showError(getContext(), R.string.sso_tip_error_phone);
            return;
        }
        new PhoneCodeRequest(getFragmentManager(), getContext(), PhoneCodeRequest.buildParams(phone))
                .execute(new SsoCallback<SSOBaseBean>() {
                    @Override
                    public void onSuccess(SSOBaseBean result) {
                        // On success the server's message field carries the login key, and nothing
                        // is shown to the user.
                        if (result != null && result.success) {
                            loginKey = result.message;
                        } else {
                            // A null reply passes a null message to showError.
                            UiUtil.showError(getContext(), result != null ? result.message : null);
                        }
                    }

                    @Override
                    public void onFailure() {
                        UiUtil.showNetworkError(getContext());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void login() {
        String phone = phoneView.getText().toString().trim();
        String code = codeView.getText().toString().trim();
        // The phone is checked before the code, so when both are invalid only the phone error
        // appears.
        if (!PhoneValidator.isValidPhone(phone)) {
            UiUtil.showError(getContext(), R.string.sso_tip_error_phone);
            return;
        }
        if (!PhoneValidator.isValidCode(code)) {
            UiUtil.showError(getContext(), R.string.sso_tip_error_code);
            return;
        }
        // The fourth argument is always null here. loginKey is whatever the last successful code
        // reply set, or null if none arrived.
        new PhoneLoginRequest(getFragmentManager(), getContext(),
                PhoneLoginRequest.buildParams(phone, code, loginKey, null))
                .execute(new SsoCallback<SSOUserBean>() {
                    @Override
                    public void onSuccess(SSOUserBean user) {
                        if (user != null && user.success) {
                            // The user is stored before onLoggedIn runs, so code reached from
                            // onLoggedIn can already read the new session from SSOManager.
                            SSOManager.getInstance(getContext()).setUserInfo(user);
                            onLoggedIn();
                        } else {
                            UiUtil.showError(getContext(), user != null ? user.message : null);
                        }
                    }

                    @Override
                    public void onFailure() {
                        UiUtil.showNetworkError(getContext());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
