package cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.FloatWindowCallback;

/**
 * Shows one floating window over other apps (the minimised call) and checks the overlay
 * permission it needs. Subclasses say how the permission is asked for and build the window's
 * view.
 */
public abstract class FloatWindowBase {

    private BaseFloatView floatView;
    private WindowManager windowManager;

    public abstract void requestFloatPermission(Context context, FloatWindowCallback callback);

    public abstract BaseFloatView createFloatView(Context context);

    /**
     * Below Android 6 the permission is granted at install time.
     */
    public boolean hasPermission(Context context) {
        if (context == null) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return Settings.canDrawOverlays(context);
    }

    public boolean hasPermission(Activity activity) {
        return hasPermission((Context) activity);
    }

    /**
     * Whether the overlay permission is held now, checked with the application context.
     */
    public boolean checkPermission() {
        return hasPermission(AppGlobals.getAppContext());
    }

    /**
     * Opens the system page where the user allows this app to draw over other apps.
     */
    public void openPermissionSettings(Activity activity) {
        if (activity == null) return;
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }

    /**
     * Shows the floating window once the permission is confirmed. A window already shown stays.
     */
    public void startFloatWindow(final Context context) {
        if (context == null || floatView != null) return;
        requestFloatPermission(context, granted -> {
            if (granted && hasPermission(context)) {
                showFloatView(context.getApplicationContext());
            }
        });
    }

    private void showFloatView(Context context) {
        if (floatView != null) return;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        floatView = createFloatView(context);
        try {
            windowManager.addView(floatView, params);
        } catch (RuntimeException e) {
            floatView = null;
        }
    }

    /**
     * Removes the floating window if it is shown.
     */
    public void dismissFloatWindow() {
        BaseFloatView view = floatView;
        floatView = null;
        if (view != null && windowManager != null) {
            try {
                windowManager.removeView(view);
            } catch (RuntimeException ignored) {
                // Already removed.
            }
        }
    }
}
