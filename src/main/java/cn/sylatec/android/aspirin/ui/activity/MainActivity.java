/*
 * Hosts the root screen with two bottom tabs, home and mine, plus a centre button that opens the
 * ask-doctor entry through ARouter. Tabs keep their fragments alive: switchTab updates icons and
 * colours, then calls showFragment, which hides the current fragment and shows the target one,
 * adding it first under its class simple name as tag. onCreate sets up the views, then runs
 * start-up work on a shared background executor: device id, deep links, ads, push, patch and
 * update checks. It registers with EventBus from the main thread. onResume refreshes unread state,
 * and onNewIntent can switch tab or forward to a route. A second back press within two seconds
 * finishes every activity.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.manager.JumpManager;
import cn.sylatec.android.aspirin.ui.activity.other.TestActivity;
import cn.sylatec.android.aspirin.presenter.feature.HomePresenter;
import cn.sylatec.android.aspirin.presenter.feature.UserPresenter;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.android.aspirin.ui.fragment.BannerDialogFragment;
import cn.sylatec.android.aspirin.ui.fragment.HomeFragment;
import cn.sylatec.android.aspirin.ui.fragment.MeFragment;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.CurrentQuestionChecker;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.VoiceStatusReporter;
import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.UserAccountStatDetail;
import cn.sylatec.aspirin.model.ModeConfig;
import cn.sylatec.aspirin.model.PageState;
import cn.sylatec.aspirin.feature.common.login.ForceLoginManager;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.ClickThrottle;
import cn.sylatec.aspirin.feature.common.glide.ErrorReporter;
import cn.sylatec.aspirin.feature.common.glide.NoopUtil;
import cn.sylatec.aspirin.feature.common.glide.QuestionReadState;
import cn.sylatec.aspirin.feature.dsf.activity.DsfBaseActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.dialog.BaseToolbarFragment;
import cn.sylatec.aspirin.feature.ui.stack.ActivityStack;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.lecture.audioplay.MusicService;
import cn.sylatec.aspirin.mvp.presenter.AccountPresenter;
import cn.sylatec.aspirin.util.AppUtils;
import cn.sylatec.aspirin.util.BlurBitmapUtil;
import cn.sylatec.aspirin.util.DeviceIdentity;
import cn.sylatec.aspirin.util.InviteManager;
import cn.sylatec.aspirin.util.NotificationSettingsHelper;
import cn.sylatec.aspirin.util.ThreadPools;
import cn.sylatec.library.ad.AdManager;
import cn.sylatec.library.hotfix.HotfixManager;
import cn.sylatec.library.hybrid.ResourceUpdater;
import cn.sylatec.library.log.LogAgent;
import cn.sylatec.library.update.UpdateChecker;
import cn.sylatec.library.update.UpdateConfig;
import cn.sylatec.sso.v2.util.SsoHelper;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends DsfBaseActivity {

    /**
     * 通过双击退出（连续两次）
     */
    private long lastBackPressTime = 0;

    private View homeLayout;
    private ImageView homeIcon;
    private TextView homeText;

    private View mineLayout;
    private ImageView mineIcon;
    private TextView mineText;

    /**
     * 当前的下标
     */
    private int currentIndex;

    /**
     * Created at the end of onCreate and released in onDestroy, which checks for null in case
     * creation never ran.
     */
    private CurrentQuestionChecker mediaDoctorHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_main);
        homeLayout = findViewById(R.id.home_layout);
        homeIcon = (ImageView) findViewById(R.id.home_icon);
        homeText = (TextView) findViewById(R.id.home_text);
        homeLayout.setOnClickListener(view -> switchTab(0));

        mineLayout = findViewById(R.id.mine_layout);
        mineIcon = (ImageView) findViewById(R.id.mine_icon);
        mineText = (TextView) findViewById(R.id.mine_text);
        mineLayout.setOnClickListener(view -> switchTab(1));

        View circleLayout = findViewById(R.id.circle_layout);
        // Home is selected during creation, so the home fragment is added, or found by tag, before
        // the rest of setup runs.
        switchTab(0);
        // The centre button is rate-limited under its own ClickThrottle key. It passes the path of
        // a blurred screen image to the ask page.
        circleLayout.setOnClickListener(view -> {
            //跳转到问医生的页面
            if (!ClickThrottle.isThrottled("jumpToAskDoctorEnterFragment", 2)) {
                String blurPath = BlurBitmapUtil.getBlurBitmapPath(activity);
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/askdoctor/ask/doctor/enter/fragment")
                        .withString("extra_gauss_bitmap_path", blurPath).navigation();
                StatEvents.onEvent(context, "event_askpage_view_appear");
            }
        });
        // The long press that opens TestActivity from the mine tab is only installed when
        // NoopUtil.isEnabled() is true at creation. Returning true consumes the press, so no click
        // follows.
        if(NoopUtil.isEnabled()){
            mineLayout.setOnLongClickListener(view -> {
                startActivity(new Intent(context, TestActivity.class));
                return true;
            });
        }
        initBase();
        // initBase runs first; the swipe-back gesture is then turned off so the root screen cannot
        // be swiped away.
        swipeBackLayout.setEnableGesture(false);
        requestFloatBanner();

        // Everything in this block runs off the main thread, in the order written, possibly after
        // onCreate has returned. Work here must not touch views directly, which is why the
        // EventBus registration below is posted back to the main thread.
        ThreadPools.getSharedExecutor().execute(() -> {
            //初始化deviceidentify
            DeviceIdentity.Companion.obtainDeviceId(context);
            postLoginEventIfNeeded();
            checkLoginAndBind();
            handleIntentData(getIntent());
            ForceLoginManager.getInstance(MainActivity.this);
            ResourceUpdater.getInstance().updateAppVersion(context, 91);
            ResourceUpdater.getInstance().checkPatchUpdate(this);
            readConfig();
            initPush();
            // EventBus throws if the same subscriber registers twice, hence the check. It runs on
            // the main thread, as onDestroy does, so a screen already destroyed stays unregistered.
            runOnUiThread(() -> {
                if (!isDestroyed() && !EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            });
            // Patch download is only attempted on API level 21 and above.
            if (Build.VERSION.SDK_INT >= 21) {
                HotfixManager.checkAndDownloadPatch(this, true, AppEnvironment.isDevelop(), AppEnvironment.debugMode);
            }
            UpdateConfig.setChannel(AppGlobals.category);
            UpdateChecker.checkUpdate(this);
            getLoadingView();
        });
        applyExitAnimation();
        // Records the notification permission status each time this screen is created.
        StatEvents.onEvent(context, "event_app_is_notifacation", NotificationSettingsHelper.getNotificationStatus(context));
    }
    private void getLoadingView(){

        // Push registration runs only while preferences say the device is not yet registered, so
        // later launches skip it.
        if (!AppPreferences.isRegisterDevice(context)) {
            UserPresenter userPresenter = new UserPresenter(context);
            userPresenter.registerPush();
        }
    }
    private void applyExitAnimation(){
        mediaDoctorHelper = new CurrentQuestionChecker(context);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                Bundle extras = intent.getExtras();
                // Any intent with extras switches tab, and the position defaults to 0, so extras
                // without a position bring the home tab to the front.
                switchTab(extras.getInt("switch_type_position", 0));
                // With the forward flag and a non-empty target page, the page is opened with the
                // bound params, or an empty Bundle when there are none. The method then returns,
                // so the data URI below is skipped.
                if (extras.getBoolean("LAUNCH_MAIN_FORWARD", false)) {
                    String targetPage = extras.getString("FORWARD_TARGET_PAGE");
                    if (!TextUtils.isEmpty(targetPage)) {
                        Bundle params = extras.getBundle("BOUND_FORWARD_TARGET_PARAM");
                        if (params == null) {
                            params = new Bundle();
                        }
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(targetPage).with(params).navigation();
                        return;
                    }
                }
            }
            // Reached when there are no extras or no forward target; a data URI, if present, is
            // opened as a URL.
            if (intent.getData() != null) {
                NativeJumpManager.openUrl(context, intent.getData().toString());
            }
        }
    }

    protected void onPrepare() {
    }

    /**
     * 初始化广告模块
     */
    private void readConfig() {
        AdManager.init(context);
    }

    /**
     * 刷新未读问题状态
     */
    public void refreshUnreadCount() {
        // When the first item's unread_ask_count is above 0, this sets the preference and posts a
        // ModeConfig with status 0; otherwise it clears the preference. For example, a count of 3
        // sets true and posts the event, while 0 sets false and posts nothing. Errors and toast
        // messages are ignored.
        AccountPresenter accountPresenter = new AccountPresenter(context);
        accountPresenter.loadAccountStat(new DataCallback<CommonItemArray<UserAccountStatDetail>>() {
            @Override
            public void showToastMessage(String message) {
                //empty
            }

            @Override
            public void onError(String message) {
                //empty
            }

            @Override
            public void onDataLoaded(CommonItemArray<UserAccountStatDetail> accountStat) {
                if (accountStat.getFirstItem().unread_ask_count > 0) {
                    AppPreferences.setHasNoViewedQuestion(context, true);
                    ModeConfig modeConfig = new ModeConfig();
                    modeConfig.status = 0;
                    org.greenrobot.eventbus.EventBus.getDefault().post(modeConfig);
                } else {
                    AppPreferences.setHasNoViewedQuestion(context, false);
                }
            }
        });
    }

    /**
     * 问题未全部查看时发送 ModeConfig 事件
     */
    private void postLoginEventIfNeeded() {
        final boolean allViewed = QuestionReadState.allViewed(context);
        // Posts the same status-0 ModeConfig as refreshUnreadCount, but based on the stored read
        // state instead of a network call.
        if (allViewed) {
            //empty
        } else {
            ModeConfig modeConfig = new ModeConfig();
            modeConfig.status = 0;
            org.greenrobot.eventbus.EventBus.getDefault().post(modeConfig);
        }
    }

    private void initPush() {
        // Any exception from invite tracking is swallowed, so the rest of the background start-up
        // block still runs.
        try {
            InviteManager inviteManager = InviteManager.getInstance(context);
            inviteManager.onVersionChanged(AppUtils.getVersionName(context));
            inviteManager.recordOpen();
        } catch (Exception e) {
            //empty
        }
    }

    private void handleIntentData(Intent data) {
        // Unlike onNewIntent, nothing here returns early, so one launch intent can trigger both
        // the URL open and the extras jump. JumpManager may receive null extras.
        if (data != null && data.getData() != null) {
            NativeJumpManager.openUrl(context, data.getData().toString());
        }
        //启动页带来的推送跳转（jump_type）
        if (data != null) {
            JumpManager.jump(context, data.getExtras());
        }
    }

    /**
     * 请求浮动广告
     */
    private void requestFloatBanner() {
        HomePresenter homePresenter = new HomePresenter(context);
        homePresenter.loadBanner(new DataCallback<BannerBean>() {
            @Override
            public void showToastMessage(String message) {
                //empty
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onDataLoaded(BannerBean bean) {
                // Any throwable while deciding on or showing the banner is caught and reported
                // with its message, so a bad banner does not crash the screen.
                try {
                    //只有浮窗 id 大于 0 并且满足显示条件时才会显示浮窗
                    boolean show;
                    if (bean != null) {
                        int banId = AppPreferences.getFloatBannerId(context);
                        // A stored id of 0 or below means no banner. For example, id 5 shows only
                        // if isFloatBannerShown(context, 5) returns true.
                        if (banId <= 0) {
                            show = false;
                        } else {
                            show = AppPreferences.isFloatBannerShown(context, banId);
                        }
                        if (show) {
                            //在显示浮窗
                            EventNameHolder.setPopViewClickEvent(bean.id, bean.name);
                            // The banner's id and name are recorded before the dialog is shown
                            // under the tag FloatAdFragment.
                            BannerDialogFragment
                                    .newInstance(bean)
                                    .show(getSupportFragmentManager(), "FloatAdFragment");
                            // The stat label stays empty when the banner has no name; otherwise it
                            // is the prefix followed by the name.
                            String label = "";
                            if (!TextUtils.isEmpty(bean.name)) {
                                label = "唤起弹层_" + bean.name;
                            }
                            StatEvents.onEvent(context, "event_homepage_popbanner", label);
                        }
                    }
                } catch (Throwable throwable) {
                    ErrorReporter.reportError("MainActivity", "requestFloatBanner 的 showSuccessData 出现异常:" + throwable.getMessage());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen repeats the unread check, the
        // blur cache check and the voice status report.
        refreshUserState();
        VoiceStatusReporter.reportVoiceStatus(context);
    }

    /**
     * 已登录时刷新未读状态，并检查模糊背景缓存
     */
    private void refreshUserState() {
        // Unread counts are fetched only for a logged-in user; the blur check runs either way.
        if (SsoHelper.isLoggedIn(context)) {
            refreshUnreadCount();
        }
        checkUpdateAd();
    }

    /**
     * 缓存缺失时（或偶尔）在后台重新生成模糊背景
     */
    private void checkUpdateAd() {
        // Regenerates when the cached blur image is missing. Otherwise it also regenerates on
        // roughly one resume in 15, when the millisecond clock is a multiple of 15. The work runs
        // on the shared executor.
        if (BlurBitmapUtil.isBlurCacheMissing(context) || System.currentTimeMillis() % 15 == 0) {
            ThreadPools.getSharedExecutor().execute(() -> BlurBitmapUtil.resolveBlurBitmapPath(activity, true));
        }
    }

    private void switchTab(int index) {
        // Indices other than 0 and 1 do nothing, so an unknown position from onNewIntent leaves
        // the current tab as it is.
        switch (index) {
            case 0:
                homeIcon.setImageResource(R.drawable.ic_home_s);
                mineIcon.setImageResource(R.drawable.ic_mine_n);
                homeText.setTextColor(ContextCompat.getColor(this, R.color.green_1));
                mineText.setTextColor(ContextCompat.getColor(this, R.color.grey_4));
                showFragment(0);
                // Every switch logs a view event, including reselecting the tab already shown.
                StatEvents.onEvent(this, "event_homepage_view_appear");

                break;
            case 1:
                homeIcon.setImageResource(R.drawable.ic_home_n);
                mineIcon.setImageResource(R.drawable.ic_mine_s);
                homeText.setTextColor(ContextCompat.getColor(this, R.color.grey_4));
                mineText.setTextColor(ContextCompat.getColor(this, R.color.green_1));
                showFragment(1);
                StatEvents.onEvent(this, "event_mine_view_appear");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * 双击退出
     */
    private void handleBackPress() {
        long currentTime = System.currentTimeMillis();
        // For example, a press at 10000 ms shows the quit toast and stores 10000. A press at
        // 11500, 1500 apart, exits. A press at 12500 instead, 2500 apart, shows the toast again
        // and restarts the window.
        if (currentTime - lastBackPressTime > 2000) {
            showToastMessage(getString(R.string.quit));
            lastBackPressTime = currentTime;
        } else {
            // The log cache is flushed before every activity in the stack is finished.
            LogAgent.flushCache(getApplicationContext());
            exitApp();
        }
    }

    /**
     * 退出应用
     */
    private void exitApp() {
        ActivityStack.Companion.finishAll();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if registered, since registration is posted asynchronously and may not
        // have happened yet.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopService(new Intent(this, MusicService.class));
        // A PageState with pageSize 2 is handed straight to this activity's onEvent, not posted on
        // the bus.
        PageState pageState = new PageState();
        pageState.pageSize = 2;
        onEvent(pageState);
        if (mediaDoctorHelper != null) {
            mediaDoctorHelper.release();
        }
        // super.onDestroy runs last, after all cleanup here.
        super.onDestroy();
    }

    //////////////////////////////////////////////////////////////////////////
    // fragment
    //////////////////////////////////////////////////////////////////////////

    /**
     * 显示 fragment
     */
    private synchronized void showFragment(int index) {
        // Fragments are hidden and shown rather than replaced, so each tab keeps its state. Any
        // exception is printed and leaves currentIndex unchanged.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment needShow = findFragment(index);
            Fragment needHide = findFragment(currentIndex);
            //先处理之前显示的 Fragment
            if (needHide != null) {
                transaction.hide(needHide);
            }
            if (needShow == null) {
                needShow = createFragment(index);
                // The tag is the class simple name because findFragment looks fragments up by that
                // same tag.
                transaction.add(R.id.fl_content, needShow, needShow.getClass().getSimpleName()).commit();
            } else {
                transaction.show(needShow).commit();
            }
            currentIndex = index;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 寻找 fragment
     */
    private Fragment findFragment(int index) {
        Fragment fragment;
        switch (index) {
            case 0:
                // These tags match the ones given in showFragment's add; null means the tab has
                // not been created yet.
                fragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
                break;
            case 1:
                fragment = getSupportFragmentManager().findFragmentByTag(MeFragment.class.getSimpleName());
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    /**
     * 创建 fragment
     */
    private Fragment createFragment(int index) {
        BaseToolbarFragment fragment;
        switch (index) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new MeFragment();
                break;
            default:
                // An unknown index falls back to a new HomeFragment.
                fragment = new HomeFragment();
                break;
        }
        return fragment;
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }
}
