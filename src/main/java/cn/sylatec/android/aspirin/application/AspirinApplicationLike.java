/*
 * Tinker-hosted application delegate that sets up the app's global state, SDKs and module system.
 * onBaseContextAttached runs first: it installs MultiDex, fills AppGlobals and AppEnvironment from
 * saved preferences, starts Tinker on API 21 and up, and builds a DsmCoreApplicationDelegate over
 * three module ApplicationLike classes. onCreate then sets up logging, crash reporting, push, SSO,
 * sharing and ARouter in a fixed order, and then lets the module delegate run. Each lifecycle
 * callback calls super first and then forwards to the delegate, if one was built.
 */
package cn.sylatec.android.aspirin.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dsm.di.injection.DsmCoreApplicationDelegate;
import cn.sylatec.android.aspirin.ui.crash.CrashHandler;
import cn.sylatec.aspirin.askdoctor.application.AskDoctorApplicationLike;
import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.NoopUtil;
import cn.sylatec.aspirin.feature.common.glide.ErrorReporter;
import cn.sylatec.aspirin.feature.common.glide.MainHandler;
import cn.sylatec.aspirin.feature.dsf.http.DsfHttpServiceModuleHelper;
import cn.sylatec.aspirin.feature.dsf.http.DsfRxJavaCallAdapterFactoryHelper;
import cn.sylatec.aspirin.feature.dsf.http.DsfSubscriberHandler;
import cn.sylatec.aspirin.util.DeviceIdentity;
import cn.sylatec.aspirin.util.Logger;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.aspirin.store.application.StoreApplicationLike;
import cn.sylatec.sso.v2.util.SsoHelper;
import cn.sylatec.widget.appbarlayout.behavior.SwipeRefreshLayoutWithInit;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.android.walle.WalleChannelReader;
import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.stat.StatCrashReporter;
import com.tencent.tinker.entry.DefaultApplicationLike;
import cn.sylatec.library.getui.PushHelper;
import cn.sylatec.library.hotfix.HotfixManager;
import cn.sylatec.library.log.LogAgent;
import cn.sylatec.library.share.ShareState;
import cn.sylatec.library.share.config.AppConfig;

public class AspirinApplicationLike extends DefaultApplicationLike implements SwipeRefreshLayoutWithInit.OnSwipeRefreshLayoutInitListener {

    /**
     * Used as the tag on every channel-name error report in initUmengInfo.
     */
    private static final String TAG = AspirinApplicationLike.class.getCanonicalName();

    private static final String LOG_TAG = "aspirin";
    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APP_ID";

    /**
     * Null only before onCreate runs; initUmengInfo always leaves it non-null, replacing bad
     * values with an "error_" marker.
     */
    @Nullable
    public static String UMENG_CHANNEL_NAME;
    public static final
    @NonNull
    String DEFAULT_MARKET = "General";

    /**
     * Fans the lifecycle callbacks out to the registered module ApplicationLike classes; each
     * callback forwards only when this is non-null.
     */
    DsmCoreApplicationDelegate mDsmCoreApplicationDelegate;
    /**
     * Assigned first thing in onCreate.
     */
    private static AspirinApplicationLike mInstance;

    public AspirinApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // MultiDex is installed before anything else here, so classes in secondary dex files can
        // load on devices without native multidex support.
        super.onBaseContextAttached(base);
        //5.0以下版本支持multidex
        MultiDex.install(base);

        // These statics must be set here, before onCreate, because the module delegate built below
        // receives this callback and may read them.
        AppGlobals.setAppContext(base);
        ToastUtils.setContext(base);
        Logger.setContext(base);
        AppEnvironment.environment = AppPreferences.getEnv(base);
        AppEnvironment.debugMode = AppPreferences.getHotfixEnv(base);
        AppEnvironment.disabled = AppPreferences.getForceSslVerify(base);

        // Tinker is started only on API 21 and above; older devices run without hot fixes.
        if (Build.VERSION.SDK_INT >= 21) {
            //初始化热修复
            HotfixManager.initTinker(AspirinApplicationLike.this);
        }

