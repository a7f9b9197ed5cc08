/*
 * Bridges a static login request to the LoginHelper prompt and back to the caller. start stores
 * the caller's callback in a static field and launches this activity in a new task; onCreate
 * builds the tip text and shows the prompt. The prompt's outcome is forwarded to the stored
 * callback before the activity finishes, and onDestroy clears the field, so all instances share
 * one callback slot.
 */
package cn.sylatec.aspirin.feature.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;

/**
 * 弹出登录提示的中转页，结果通过静态回调返回给调用方
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * The callback is stored before startActivity because onCreate's prompt reads the static
     * field; a second call replaces the earlier caller's callback.
     */
    public static void start(Context context, String loginTips, LoginCallback callback) {
        LoginActivity.callback = callback;

        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets any Context, not only an Activity, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("login_tips", loginTips);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTransparentStatusBar(this);

        String loginTips = getIntent().getStringExtra("login_tips");
        // A non-empty tip is wrapped in the tips_login format string; a null or empty tip falls
        // back to a fixed default message.
        if (!TextUtils.isEmpty(loginTips)) {
            loginTips = getString(R.string.tips_login, loginTips);
        } else {
            loginTips = "登录后才可进行后续操作";
        }

        LoginHelper.showLogin(this, loginTips, new LoginHelper.LoginCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onLoggedIn();
                }
                finish();
            }

            // Any onResult, whatever its flag, is reported to the caller as a cancellation, then
            // the activity finishes.
            @Override
            public void onResult(boolean success) {
                if (callback != null) {
                    callback.onLoginCancelled();
                }
                finish();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops the caller's callback from being held after this screen
        // is gone; a late prompt result then reaches no callback.
        callback = null;
    }

    /**
     * 在android 5.0以上，设置沉浸式状态栏
     */
    private static void setTransparentStatusBar(Activity activity) {
        // Below API 21 nothing changes. The layout flags let content draw under the status bar,
        // and the transparent status bar color needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take
        // effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status bar
            Window window = activity.getWindow();
            View view = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            view.setSystemUiVisibility(view.getSystemUiVisibility() | option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Shared by all instances; set by start and cleared in onDestroy.
     */
    private static LoginCallback callback;

    public interface LoginCallback {
        void onLoggedIn();

        void onLoginCancelled();
    }
}
