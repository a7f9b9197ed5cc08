/*
 * Final registration step, where the user picks a password for a phone number already registered
 * under the key from the previous step. The password is trimmed and must be 8 to 16 characters. It
 * is checked when the field loses focus and again on submit, and typing restores the normal tip
 * after an error. Submitting from the button or the keyboard Done action shows a loading dialog
 * and sends the request. A successful reply stores the user info in SSOManager, posts a sticky
 * SSORegEvent and closes the screen.
 */
package cn.sylatec.sso.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.event.SSORegEvent;
import cn.sylatec.sso.v2.fragment.LoadingDialogFragment;
import cn.sylatec.sso.v2.http.RequestGenerator;
import cn.sylatec.sso.v2.model.SSORegBean;
import cn.sylatec.sso.v2.text.SSOTextWatcher;
import cn.sylatec.sso.v2.util.MutePasswordUtil;
import cn.sylatec.sso.v2.util.StaticsUtils;
import cn.sylatec.sso.v2.util.UiUtil;
import cn.sylatec.sso.v2.widget.MutableEditText;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SSORegS3Activity extends SSOBaseActivity {

    /**
     * The phone and key come from the launching intent and go unchanged into the request.
     */
    private String phone;
    private String key;
    protected MutableEditText mPasswordET;
    private TextView mPasswordTipView;

    public static void start(Context context, String phone, String key) {
        Intent starter = new Intent(context, SSORegS3Activity.class);
        starter.putExtra("phone", phone);
        starter.putExtra("key", key);
        context.startActivity(starter);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overridden setContentView adds this layout under the base toolbar, which is why the
        // findViewById calls below find its views.
        setContentView(R.layout.sso_activity_reg_s3);
        phone = getIntent().getStringExtra("phone");
        key = getIntent().getStringExtra("key");
        mPasswordET = (MutableEditText) findViewById(R.id.phone_step3_password);
        TextView mPhoneTipView = (TextView) findViewById(R.id.phone_step3_phone_tip);
        // The phone number is formatted into the tip string so the user sees which number is being
        // registered.
        mPhoneTipView.setText(getString(R.string.sso_phone_step_3_phone_tip, phone));
        mPasswordTipView = (TextView) findViewById(R.id.phone_step3_password_tips);
        Button mSubmitBT = (Button) findViewById(R.id.phone_step3_submit);
        mPasswordET.setDrawableClickListener(new MutableEditText.DrawableClickListener() {
            @Override public void onRightDrawableClick() {
                // Tapping the right drawable switches the field between hidden and plain text.
                MutePasswordUtil.setTextPasswordVisibility(mPasswordET);
            }
        });
        mPasswordET.addTextChangedListener(new SSOTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tip is reset only when it shows something other than the default tip, for
                // example after an error. Typing while the default tip is showing changes nothing.
                if (!mPasswordTipView.getText().equals(getString(R.string.sso_tip_pwd))) {
                    UiUtil.setInputNormal(SSORegS3Activity.this, mPasswordET, mPasswordTipView,
                            R.string.sso_tip_pwd);
                }
            }
        });
        mPasswordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                // Checking on focus loss shows a length error before the user presses submit.
                if (!hasFocus) {
                    String password = mPasswordET.getText().toString().trim();
                    isPasswordValid(password);
                }
            }
        });
        mSubmitBT.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                registerSubmit();
            }
        });
        mPasswordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action submits. Any other action returns false, so the system
                // still handles it.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    registerSubmit();
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void registerSubmit() {
        // Surrounding spaces are trimmed, so they neither count toward the length nor get sent.
        String password = mPasswordET.getText().toString().trim();
        if (isPasswordValid(password)) {
            LoadingDialogFragment.show(getString(R.string.sso_msg_registering),
                    getSupportFragmentManager());
            registerAccount(password);
            // The statistics broadcast fires right after the request is queued, before any reply,
            // so it counts submit attempts and not successful registrations.
            StaticsUtils.sendBroadcast(this, StaticsUtils.EVENT_ID_MOBILE_SUBMIT,
                    StaticsUtils.PAGE_NAME_REG);
        }
    }

    private boolean isPasswordValid(String password) {
        boolean valid = true;
        // Both bounds are inclusive: 8 and 16 characters pass, while 7 or 17 fail. For example, "
        // abcd1234  " trims to 8 characters and passes.
        if (password.length() < 8 || password.length() > 16) {
            UiUtil.setInputErrorWarning(this, mPasswordET, mPasswordTipView, R.string.sso_msg_error_pwd);
            valid = false;
        }
        return valid;
    }

    private void registerAccount(String password) {
        Call<SSORegBean> call = RequestGenerator.regPhoneS3(this, phone, key, password);
        call.enqueue(new Callback<SSORegBean>() {
            @Override public void onResponse(Call<SSORegBean> call, Response<SSORegBean> response) {
                // The dialog is hidden first, so it closes whatever the outcome.
                LoadingDialogFragment.hide(getSupportFragmentManager());
                if (response.isSuccessful()) {
                    SSORegBean bean = response.body();
                    // An HTTP success can still carry an application-level failure. In that case
                    // the server's message is shown and the screen stays open.
                    if (bean.success) {
                        SSOManager ssoManager = SSOManager.getInstance(SSORegS3Activity.this);
                        ssoManager.setUserInfo(bean);
                        // Because the event is sticky, subscribers registered later, such as a
                        // screen shown after this one closes, still receive it.
                        EventBus.getDefault().postSticky(new SSORegEvent());
                        finish();
                    } else {
                        UiUtil.showError(SSORegS3Activity.this, bean.message);
                    }
                } else {
                    // A non-2xx HTTP status gets the same network error as a transport failure.
                    UiUtil.showNetworkError(SSORegS3Activity.this);
                }
            }

            @Override public void onFailure(Call<SSORegBean> call, Throwable t) {
                LoadingDialogFragment.hide(getSupportFragmentManager());
                UiUtil.showNetworkError(SSORegS3Activity.this);
            }
        });
    }

}