        // The three module classes are registered here, and their own onBaseContextAttached,
        // onCreate and other callbacks are reached only through this delegate.
        mDsmCoreApplicationDelegate = DsmCoreApplicationDelegate.defaultBuilder()
                .register(MainApplicationLike.class)
                .register(AskDoctorApplicationLike.class)
                .register(StoreApplicationLike.class)
                .httpServiceHelper(DsfHttpServiceModuleHelper.class)
                .rxJavaAdapterFactoryHelper(DsfRxJavaCallAdapterFactoryHelper.class)
                .dsmSubscriberHandler(new DsfSubscriberHandler())
                .submit(getApplication());
        if (mDsmCoreApplicationDelegate != null) {
            mDsmCoreApplicationDelegate.onBaseContextAttached(base);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        if (mDsmCoreApplicationDelegate != null) {
            mDsmCoreApplicationDelegate.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (mDsmCoreApplicationDelegate != null) {
            mDsmCoreApplicationDelegate.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (mDsmCoreApplicationDelegate != null) {
            mDsmCoreApplicationDelegate.onTrimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mDsmCoreApplicationDelegate != null) {
            mDsmCoreApplicationDelegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The steps below share static state, so their order matters: the channel name is set
        // before push, sharing and ARouter start, and the module delegate runs last, once every
        // SDK is ready.
        mInstance = this;
        // debug改变状态
        initIsDebug();
        //友盟初始化信息
        initUmengInfo();
        // 初始化log配置
        initLog();
        // 初始化log配置
        initDXYLog();
        // bugTags 崩溃分析
        initBugTags();
        // mta
        initMtaCrashHandler();
        // 初始化push
        initPush();
        // 初始化sso
        initSso();
        //初始化自定义崩溃统计
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext(), Thread.getDefaultUncaughtExceptionHandler()));
        // 初始化分享
        initDXYShare();
        // 初始化ARouter
        initARouter();
        //设置默认初始化
        SwipeRefreshLayoutWithInit.setOnSwipeRefreshLayoutInitListener(this);

        // Modules are created only after ARouter init has been tried, so their onCreate can use
        // routes that are already registered.
        if (mDsmCoreApplicationDelegate != null) {
            mDsmCoreApplicationDelegate.onCreate();
        }

    }

    /**
     * The counter is reset to 10 on each call, so every call to this method gets a fresh set of
     * attempts.
     */
    private void initARouter() {
        registerRouteTables();
        retryInitARouterCount = 10;
        retryInitARouter();
    }

    /**
     * Attempts left for ARouter.init; retryInitARouter decrements it before each try.
     */
    int retryInitARouterCount = 10;

    private void initSso() {
        SsoHelper.login(getApplicationContext(), AppEnvironment.isDevelop(), AppEnvironment.environment.equals("preview"),
                "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
    }

    /** The modules' route, provider and interceptor tables, ARouter's own first. */
    private static final String[] ROUTE_TABLES = {"Root$$arouterapi", "Providers$$arouterapi",
            "Root$$aspirin", "Root$$article", "Root$$askdoctor", "Root$$clovedoctor", "Root$$disease",
            "Root$$doctor", "Root$$feature", "Root$$lecture", "Root$$search", "Root$$store",
            "Providers$$aspirin", "Providers$$article", "Providers$$askdoctor", "Providers$$clovedoctor",
            "Providers$$disease", "Providers$$doctor", "Providers$$feature", "Providers$$lecture",
            "Providers$$search", "Providers$$store", "Interceptors$$feature"};

    /**
     * ARouter finds its tables either by scanning the APK's dex files or through register calls that
     * its Gradle plugin writes into LogisticsCenter at build time. This build has no such step, so the
     * same calls are made here, before init reads the tables.
     */
    private static void registerRouteTables() {
        // If LogisticsCenter has no register(String), the error is logged and no table is
        // registered, so routing relies on what init finds by itself.
        java.lang.reflect.Method register;
        try {
            register = com.alibaba.android.arouter.core.LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
        } catch (NoSuchMethodException e) {
            Logger.logError("ARouter", e);
            return;
        }
        // A failure on one table is logged and the loop moves on, so one missing module does not
        // stop the other tables from registering.
        for (String table : ROUTE_TABLES) {
            try {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            } catch (Exception e) {
                Logger.logError("ARouter", table, e);
            }
        }
    }

    private void retryInitARouter() {
        // With a start of 10, ten init attempts run about 500 ms apart. If the tenth also throws,
        // the eleventh call lands here, reports once and posts no further retry.
        if (retryInitARouterCount <= 0) {
            //超多10多次尝试，只反馈一次错误，不再次尝试
            ErrorReporter.reportError(new String[]{"ARouter.init多次初始化后仍然失败，不再初始化ARouter composeUUID = "
                    + DeviceIdentity.Companion.composeUUID(getApplicationContext())
                    + " retryInitARouterCount = " + retryInitARouterCount});
        } else {
            // The count is lowered before the attempt, so a call that throws still uses up one of
            // the ten.
            retryInitARouterCount--;
            try {
                // Throwable is caught, not just Exception, so errors thrown during init also lead
                // to a retry instead of a crash.
                ARouter.init(getApplication());
            } catch (Throwable e) {
                // Each retry is posted through MainHandler's handler with a 500 ms delay, not run
                // at once, which leaves time between attempts.
                MainHandler.getHandler(getApplicationContext()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                retryInitARouter();
                            }
                        },
                        500
                );
            }
        }
    }

