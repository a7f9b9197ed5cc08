/*
 * Keeps one draggable floating view on the window of a single activity at a time, shared through a
 * lazily built singleton. show places a FloatWindowLayout tagged "dragView" near the lower right
 * of the activity's root view and hands it to FloatDragHelper with a click action. dismiss removes
 * the tagged view again. An application lifecycle callback, registered once, clears the stored
 * activity and view when their activity is destroyed.
 */
package cn.sylatec.aspirin.musicjump.floating;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.sylatec.aspirin.musicjump.FloatDragHelper;
import cn.sylatec.aspirin.musicjump.FloatWindowLayout;
import cn.sylatec.aspirin.util.DensityUtils;

/**
 * 管理悬浮窗
 */
public class FloatingViewManager {

    /**
     * The view added by the latest show call. The destroy callback clears it when its context is
     * the destroyed activity; dismiss does not clear it.
     */
    FloatWindowLayout floatView;

    /**
     * The activity that currently holds the floating view; while it is null, the next show call
     * always attaches a new view.
     */
    Activity activity;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /****************单例代码-开始****************/

    private volatile static FloatingViewManager instance;

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock mean
     * only one instance is built, even when threads race on the first call.
     */
    public static FloatingViewManager getInstance() {
        if (instance == null) {
            synchronized (FloatingViewManager.class) {
                if (instance == null)
                    instance = new FloatingViewManager();
            }
        }
        return instance;
    }

    /****************单例代码-结束****************/

    private void registerDestroyCallback(Activity target) {
        // Registered once per manager, on the application of the first target. Later activities
        // need no new registration because the callback receives lifecycle events for every
        // activity of that application.
        if (lifecycleCallbacks != null) return;
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {
                if (a == activity) activity = null;
                if (floatView != null && floatView.getContext() == a) floatView = null;
            }
        };
        target.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 在页面上展示悬浮窗，同一页面类已展示时不再重复添加
     */
    public void show(Activity targetActivity, View.OnClickListener listener) {
        // Matching is by class name, so another instance of the same activity class gets no new
        // view while activity is set. Only a null activity (after dismiss or destroy) or a
        // different class gets past this check.
        if (activity == null || !targetActivity.getClass().getName().equals(activity.getClass().getName())) {
            activity = targetActivity;
            registerDestroyCallback(targetActivity);
            WindowManager windowManger = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            ViewGroup contentViewGroup = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
            // A tagged view left on this window by an earlier call is removed first, so the root
            // holds at most one.
            View findView = contentViewGroup.findViewWithTag("dragView");
            if (findView != null) {
                contentViewGroup.removeView(findView);
            }
            Point size = new Point();
            windowManger.getDefaultDisplay().getSize(size);
            final int screenWidth = size.x;
            final int screenHeight = size.y;
            floatView = new FloatWindowLayout(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins count from the top-left of the root. For example, on a 1920-pixel-high
            // screen where 150dp converts to 450 pixels, the view's top sits at 1470.
            layoutParams.topMargin = screenHeight - DensityUtils.dp2px(activity, 150.0F);
            layoutParams.leftMargin = screenWidth - DensityUtils.dp2px(activity, 85.0F);
            floatView.setLayoutParams(layoutParams);
            floatView.setTag("dragView");
            contentViewGroup.addView(floatView);
            // The click action passes the floating view to the caller's listener as the clicked
            // view.
            FloatDragHelper.enableFloatDrag(activity, floatView, 2L, windowManger, () -> listener.onClick(floatView));
        }
    }

    /**
     * 隐藏悬浮窗
     */
    public void dismiss(Activity targetActivity) {
        ViewGroup contentViewGroup = (ViewGroup) targetActivity.findViewById(android.R.id.content).getRootView();
        if (contentViewGroup != null) {
            View findView = contentViewGroup.findViewWithTag("dragView");
            if (findView != null) {
                contentViewGroup.removeView(findView);
            }
            // Clearing activity lets the next show call attach a fresh view, even for the same
            // activity class.
            activity = null;
        }
    }

}
