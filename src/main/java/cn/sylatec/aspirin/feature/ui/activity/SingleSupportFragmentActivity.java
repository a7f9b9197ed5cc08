/*
 * Hosts one fragment chosen from the Intent in a swipe-back activity and configures the screen
 * from the fragment class's AConfig annotation. onCreate picks the transition animation before
 * super.onCreate, resolves and instantiates the fragment, and passes the Intent's extras as its
 * arguments. It then applies theme, status bar, immersive mode and swipe-back settings and adds
 * the fragment to fragmentContainer. When AConfig enables the sensor, a proximity sensor drives a
 * screen-off wake lock between onResume and onPause. Each finish variant replays the chosen
 * animation's exit transition.
 */
package cn.sylatec.aspirin.feature.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ActivityUiUtil;
import cn.sylatec.aspirin.feature.common.glide.StatusBarUtil;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.feature.ui.base.FavoritesBinding;
import cn.sylatec.aspirin.util.Logger;
import cn.sylatec.aspirin.supportmvp.anim.AbstractSupportAnimation;
import cn.sylatec.aspirin.supportmvp.anim.DefaultSupportAnim;
import cn.sylatec.library.base.BaseSwipeBackActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 可以传入一个fragment来构建单一功能的activity,
 * 转场动画依次取自Intent中的animClass、fragment上的{@link AConfig}，都没有时使用默认动画；
 * 若为NoAnim则不加载动画
 *
 * @see AbstractSupportAnimation
 * @see DefaultSupportAnim.Default
 */
public class SingleSupportFragmentActivity extends BaseSwipeBackActivity implements SensorEventListener {

    /**
     * Annotation read from the fragment class; null when the class is unresolved or not annotated,
     * and then every config-driven step is skipped.
     */
    protected AConfig config;

    protected Fragment fragment;

    protected Class<? extends Fragment> fragmentClass;

    /**
     * Last animation class tried; DefaultSupportAnim.NoAnim here stops the config and default
     * stages from choosing another one.
     */
    protected Class<? extends AbstractSupportAnimation> animClass;

    /**
     * Non-null only after a class was instantiated and its onCreate ran; exit transitions use it.
     */
    protected AbstractSupportAnimation animation;

    private SensorManager sensorManager;

    private PowerManager powerManager = null;

    private PowerManager.WakeLock wakeLock = null;

    /**
     * Must run before loadAnimFromConfig, which needs config; fragmentClass is set as a side
     * effect of createFragment.
     */
    private void initConfig() {
        fragment = createFragment();
        if (fragmentClass != null) {
            config = (AConfig) fragmentClass.getAnnotation(AConfig.class);
        }
    }

