/*
 * Collects the account name for a password reset, checks that it is not empty, and asks the server
 * which contact route the account has. The account field shows a clear icon only while it is
 * focused and non-empty, and it is validated again when it loses focus and when the button is
 * tapped. When the request returns, the callback hides the loading dialog. It then opens the phone
 * step if a phone is returned, or else the email step if an email is returned, and finishes the
 * host activity in either case.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.activity.SSOPhoneS2Activity;
import cn.sylatec.sso.v2.activity.SSOPwdEmailActivity;
import cn.sylatec.sso.v2.http.RequestGenerator;
import cn.sylatec.sso.v2.model.SSOPasswordBean;
import cn.sylatec.sso.v2.text.SSOTextWatcher;
import cn.sylatec.sso.v2.util.IMEUtil;
import cn.sylatec.sso.v2.util.UiUtil;
import cn.sylatec.sso.v2.widget.EmailAutoCompleteTextView;
import cn.sylatec.sso.v2.widget.MutableEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reset password, first step: enter the account.
 */
public class PhoneS1PwdFragment extends Fragment {
    private EmailAutoCompleteTextView mAccountNameEditText;
    private TextView mAccountTipView;
    private LinearLayout mLl;

    public static PhoneS1PwdFragment newInstance() {
        return new PhoneS1PwdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sso_fragment_pwd_s1, container, false);
        mLl = (LinearLayout) view.findViewById(R.id.ll_phone_pwd);
        Button mLostPasswordButton = (Button) view.findViewById(R.id.sso_lost_password_btn);
        mAccountNameEditText = (EmailAutoCompleteTextView) view.findViewById(R.id.sso_lost_password_username);
        mAccountTipView = (TextView) view.findViewById(R.id.sso_lost_password_username_tip);
        // Top padding depends on whether the app name reported by the SDK contains the given
        // marker. setPadding takes raw pixels, so these values are not scaled by screen density.
        if (DXYBaseSDK.getAppName(getContext()).contains("idxyer")) {
            mLl.setPadding(0, 120, 0, 0);
        } else {
            mLl.setPadding(0, 60, 0, 0);
        }
        mAccountNameEditText.setFilterFromAT();
        mAccountNameEditText.setDrawableClickListener(new MutableEditText.DrawableClickListener() {
            @Override
            public void onRightDrawableClick() {
                // Clearing the text fires the text watcher below, which then removes the clear
                // icon again.
                mAccountNameEditText.setText("");
            }
        });

        mAccountNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The clear icon appears only when there is text to clear; 0 leaves that
                    // drawable slot empty.
                    int endDrawable = mAccountNameEditText.getText().length() > 0 ? R.drawable.sso_del_icon : 0;
                    mAccountNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, endDrawable, 0);
                } else {
                    // Without focus the icon is removed even if the field has text, so the clear
                    // action is reachable only while editing.
                    mAccountNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (!hasFocus) {
                    String username = mAccountNameEditText.getText().toString().trim();
                    // The result is ignored here; the call is made only for its side effect of
                    // showing the empty-account warning.
                    isValidAccount(username);
                }
            }
        });

        mAccountNameEditText.addTextChangedListener(new SSOTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int endDrawable = s.length() > 0 ? R.drawable.sso_del_icon : 0;
                mAccountNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, endDrawable, 0);
                // Every change hands the field and its tip view to the shared helper, after the
                // icon has been updated for the new length.
                UiUtil.processInputBackgroundAndTipsView(getActivity(), mAccountNameEditText, mAccountTipView);
            }
        });

        mLostPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden on every tap, whether or not validation then passes.
                IMEUtil.hideIME(mAccountNameEditText);

                // The input is trimmed first, so text made only of spaces becomes empty and fails
                // validation.
                String account = mAccountNameEditText.getText().toString().trim();

                if (isValidAccount(account)) {
                    getpasswd(account);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.sso_title_reset_pwd);
    }

    /**
     * Only emptiness is checked, meaning null or zero length after the caller's trim. Any
     * non-empty text, such as "a", passes and is left for the server to judge. On failure the
     * field is marked with the username error message.
     */
    private boolean isValidAccount(String username) {
        if (TextUtils.isEmpty(username)) {
            UiUtil.setInputErrorWarning(getActivity(), mAccountNameEditText, mAccountTipView, R.string.sso_msg_error_username);
            return false;
        }
        return true;
    }

    private void getpasswd(String account) {
        // The dialog is shown on the child fragment manager so that hide() in both callbacks
        // targets the same manager.
        LoadingDialogFragment.show(getString(R.string.sso_msg_loading), getChildFragmentManager());
        Call<SSOPasswordBean> call = RequestGenerator.getpasswd(getContext(), account);
        call.enqueue(new Callback<SSOPasswordBean>() {
            @Override
            public void onResponse(Call<SSOPasswordBean> call, Response<SSOPasswordBean> response
            ) {
                // Callbacks can arrive after the fragment is detached; the early return avoids
                // using the child manager or context then, and in that case the dialog is not
                // hidden here.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                LoadingDialogFragment.hide(getChildFragmentManager());
                if (response.isSuccessful()) {
                    SSOPasswordBean bean = response.body();
                    // Phone takes priority: when the server returns both a phone and an email, the
                    // phone reset step opens. If success is true but neither value is present,
                    // nothing happens beyond hiding the dialog.
                    if (bean.success) {
                        String username = bean.username;
                        String userEmail = bean.email;
                        String userPhone = bean.phone;
                        if (!TextUtils.isEmpty(userPhone)) {
                            SSOPhoneS2Activity.startPwd(getContext(), username, userPhone);
                            // The activity is finished, so the next step replaces this screen
                            // rather than stacking on it.
                            getActivity().finish();
                        } else if (!TextUtils.isEmpty(userEmail)) {
                            SSOPwdEmailActivity.start(getContext(), userEmail);
                            getActivity().finish();
                        }
                    } else {
                        // A false success flag is shown with the server's own message; only
                        // non-2xx responses and transport failures get the generic network error.
                        UiUtil.showError(getContext(), bean.message);
                    }
                } else {
                    UiUtil.showNetworkError(getContext());
                }
            }

            @Override
            public void onFailure(Call<SSOPasswordBean> call, Throwable t) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                LoadingDialogFragment.hide(getChildFragmentManager());
                UiUtil.showNetworkError(getContext());
            }
        });
    }
}
