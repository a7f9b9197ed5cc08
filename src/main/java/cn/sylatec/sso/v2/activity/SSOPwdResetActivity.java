/*
 * Reads the username, token and key extras set by start, then builds two password fields and a
 * submit button in code. On submit it validates locally before making one Retrofit call to the SSO
 * service. A loading dialog covers the call and is hidden on every outcome. Only a successful HTTP
 * reply whose body reports success posts the event and closes. A body reporting failure shows its
 * own message, and any other outcome shows the network error.
 */
package cn.sylatec.sso.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.event.SSOPwdEvent;
import cn.sylatec.sso.v2.fragment.LoadingDialogFragment;
import cn.sylatec.sso.v2.http.RetrofitUtils;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.util.PhoneValidator;
import cn.sylatec.sso.v2.util.UiUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of the password reset: the new password twice, sent with the reset token (from the
 * SMS code) or the uplink key. Success posts SSOPwdEvent(username, password) and closes.
 */
public class SSOPwdResetActivity extends SSOBaseActivity {

    /**
     * Filled from the extras in onCreate; each may be null if the starter passed null.
     */
    private String username;
    private String token;
    private String key;
    private EditText passwordView;
    private EditText repeatView;

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static void start(Context context, String username, String token, String key) {
        Intent starter = new Intent(context, SSOPwdResetActivity.class);
        starter.putExtra("username", username);
        starter.putExtra("token", token);
        starter.putExtra("key", key);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        username = getIntent().getStringExtra("username");
        token = getIntent().getStringExtra("token");
        key = getIntent().getStringExtra("key");
        setTitle(R.string.sso_title_reset_pwd);

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        passwordView = passwordField(getString(R.string.sso_tip_pwd));
        // Both fields share one hint; the order of the addView calls makes the second field the
        // repeat.
        repeatView = passwordField(getString(R.string.sso_tip_pwd));
        root.addView(passwordView);
        root.addView(repeatView);
        Button submit = new Button(this);
        submit.setText(R.string.sso_btn_ok);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(submit);
        setContentView(root);
    }

    private EditText passwordField(String hint) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return editText;
    }

    private void submit() {
        // Both values are trimmed, so leading or trailing spaces never become part of the
        // password.
        final String password = passwordView.getText().toString().trim();
        String repeat = repeatView.getText().toString().trim();
        // The format check and the match check show the same message, so the user is not told
        // which one failed.
        if (!PhoneValidator.isValidPassword(password)) {
            UiUtil.showError(this, R.string.sso_msg_error_pwd);
            return;
        }
        if (!password.equals(repeat)) {
            UiUtil.showError(this, R.string.sso_msg_error_pwd);
            return;
        }
        // The dialog is shown only after validation passes, so a rejected form never opens it.
        LoadingDialogFragment.show(getString(R.string.sso_msg_loading), getSupportFragmentManager());
        // The token is preferred, and the key is used when the token is null or empty. For
        // example, token "" and key "k1" sends "k1" both as the reset token and as the key.
        String resetToken = TextUtils.isEmpty(token) ? key : token;
        // On Android, Retrofit's enqueue runs the callback on the main thread, so the dialog and
        // the views can be touched directly from it.
        RetrofitUtils.createSSOService(this)
                .getPasswdReset(username, resetToken, key, password, repeat, DXYBaseSDK.getAppCode(this))
                .enqueue(new Callback<SSOBaseBean>() {
                    @Override
                    public void onResponse(Call<SSOBaseBean> call, Response<SSOBaseBean> response) {
                        // The dialog is hidden before any branch runs, so it never stays up after
                        // a reply.
                        LoadingDialogFragment.hide(getSupportFragmentManager());
                        SSOBaseBean bean = response.body();
                        if (response.isSuccessful() && bean != null) {
                            if (bean.success) {
                                // Sent with post, not postSticky, so only subscribers registered
                                // at this moment receive it.
                                EventBus.getDefault().post(new SSOPwdEvent(username, password));
                                finish();
                            } else {
                                UiUtil.showError(SSOPwdResetActivity.this, bean.message);
                            }
                        } else {
                            // An HTTP error or an empty body is shown as a network error, not as a
                            // server message.
                            UiUtil.showNetworkError(SSOPwdResetActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<SSOBaseBean> call, Throwable t) {
                        // A transport failure also hides the dialog first, then shows the same
                        // network error as a bad reply.
                        LoadingDialogFragment.hide(getSupportFragmentManager());
                        UiUtil.showNetworkError(SSOPwdResetActivity.this);
                    }
                });
    }
}
