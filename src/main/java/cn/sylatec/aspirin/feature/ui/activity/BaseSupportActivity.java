/*
 * Serves as the common base for screens. During onCreate it locks portrait orientation, styles the
 * status bar, reads an AConfig annotation from the concrete class, resolves and plays an entry
 * animation, and registers the activity in ActivityStack. It then runs onInit, which sets up the
 * swipe-back layout and EventBus registration, and every finish replays the resolved animation's
 * exit transition. A loading dialog, the login request with code 1000 and a floating player view
 * are also handled here. The player state lives in the static currentMusicEvent, so onResume
 * replays one event into each screen that keeps enableMusicJump on, and onDestroy undoes the
 * stack, EventBus and dialog setup.
 */
package cn.sylatec.aspirin.feature.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.sylatec.aspirin.model.LoginEvent;
import cn.sylatec.aspirin.model.LogoutEvent;
import cn.sylatec.aspirin.model.PageState;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.ActivityUiUtil;
import cn.sylatec.aspirin.feature.common.glide.ClickThrottle;
import cn.sylatec.aspirin.feature.common.glide.ErrorReporter;
import cn.sylatec.aspirin.feature.common.glide.KeyboardUtil;
import cn.sylatec.aspirin.feature.common.glide.StatusBarUtil;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;
import cn.sylatec.aspirin.feature.ui.stack.ActivityStack;
import cn.sylatec.aspirin.feature.ui.stack.ToolbarHelper;
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView;
import cn.sylatec.aspirin.musicjump.floating.FloatingViewManager;
import cn.sylatec.aspirin.mvp.presenter.AccountPresenter;
import cn.sylatec.aspirin.supportmvp.anim.AbstractSupportAnimation;
import cn.sylatec.aspirin.supportmvp.anim.DefaultSupportAnim;
import cn.sylatec.aspirin.util.Logger;
import cn.sylatec.library.SwipeBackLayout;
import cn.sylatec.library.swipeback.SwipeBackActivity;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
import cn.sylatec.sso.v2.fragment.SSOForceLoginFragment;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bugtags.library.Bugtags;
import com.tencent.stat.StatService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSupportActivity extends SwipeBackActivity implements ToastView,ToolbarView.ToolbarClickListener {

    private static final String TAG = BaseSupportActivity.class.getSimpleName();

    public static int instanceCount = 0;

    protected static boolean isDebugMode = false;
    /**
     * Shared by every instance: it holds the last PageState that onEvent accepted with pageSize 3,
     * or with pageSize 1 while enableMusicJump is on, and it is cleared by pageSize 2 or any
     * unlisted value. onResume passes it back through onEvent, so a screen shown later restores or
     * hides the floating view to match.
     */
    public static PageState currentMusicEvent = null;
    /**
     * Makes onFirstWindowFocus run once per instance even though focus is gained and lost many
     * times.
     */
    private boolean isFirstFocus = true;

    protected SwipeBackLayout swipeBackLayout;
    protected ToolbarView titleBar;

    /**
     * Resolved in onCountdownFinished. animInstance stays null when the class is
     * DefaultSupportAnim.NoAnim or reflection fails, and then applyExitAnimation adds no
     * transition.
     */
    protected Class<? extends AbstractSupportAnimation> animClass;
    protected AbstractSupportAnimation animInstance;
    /**
     * Read from the runtime subclass in readConfig; it is null when that class has no AConfig, so
     * every use checks for null first.
     */
    protected AConfig config;

    protected Activity activity;
    public Context context;

    /**
     * One progress dialog per screen, reused by showError and closed by dismissDialog and
     * onDestroy.
     */
    private MaterialDialog loadingDialog;
    private ToolbarHelper toolbarHelper;

    /**
     * When false, this screen neither shows the floating view for pageSize 1 nor replays
     * currentMusicEvent on resume; pageSize 2, 3 and other values are still applied.
     */
    public boolean enableMusicJump = true;
    /**
     * True between onResume and onPause of this instance.
     */
    public boolean isResumed = false;

    protected void applyStatusBar() {
        ActivityUiUtil.setImmersive(this);
    }

    /**
     * Instantiates animClass by reflection, which needs an accessible no-argument constructor, and
     * plays its onCreate enter and exit animations. It does nothing when an instance already
     * exists or no class is set. NoAnim is skipped, so animInstance stays null, and reflection
     * errors are only printed, with the same result.
     */
    private void hideProgress() {
        if (animInstance == null && animClass != null) {
            try {
                if (animClass != DefaultSupportAnim.NoAnim.class) {
                    animInstance = animClass.newInstance();
                    animInstance.onCreate(this, null);
                    overridePendingTransition(animInstance.enterAnim_onCreate(), animInstance.exitAnim_onCreate());
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the entry animation in priority order: an "animClass" Serializable extra on the
     * launching Intent, then AConfig.supportAnimation(), then DefaultSupportAnim.Default. For
     * example, a subclass with AConfig and no extra gets config.supportAnimation(). It relies on
     * readConfig having run first, which onCreate ensures.
     */
    private void onCountdownFinished() {
        if (animInstance == null) {
            Intent intent = getIntent();
            if (intent!=null) {
                animClass = (Class<? extends AbstractSupportAnimation>)
                    intent.getSerializableExtra("animClass");
            }

            if (animClass == null) {
                if (config != null) {
                    animClass = config.supportAnimation();
                } else {
                    animClass = DefaultSupportAnim.Default.class;
                }
            }
            hideProgress();
        }
    }

    /**
     * overridePendingTransition only affects the closing transition when it is called right after
     * finishing, so each exit path calls this method after finish.
     */
    private void applyExitAnimation() {
        if (animInstance != null) {
            overridePendingTransition(animInstance.enterAnim_finish(), animInstance.exitAnim_finish());
        }
    }

    /**
     * getAnnotation reads the runtime class, which is the concrete subclass being launched, not
     * this base class.
     */
    private void readConfig() {
        config = getClass().getAnnotation(AConfig.class);
    }

    /**
     * Orientation, status bar style, config and entry animation are set before super.onCreate, so
     * they apply as the window starts. onInit runs after super.onCreate, so getSwipeBackLayout and
     * the other setup work on a created activity.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.setStatusBarStyle(this,
                Color.WHITE,
                true);
        readConfig();
        onCountdownFinished();
        // Added before super.onCreate and removed again in onDestroy.
        ActivityStack.Companion.addActivity(this);
        context = this;
        activity = this;
        super.onCreate(savedInstanceState);
        onInit();
    }

    @Override public void finish() {
        super.finish();
        applyExitAnimation();
    }

    /**
     * Closing a child activity started for requestCode also plays this screen's exit transition.
     */
    @Override public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
        applyExitAnimation();
    }

    /**
     * Runs at the end of onCreate. A subclass that overrides it must still call super or initBase,
     * or toolbarHelper stays null and initToolbar fails.
     */
    protected void onInit() {
        initBase();
    }

    protected void initBase() {
        toolbarHelper = ToolbarHelper.from(this);
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEnableGesture(true);
        // EventBus throws when a subscriber registers twice, so a repeated initBase call only
        // registers once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirstFocus && hasFocus) {
            isFirstFocus = false;
            onFirstWindowFocus();
        }
    }

    /** Called once, when the window first gains focus. */
    public void onFirstWindowFocus() {
    }

    /**
     * Shows the same blocking progress dialog as showError, with a fixed message.
     */
    public void showRetry() {
        showError("加载中");
    }

    public void showError(String message) {
        try {
            // A new dialog is built only when there is none yet or when isCancelled() is true. Otherwise the
            // current one is kept.
            if (loadingDialog == null || loadingDialog.isCancelled()) {
                // progress(true, 0) gives an indeterminate spinner, and cancelable(false) keeps
                // back presses from closing it, so callers must call dismissDialog.
                loadingDialog = new MaterialDialog.Builder(this).content(message)
                        .cancelable(false).progress(true, 0).show();
            }
        } catch (Throwable e) {
            // show throws when the activity is no longer valid for windows; the error is reported
            // together with the message and this activity instead of crashing.
            ErrorReporter.reportError(TAG, "Activity已退出时不允许调用Dialog show" + ErrorReporter.buildMessage("message", message, "this", this), e);
        }
    }

    /**
     * The field is not cleared here, so the isCancelled check in showError decides whether a later
     * call builds a new dialog.
     */
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.orhanobut.logger.Logger.d("Activity 回调，请求码：%s -- 结果码：%s:", requestCode, resultCode);
        // Looked up through the platform getFragmentManager, not the support manager, so only a
        // fragment added there under this tag is found and given the result.
        SSOForceLoginFragment fragment = (SSOForceLoginFragment) getFragmentManager()
            .findFragmentByTag("SSOForceLoginFragment");
        if (fragment != null && fragment.isVisible()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK) {
            // 1000 is the request code used by goToLogin; on RESULT_OK the account identity is
            // refreshed and LoginEvent is posted to all subscribers.
            if (requestCode == 1000) {
                checkLoginAndBind();
                EventBus.getDefault().post(new LoginEvent());
            }
        }
    }

    protected void initToolbar(Toolbar toolbar) {
        // Needs initBase to have run. The current titleBar is passed in and the returned view
        // replaces it.
        titleBar = toolbarHelper.setupToolbar(titleBar, this, toolbar);
    }

    /** The name the screens call; same as initToolbar. */
    protected void setupToolbar(Toolbar toolbar) {
        initToolbar(toolbar);
    }

    protected void replaceFragment(int container, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(container, fragment);
        // commitAllowingStateLoss lets the replace happen even after onSaveInstanceState, at the
        // cost of losing the change if the state is later restored.
        ft.commitAllowingStateLoss();
    }

    @Override public void onBackClick(View view) {
        finish();
        applyExitAnimation();
    }

    @Override public void onRightClick(View view) {

    }

    @Override public void onTitleClick(View view) {

    }

    public void goToLogin() {
        // The result comes back to onActivityResult with request code 1000.
        startActivityForResult(new Intent(context, SSODoctorActivity.class), 1000);
    }

    /**
     * Ends the SSO session, resets the stored account identity to 0 and posts LogoutEvent; the
     * activity itself is not finished.
     */
    protected void logoutAndExit() {
        SsoHelper.logout(context);
        AppPreferences.saveAccountIdentity(context, 0);
        EventBus.getDefault().post(new LogoutEvent());
    }

    @Override
    public void showToastMessage(String message) {
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each resume reruns the storage permission check, which may close this screen, and resumes
     * the analytics services. It then replays the shared currentMusicEvent, so a floating view
     * shown in another screen appears here too, or is dismissed when the event is null.
     */
    @Override protected void onResume() {
        isResumed = true;
        super.onResume();
        checkStoragePermission();
        Bugtags.onResume(this);
        StatService.onResume(this);
        if (enableMusicJump) {
            onEvent(currentMusicEvent);
        }

        if (AppPreferences.isInitialized()) {
            Logger.logTestAndToast(getClass().getSimpleName());
        }
    }

    /**
     * Delivered on the main thread. pageSize picks the action: 1 shows the floating view and
     * stores the state, 2 and any unlisted value dismiss it and clear the state, and 3 only stores
     * the state. A null event dismisses the view but leaves currentMusicEvent as it is. For
     * example, a state with pageSize 3 is stored now and, when passed back in on a later resume,
     * is stored again without showing anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageState pageState) {
        if (pageState != null) {
            switch (pageState.pageSize) {
                case 1:
                    if (enableMusicJump) {
                        currentMusicEvent = pageState;
                        FloatingViewManager.getInstance().show(this,
                                view -> {
                                    if (currentMusicEvent != null) {
                                        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                                                .build("/lecture/play")
                                                .withInt("course_id", currentMusicEvent.page)
                                                .withInt("chapter_id", currentMusicEvent.totalCount)
                                                .withBoolean("from_global_bin", true)
                                                .navigation();
                                    }

                                });
                    }
                    break;
                case 2:
                    FloatingViewManager.getInstance().dismiss(this);
                    currentMusicEvent = null;
                    break;
                case 3:
                    currentMusicEvent = pageState;
                    break;
                default:
                    FloatingViewManager.getInstance().dismiss(this);
                    currentMusicEvent = null;
                    break;
            }
        } else {
            FloatingViewManager.getInstance().dismiss(this);
        }
    }


    /**
     * Asks for WRITE_EXTERNAL_STORAGE at runtime on every resume. If it is denied, the startup
     * route is opened in a new, cleared task and this screen finishes with its exit transition.
     */
    protected void checkStoragePermission() {
        com.yanzhenjie.permission.AndPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onDenied(
                permissions -> {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance()
                            .build("/app/startup")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation();
                    finish();
                    applyExitAnimation();
                }
        ).start();
    }

    @Override protected void onPause() {
        isResumed = false;
        super.onPause();
        Bugtags.onPause(this);
        StatService.onPause(this);
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        // Removed from ActivityStack and from EventBus so neither keeps a reference to a destroyed
        // activity.
        ActivityStack.Companion.removeActivity(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            // A dialog still showing at destroy time would leak its window, so it is dismissed
            // here; any error is only reported.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(TAG, "onDestroy 取消进度框 未知异常", e);
        }
    }

    /**
     * Sees every touch before the child views do: it reports the touch to Bugtags, runs the
     * keyboard check, then dispatches normally so the views still get the event.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        hideKeyboardOnTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    protected void hideKeyboardOnTouch(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so each gesture runs the keyboard logic once, with the
        // currently focused view passed to KeyboardUtil.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyboardOnTouchOutside(this, getCurrentFocus(), ev);
        }
    }

    public static boolean isLoggedIn() {
        return ClickThrottle.isClickThrottled();
    }

    /**
     * Acts only when the stored identity is 0. With an active SSO session it asks AccountPresenter
     * to load the doctor status; otherwise it writes 0 again.
     */
    protected void checkLoginAndBind() {
        if (AppPreferences.getAccountIdentity(context) == 0) {
            if (SsoHelper.isLoggedIn(context)) {
                new AccountPresenter(context).loadDoctorStatus();
            } else {
                AppPreferences.saveAccountIdentity(context, 0);
            }
        }
    }
}