    /**
     * Any failure, from a missing class to a constructor that throws, is printed and yields null,
     * which onCreate treats as a reason to finish; fragmentClass can stay non-null even when
     * instantiation fails.
     */
    protected Fragment createFragment() {
        try {
            fragmentClass = (Class<? extends Fragment>) resolveFragmentClass();
            if (fragmentClass != null) {
                return fragmentClass.newInstance();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过路由路径解析fragment类
     */
    protected Class<?> getFragmentClassFromPath() {
        String path = getIntent().getStringExtra("path");
        if (path == null) return null;
        // Builds an ARouter postcard for the path and lets LogisticsCenter fill in its route data,
        // so the destination class mapped to that path is returned.
        com.alibaba.android.arouter.facade.Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build(path);
        com.alibaba.android.arouter.core.LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }

    /**
     * Lookup order is the class name under KEY_FRAGMENT_CLASS_NAME, then a Class object under
     * KEY_FRAGMENT_CLASS, then the router path. The first non-null result wins, and an unknown
     * class name throws ClassNotFoundException instead of falling through to the path.
     */
    protected Class<?> resolveFragmentClass() throws ClassNotFoundException {
        Intent intent = getIntent();
        Class<?> fragmentClass = null;
        if (intent != null) {
            String fcname = intent.getStringExtra("KEY_FRAGMENT_CLASS_NAME");
            if (fcname == null) {
                fragmentClass = (Class<?>) intent.getSerializableExtra("KEY_FRAGMENT_CLASS");
            } else {
                fragmentClass = Class.forName(fcname);
            }
        }
        if (fragmentClass == null) {
            fragmentClass = getFragmentClassFromPath();
        }
        return fragmentClass;
    }

    @Override
    public void finish() {
        // overridePendingTransition only affects the transition when called right after finish,
        // hence after super.
        super.finish();
        applyExitAnimation();
    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);

        applyExitAnimation();
    }

    @Override
    public void finishActivityFromChild(Activity child, int requestCode) {
        super.finishActivityFromChild(child, requestCode);
        applyExitAnimation();
    }

    private void initAnimation() {
        // Creates at most one animation per activity: once one exists, later stages do nothing.
        // NoAnim is never instantiated, so animation stays null and no transition is overridden.
        if (animation == null && animClass != null) {
            try {
                if (animClass != DefaultSupportAnim.NoAnim.class) {
                    animation = animClass.newInstance();
                    animation.onCreate(this, null);
                    overridePendingTransition(animation.enterAnim_onCreate(), animation.exitAnim_onCreate());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logTestAndToast("exception = ", e.getCause(), " message = ", e.getMessage());
            }
        }
    }

    private void applyExitAnimation() {
        if (animation != null) {
            overridePendingTransition(animation.enterAnim_finish(), animation.exitAnim_finish());
        }
    }

    /**
     * First stage: a class from the Intent's animClass extra; a missing extra leaves animClass
     * null and lets later stages decide.
     */
    private void loadAnimFromIntent() {
        if (animation == null) {
            Intent intent = getIntent();
            if (intent != null) {
                animClass = (Class<? extends AbstractSupportAnimation>) intent.getSerializableExtra("animClass");
                initAnimation();
            }
        }
    }

    @SuppressWarnings("UNCHECKED")
    private void loadAnimFromConfig() {
        // Second stage, skipped when the Intent asked for NoAnim or there is no annotation; the
        // annotation's supportAnimation may itself be NoAnim, which also blocks the default.
        if (animation == null && animClass != DefaultSupportAnim.NoAnim.class && config != null) {
            animClass = (Class<? extends AbstractSupportAnimation>) config.supportAnimation();
            initAnimation();
        }
    }

    private void loadDefaultAnim() {
        // Last stage: e.g. no animClass extra and no AConfig leave both animation and animClass
        // null, so DefaultSupportAnim.Default is used.
        if (animation == null && animClass != DefaultSupportAnim.NoAnim.class) {
            animClass = DefaultSupportAnim.Default.class;
            initAnimation();
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The animation stages run before super.onCreate in the order intent, annotation, default;
        // initConfig sits between them because the annotation stage needs config.
        loadAnimFromIntent();
        initConfig();
        loadAnimFromConfig();
        loadDefaultAnim();
        super.onCreate(savedInstanceState);

        // An unresolved class or a failed instantiation closes the screen right away, with the
        // exit animation from finish.
        if (fragment == null || fragmentClass == null) {
            finish();
            return;
        }

        attachArguments();
        // The theme from applyConfig is set before setContentView, so inflation uses it.
        applyConfig(config);
        setContentView(getLayoutId());
        if (null != config && config.showFullScreen()) {
            ActivityUiUtil.setImmersive(this);
        }
        onFragmentReady();
        // Without an annotation, the swipe-back setting is left as the base class sets it.
        if (null != config) {
            if (config.notEnableSwipeBack()) {
                setSwipeBackEnable(false);
            } else {
                setSwipeBackEnable(true);
            }
        }
        // 收藏类fragment：按presenter类型上的注解创建对应的presenter
        while (cn.sylatec.aspirin.feature.common.favorites.fragment.BaseFavoritesFragment.class.isAssignableFrom(fragmentClass)) {
            // Runs at most once, since every path breaks. Only the fragment class's direct generic
            // superclass is examined.
            Type superType = fragmentClass.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                break;
            }
            Type[] types = ((ParameterizedType) superType).getActualTypeArguments();
            int length = types.length;
            Type t = null;
            if (length <= 0) {
                break;
            }
            // Takes the first type argument that is a FavoritesPresenter; e.g. with type arguments
            // (A, P) where only P implements it, t becomes P.
            for (int i = 0; i < length; ++i) {
                if (cn.sylatec.aspirin.feature.common.favorites.contract.FavoritesPresenter.class.isAssignableFrom((Class) types[i])) {
                    t = types[i];
                    break;
                }
            }
            if (t == null) {
                break;
            }
            try {
                FavoritesBinding binding = (FavoritesBinding) ((Class) t).getAnnotation(FavoritesBinding.class);
                if (binding != null && cn.sylatec.aspirin.feature.common.favorites.presenter.FavoritesPresenterImpl.class.isAssignableFrom(binding.favoritesClass())) {
                    // The presenter is built from the first public constructor with this activity
                    // and the fragment as arguments; the instance is not kept here.
                    binding.favoritesClass().getConstructors()[0].newInstance(this, fragment);
                }
                break;
            } catch (Exception e) {
                Logger.logTestAndToast(e, e.getMessage(), e.getCause());
                e.printStackTrace();
            }
            break;
        }
        // Hook for subclasses, called after arguments and config are applied and before the
        // fragment is committed.
        onFragmentSet(fragment);
        // commitAllowingStateLoss lets the replace go through even if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commitAllowingStateLoss();

        // Only creates the managers; listening starts in onResume.
        initSensor();
    }

    /**
     * 将Intent中的bundle和extras作为参数传给fragment
     */
    protected void attachArguments() {
        // Nested "bundle" entries are copied first and the top-level extras second, so a key in
        // both takes the top-level value: bundle id=1 with extra id=2 gives id=2. The extras also
        // carry the "bundle" entry and the fragment-selection keys.
        Bundle aBundle = getIntent().getBundleExtra("bundle");
        Bundle intentBundle = getIntent().getExtras();
        Bundle arguments = new Bundle();
        if (aBundle != null) {
            arguments.putAll(aBundle);
        }
        if (intentBundle != null) {
            arguments.putAll(intentBundle);
        }
        fragment.setArguments(arguments);
    }

    public void initSensor() {
        if (isSensorEnabled()) {
            try {
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
                // While this proximity lock is held, the screen turns off when the sensor is
                // covered.
                wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // sensorManager is non-null only when AConfig enables the sensor and initSensor
            // succeeded; releaseWakeLock removes the listener again on pause.
            if (sensorManager != null) {
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void applyConfig(AConfig conf) {
        if (conf != null) {
            // The translucent theme and the status bar styling both come from the annotation;
            // statusBarColor must be a string Color.parseColor accepts, such as "#RRGGBB", or
            // parsing throws.
            if (conf.isTranslucentActivity()) {
                setTheme(R.style.Support_Translucent);
            }

            String statusBarColor = conf.statusBarColor();
            if (!TextUtils.isEmpty(statusBarColor)) {
                StatusBarUtil.setStatusBarStyle(this, Color.parseColor(statusBarColor), conf.statusBarTextIsDark());
            }

        }
    }

    private boolean isSensorEnabled() {
        return (config != null && config.withSensor());
    }

    @Override
    public void onBackPressed() {
        // Fragments implementing SimpleCallback take over the back key entirely, and the activity
        // does not finish on its own then.
        if (fragment != null && fragment instanceof SimpleCallback) {
            ((SimpleCallback) fragment).onCallback();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Override point for subclasses, called just before the fragment transaction; onFragmentReady
     * runs earlier, right after setContentView.
     */
    protected void onFragmentSet(Fragment fragment) {
    }

    protected void onFragmentReady() {
    }

    /**
     * A subclass layout must still contain fragmentContainer for the transaction in onCreate.
     */
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Logger.logError("VoiceQuestionSensor  ", new Object[]{"onSensorChanged: ", event.values});
        try {
            float[] values = event.values;
            if (values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                Logger.logError("VoiceQuestionSensor2  ", new Object[]{"onSensorChanged: ", event.values[0]});
                // A reading of 0 means the sensor is covered; the lock is acquired once and held
                // until the sensor is uncovered.
                if (values[0] == 0) { // 感应器被遮挡
                    if (!wakeLock.isHeld()) {
                        wakeLock.acquire();// 申请设备电源锁
                    }
                } else { // 感应器被释放
                    if (wakeLock.isHeld()) {
                        // With reference counting off, one release drops the lock however many
                        // acquires came before it.
                        wakeLock.setReferenceCounted(false);
                        wakeLock.release(); // 锁屏恢复
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any error while handling a reading releases the lock and stops listening until the
            // next onResume.
            releaseWakeLock();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        Logger.logError("VoiceQuestionSensor  ", new Object[]{"onAccuracyChanged", "sensor i : ", i});
    }

    /**
     * Does nothing when the sensor was never set up. Otherwise it releases a held lock and
     * unregisters the listener; onPause and onDestroy both call it, and a lock that is not held is
     * left alone.
     */
    public void releaseWakeLock() {
        if (sensorManager != null) {
            try {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                sensorManager.unregisterListener(this);//注销传感器监听
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
    }
}
