/*
 * Shows a sign-in prompt whose buttons depend on whether a WeChat app id is configured and WeChat
 * is installed, and reports the user's choice and the sign-in outcome through up to three optional
 * listeners. A chosen sign-in starts SSODoctorActivity for result from the host activity.
 * awaitLogin then watches the host through application lifecycle callbacks, and when the host
 * resumes, SSOManager.isLogin decides between success and cancel. The button press dismisses the
 * prompt first, so onDismiss's onClosed(false) arrives before the outcome. A cancel click instead
 * reports onResult(false), then onCancel and onFailure, before the dismissal.
 */
package cn.sylatec.sso.v2.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.login.LoginCallbacks;
import cn.sylatec.sso.v2.util.WechatUtil;

/**
 * Login prompt: the title (ARG_TITLE), "WeChat login" when WeChat is installed, "other login"
 * (opens SSODoctorActivity) and, if ARG_SHOW_CANCEL, "cancel". ARG_QUESTION is the caller's
 * scene code (ForceLoginManager passes the scene's type), kept in the arguments, not shown.
 * Clicks are reported as actions 0 WeChat, 1 other login, 2 cancel.
 */
public class SsoLoginDialog extends DialogFragment {

    public static final String ARG_TITLE = "title";
    public static final String ARG_SHOW_CANCEL = "show_cancel";
    public static final String ARG_QUESTION = "question";

    /**
     * Request code of the sign-in screen; this class reads no activity result for it, since the
     * outcome comes from awaitLogin.
     */
    private static final int REQUEST_LOGIN = 0x5501;

    public static final int ACTION_WECHAT = 0;
    public static final int ACTION_OTHER = 1;
    public static final int ACTION_CANCEL = 2;

    /**
     * Its onSuccess and onFailure mirror LoginCallbacks' onSuccess and onCancel; onClosed is only
     * ever called with false, from onDismiss.
     */
    public interface LoginListener {
        void onSuccess();

        void onFailure();

        void onClosed(boolean call);
    }

    public interface OnLoginClickListener {
        void onClick(int action);
    }

    /**
     * All three listeners are optional and each is null-checked before use, so any combination may
     * be set before the dialog is shown.
     */
    private LoginListener loginListener;
    private LoginCallbacks.LoginListener listener;
    private OnLoginClickListener onLoginClickListener;

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setListener(LoginCallbacks.LoginListener listener) {
        this.listener = listener;
    }

    public void setOnLoginClickListener(OnLoginClickListener onLoginClickListener) {
        this.onLoginClickListener = onLoginClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments the title falls back to the default text and the cancel button is
        // shown.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String title = args.getString(ARG_TITLE);
        boolean showCancel = args.getBoolean(ARG_SHOW_CANCEL, true);
        // With no cancel button the prompt also ignores back presses and outside taps, so the user
        // must pick a sign-in option.
        setCancelable(showCancel);

        // Captured once at creation and used by the WeChat handler, whereas openLogin fetches the
        // activity again and does nothing if it is gone.
        final Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? "请先登录" : title);
        String appId = SSOManager.getInstance(activity).mWeixinAppId;
        // Example: an app id that is set with WeChat installed gives WeChat plus other-login
        // buttons; an empty app id or no WeChat gives a single login button that behaves like
        // other login.
        if (!TextUtils.isEmpty(appId) && WechatUtil.isWechatInstalled(activity.getApplicationContext(), appId)) {
            builder.setPositiveButton("微信登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    click(ACTION_WECHAT);
                    // The sign-in screen asks WeChat and waits for its answer, as SSOForceLoginFragment's does.
                    activity.startActivityForResult(new Intent(activity, SSODoctorActivity.class)
                            .putExtra("wechatLogin", true), REQUEST_LOGIN);
                    // Registered right after the launch, so the host's next resume, when the
                    // sign-in screen returns, is the one that reports the outcome.
                    awaitLogin(activity);
                }
            });
            builder.setNeutralButton("其他方式登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openLogin();
                }
            });
        } else {
            builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openLogin();
                }
            });
        }
        if (showCancel) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    click(ACTION_CANCEL);
                    result(false);
                    cancel();
                }
            });
        }
        return builder.create();
    }

    private void openLogin() {
        click(ACTION_OTHER);
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SSODoctorActivity.class);
            // Unlike the WeChat button, no wechatLogin extra is set here.
            intent.putExtra("openType", 0);
            activity.startActivityForResult(intent, REQUEST_LOGIN);
            awaitLogin(activity);
        }
    }

    /**
     * The prompt closes while the sign-in screen is up; when the host shows again (the sign-in
     * screen has returned), the outcome is reported: signed in as success, otherwise as a cancel.
     */
    private void awaitLogin(final Activity host) {
        host.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity == host) {
                    // Unregistered before reporting so the outcome fires once, even though the
                    // host may resume again later.
                    host.getApplication().unregisterActivityLifecycleCallbacks(this);
                    if (SSOManager.getInstance(host).isLogin()) {
                        success();
                    } else {
                        cancel();
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // If the host is destroyed without resuming, the callback is dropped and no
                // outcome is reported.
                if (activity == host) {
                    host.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private void click(int action) {
        if (onLoginClickListener != null) {
            onLoginClickListener.onClick(action);
        }
    }

    private void result(boolean isLoggingIn) {
        if (listener != null) {
            listener.onResult(isLoggingIn);
        }
    }

    private void cancel() {
        if (listener != null) {
            listener.onCancel();
        }
        if (loginListener != null) {
            loginListener.onFailure();
        }
    }

    private void success() {
        if (listener != null) {
            listener.onSuccess();
        }
        if (loginListener != null) {
            loginListener.onSuccess();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fires on every dismissal, including right after a sign-in button is pressed, so
        // onClosed(false) does not mean the sign-in has ended.
        super.onDismiss(dialog);
        if (loginListener != null) {
            loginListener.onClosed(false);
        }
    }
}