    private Context getApplicationContext() {
        return getApplication().getApplicationContext();
    }

    // 读取当前使用环境
    private void initIsDebug() {
        // Reads the same preference that onBaseContextAttached already read, so the value is set
        // again at the start of onCreate.
        AppEnvironment.environment = AppPreferences.getEnv(getApplicationContext());
    }

    private void initMtaCrashHandler() {
        // When NoopUtil.isEnabled() is true, StatCrashReporter's Java and native crash capture are
        // both switched off.
        if (NoopUtil.isEnabled()) {
            StatCrashReporter.getStatCrashReporter(getApplicationContext()).setJavaCrashHandlerStatus(false);
            StatCrashReporter.getStatCrashReporter(getApplicationContext()).setJniNativeCrashStatus(false);
        }
    }

    private void initBugTags() {
        BugtagsOptions options = new BugtagsOptions.Builder()
                .trackingLocation(true)
                .trackingCrashLog(true)
                .trackingConsoleLog(true)
                .trackingUserSteps(true)
                .crashWithScreenshot(true)
                .build();

        // The same NoopUtil flag also picks which Bugtags app key is used, so the two crash-setup
        // steps change together.
        Bugtags.start(NoopUtil.isEnabled() ? "YOUR_BUGTAGS_APP_KEY_A" : "YOUR_BUGTAGS_APP_KEY_B", getApplication(), Bugtags.BTGInvocationEventNone, options);
    }

    private void initPush() {
        PushHelper.setup(getApplication(), false, 23, 8);
    }

    private void initUmengInfo() {
        // Walle reads the channel written into the APK and falls back to DEFAULT_MARKET. The
        // checks below map a bad result to a marker value and report it.
        UMENG_CHANNEL_NAME = WalleChannelReader.getChannel(getApplication().getApplicationContext(), DEFAULT_MARKET);
        if (UMENG_CHANNEL_NAME == null) {
            //获取为null
            ErrorReporter.reportError(TAG, "UMENG_CHANNEL_NAME 为 null" + ErrorReporter.buildMessage("this", this));
            UMENG_CHANNEL_NAME = "error_null";
        } else if (UMENG_CHANNEL_NAME.equals("")) {
            //获取为空
            ErrorReporter.reportError(TAG, "UMENG_CHANNEL_NAME 为 空" + ErrorReporter.buildMessage("this", this, "UMENG_CHANNEL_NAME", UMENG_CHANNEL_NAME));
            UMENG_CHANNEL_NAME = "error_empty";
        } else if (UMENG_CHANNEL_NAME.toLowerCase().contains("unknown")) {
            ErrorReporter.reportError(TAG, "UMENG_CHANNEL_NAME 为 未知" + ErrorReporter.buildMessage("this", this, "UMENG_CHANNEL_NAME", UMENG_CHANNEL_NAME));
            UMENG_CHANNEL_NAME = "error_unknown";
        } else if (UMENG_CHANNEL_NAME.toLowerCase().contains("null")) {
            ErrorReporter.reportError(TAG, "UMENG_CHANNEL_NAME 为 null串" + ErrorReporter.buildMessage("this", this, "UMENG_CHANNEL_NAME", UMENG_CHANNEL_NAME));
            UMENG_CHANNEL_NAME = "error_null_str";
        }
        // 当前渠道
        AppGlobals.setCategory(UMENG_CHANNEL_NAME);
    }

    private void initLog() {
        // Thread info is hidden and no stack frames are printed, so each log line carries only the
        // message under the "aspirin" tag.
        PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(7)
                .tag(LOG_TAG)
                .build();

        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter(config) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // The environment is checked again on every log call, not once at setup, so
                // changing AppEnvironment later turns logging on or off straight away.
                return AppEnvironment.isDevelop();
            }
        });
    }

    private void initDXYLog() {
        LogAgent.init(getApplication());
        // LogAgent's debug mode stays off in every environment, unlike the environment-based check
        // in initLog.
        LogAgent.setDebug(false);
    }

    private void initDXYShare() {
        AppConfig appConfig = AppConfig.create()
                .weixinAppId(WEIXIN_APPID)
                .qqAppId("YOUR_QQ_APP_ID")
                .sinaAppKey("YOUR_SINA_APP_KEY")
                .sinaRedirectUrl("http://sns.whalecloud.com/sina2/callback");

        // The config is stored on ShareState, so share actions started after onCreate use these
        // ids.
        ShareState.setConfig(appConfig);
    }

    @Override
    public void onSwipeRefreshLayoutInitListener(Context context, SwipeRefreshLayout swipeRefreshLayout, AttributeSet attributeSet) {
        // Called for every SwipeRefreshLayoutWithInit once this object is registered in onCreate;
        // it gives each one the app's primary colour.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }
}
