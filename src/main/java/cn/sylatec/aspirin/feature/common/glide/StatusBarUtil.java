/*
 * Styles the status bar. setStatusBarStyle first applies vendor dark-icon flags through reflection
 * when either vendor check passes. It then sets the bar color on Lollipop and later, and the
 * light-bar flag on Marshmallow and later. The checker classes probe the device by reflection or
 * by reading build.prop. The two dark-icon setters report through their return value whether the
 * vendor call succeeded.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class StatusBarUtil {

    /**
     * Height of the system status bar in pixels, read from the framework dimension; 0 when the
     * platform does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 配置状态栏样式
     *
     * @param activity  当前activity
     * @param color     状态栏背景色
     */
    public static void setStatusBarStyle(Activity activity, int color, boolean statusBarDarkFont) {
        if (activity == null) return;
        // hasSmartBar is checked first and wins when both checks pass. The statusBarDarkFont flag
        // reaches only these vendor setters, and their failures are ignored.
        if (SmartBarChecker.hasSmartBar() || MiuiStatusBarChecker.isMiui()) {
            if (SmartBarChecker.hasSmartBar()) {
                setMeizuDarkIcon(activity.getWindow(), statusBarDarkFont);
            } else {
                setMiuiDarkIcon(activity.getWindow(), statusBarDarkFont);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor has effect only while the window draws system bar backgrounds, so
            // that flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        // 白色背景时使用深色状态栏图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View content = activity.findViewById(android.R.id.content);
            if (content != null) {
                // Dark icons are requested only for exactly Color.WHITE. Every other color,
                // near-white included, sets SYSTEM_UI_FLAG_VISIBLE, which clears the other
                // visibility flags on the content view.
                content.setSystemUiVisibility(color == Color.WHITE ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * 设置魅族状态栏下的字体颜色为深色
     *
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, hence getInt(null). For example, flags 0b0100
                // with bit 0b0001 become 0b0101 for dark and stay 0b0100 otherwise. The changed
                // params must be passed back through setAttributes to take effect. A missing field
                // throws and leaves the result false.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置MIUI状态栏字体及图标颜色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The static flag is read from the vendor LayoutParams class. For dark,
                // setExtraFlags gets the flag as both arguments; to clear, it gets 0 with the flag
                // as the second argument. Any missing class, field or method leaves the result
                // false.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    //状态栏黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 检测是否为MIUI系统
     */
    public static class MiuiStatusBarChecker {


        public static boolean isMiui() {
            // Build properties are probed only below Android O; from O on, and whenever build.prop
            // cannot be read, this returns false. Any one of the three properties being present is
            // enough.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                try {
                    BuildPropReader reader = BuildPropReader.load();
                    return reader.getProperty("ro.miui.ui.version.code", null) != null
                            || reader.getProperty("ro.miui.ui.version.name", null) != null
                            || reader.getProperty("ro.miui.internal.storage", null) != null;
                } catch (IOException e) {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * 读取系统 build.prop
     */
    public static class BuildPropReader {


        private final Properties props;

        private BuildPropReader() throws IOException {
            this.props = new Properties();
            // The whole file is loaded once per instance, and the stream is closed in finally even
            // when loading fails. load() builds a new instance, so each isMiui call rereads the
            // file.
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                this.props.load(in);
            } finally {
                in.close();
            }
        }

        public String getProperty(String key, String defaultValue) {
            return props.getProperty(key, defaultValue);
        }

        public static BuildPropReader load() throws IOException {
            return new BuildPropReader();
        }
    }

    /**
     * Meizu 用于检测是否有SmartBar
     *
     */
    public static class SmartBarChecker {
        public static boolean hasSmartBar() {
            boolean result = false;
            try {
                // getMethod throws NoSuchMethodException rather than returning null. So the result
                // is true exactly when Build has a public no-argument method named hasSmartBar,
                // which is never invoked.
                if (Build.class.getMethod("hasSmartBar") != null) {
                    result = true;
                }
            } catch (Exception ex) {
            }
            return result;
        }
    }
}
