/*
 * Makes an activity draw under the status bar. It can hide the action bar, then sets system UI
 * flags on the window's decor view. On Lollipop and later it also makes the status bar
 * transparent. Finally it stops the first content child from fitting system windows. The
 * one-argument overload keeps both the action bar and the status bar visible.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Activity UI 界面相关控制工具。 完全全屏等
 */
public class ActivityUiUtil {


    public static void setImmersive(Activity activity) {

        setImmersive(activity, false, false);

    }

    /**
     *  @param activity
     * @param hideActionBar 是否隐藏actionbar
     * @param full 是否全屏
     */
    public static void setImmersive(Activity activity, boolean hideActionBar, boolean full) {
        if (activity == null) {
            return;
        }

        // The support action bar is checked first because an AppCompatActivity keeps its bar apart
        // from the platform one. Either bar may be missing, so both are null-checked before
        // hiding.
        if (hideActionBar) {
            if (activity instanceof AppCompatActivity) {
                android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) activity)
                        .getSupportActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            } else {
                ActionBar actionBar = activity.getActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }
        }

        Window wnd = activity.getWindow();
        if (wnd == null) {
            return;
        }
        // Full mode hides the status bar. Otherwise LAYOUT_STABLE plus LAYOUT_FULLSCREEN keeps the
        // bar shown but lays content out beneath it. Either call replaces any flags set earlier on
        // the decor view.
        if (full) {
            wnd.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            wnd.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Despite its name this holds the content frame, not the window decor. Its first child is
        // the inflated layout root, which gets no status bar padding once fitsSystemWindows is off
        // and so starts at the top of the screen.
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            wnd.setStatusBarColor(Color.TRANSPARENT);
        }
        if (decorView != null) {
            if (decorView.getChildCount() > 0) {
                final View contentView = decorView.getChildAt(0);
                contentView.setFitsSystemWindows(false);
            }
        }
    }


}
