/*
 * Static helpers that read this package's version, the network state and the device id, look up
 * installed and foreground packages, drive the keyboard and clipboard, and hand off to other apps
 * for chat, email and payment. The methods share no state: each resolves system services or the
 * PackageManager from the Context it is given. Several query helpers catch exceptions and return
 * "", false, null or 0 instead of throwing, so callers should treat those values as unknown. The
 * two dialog-based helpers, openWechat and sendEmail, start the other app only from the dialog's
 * positive button.
 */
package cn.sylatec.aspirin.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.sylatec.aspirin.bean.common.WxPayParamsBean;
import cn.sylatec.aspirin.feature.R;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Returns the versionName of this app's own package; a null or empty name and any lookup
     * failure both give "", so the result is never null.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            if (TextUtils.isEmpty(versionName)) {
                versionName = "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 判断是否有网络连接.
     */
    public static boolean isNetworkConnected(Context context) {
        // Starts as false, so a missing ConnectivityManager, no active network or any thrown
        // exception all report no connection.
        boolean isConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkinfo = cm.getActiveNetworkInfo();
                isConnected = networkinfo != null && networkinfo.isConnected();

            }
        } catch (Exception e) {
        }
        return isConnected;
    }

    /**
     * 获取设备号.
     */
    public static String getDeviceId(Context context) {
        // Null means the id could not be read, either because the telephony service is unavailable
        // or because the permission check threw.
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getDeviceId();
            }
        } catch (SecurityException e) { //  没有 READ_PHONE_STATE 权限
        }
        return null;
    }

    /**
     * 获取版本号码.
     */
    public static int getVersionCode(Context context) {
        // Falls back to 0 only on NameNotFoundException; other exceptions are not caught here.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 判断应用是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Copies every installed package name into a list and then runs a linear contains(), so
        // each call scans the whole installed set and needs an exact, case-sensitive name.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * The view only supplies the window token, so it must be non-null.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Uses the text itself as the clip label and swallows any exception, so a failed copy is
     * silent.
     */
    public static void copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData.Item item = new ClipData.Item(text);
                ClipDescription description = new ClipDescription(text,
                        new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
                ClipData clip = new ClipData(description, item);
                // Registered before setPrimaryClip so that it sees this call's change; it removes
                // itself on the first callback, so the toast fires once and not on later clipboard
                // changes.
                clipboard.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                    @Override
                    public void onPrimaryClipChanged() {
                        clipboard.removePrimaryClipChangedListener(this);
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                });
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception e) {

        }

    }

    /**
     * API levels above 21 check the foreground process list, while 21 and below check the top
     * activity of the most recent task; either way the match is against the hard-coded package
     * string.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String[] runningPackages;
        if (Build.VERSION.SDK_INT > 21) {
            runningPackages = getForegroundPackages(am);
        } else {
            runningPackages = getTopActivityPackage(am);
        }
        if (null != runningPackages) {

            for (String packageStr : runningPackages) {
                if (packageStr.equals("cn.sylatec.android.aspirin")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks for at most one running task and wraps its top activity's package in a one-element
     * array.
     */
    private static String[] getTopActivityPackage(ActivityManager activityManager) {
        ActivityManager.RunningTaskInfo info = activityManager.getRunningTasks(1).get(0);
        return new String[]{info.topActivity.getPackageName()};
    }

    /**
     * Unions the package lists of all processes at IMPORTANCE_FOREGROUND; the set drops duplicates
     * when several processes list the same package.
     */
    private static String[] getForegroundPackages(ActivityManager activityManager) {
        Set<String> pkgs = new HashSet<>();
        for (ActivityManager.RunningAppProcessInfo appInfo : activityManager.getRunningAppProcesses()) {
            if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                pkgs.addAll(Arrays.asList(appInfo.pkgList));
            }
        }
        return pkgs.toArray(new String[pkgs.size()]);
    }

    /**
     * When com.tencent.mm is missing, shows a toast and returns. Otherwise copyText goes on the
     * clipboard before the dialog opens, so it stays there whether the user confirms or cancels.
     */
    public static void openWechat(Context context, String copyText) {
        if (!isAppInstalled(context, "com.tencent.mm")) {
            Toast.makeText(context, "您并未安装微信客户端，请下载后再关注", Toast.LENGTH_SHORT).show();
            return;

        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText("wechat", copyText));
        }
        new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                .content(R.string.about_open_wechat_tips)
                .negativeText(R.string.about_open_thirdApp_tips_no)
                .positiveText(R.string.about_open_wechat_tips_yes)
                .positiveColorRes(R.color.color_41b2a6)
                .onPositive((dialog, which) -> {
                    Intent intent = new Intent();
                    // Names the launcher activity explicitly and pairs it with ACTION_MAIN and
                    // CATEGORY_LAUNCHER, so the app opens at its main screen.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Needed because context may not be an Activity, and startActivity from a
                    // non-Activity context without this flag throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    context.startActivity(intent);
                }).show();
    }

    /**
     * The address is appended to mailto: unencoded. The confirm dialog appears only when some
     * activity resolves the intent; otherwise a toast is shown and startActivity is never reached.
     */
    public static void sendEmail(Context context, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                    .content(context.getString(R.string.about_send_email_tips, email))
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.about_send_email_tips_yes)
                    .positiveColorRes(R.color.color_41b2a6)
                    .onPositive((dialog, which) -> {
                        context.startActivity(intent);
                    }).show();
        } else {
            Toast.makeText(context, "您手机未安装可用的Email应用,请下载安装，或者使用电脑与我们联系，谢谢您的关注！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * True only when the SDK reports the app installed and its supported API level is at least the
     * fixed minimum compared here.
     */
    public static boolean isWechatInstalled(Context context) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        boolean wxInstalled =
                msgApi.isWXAppInstalled()
                        && msgApi.getWXAppSupportAPI() >= 570425345;
        return wxInstalled;
    }

    /**
     * Sends a PayReq only when registerApp succeeds and prepayInfo is non-null; otherwise it does
     * nothing. sendReq's return value is ignored, so this method reports nothing about the
     * payment.
     */
    public static void payWithWechat(Context context, WxPayParamsBean prepayInfo) {
        // 微信支付
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        boolean wxInstalled = msgApi.registerApp("YOUR_WECHAT_APP_ID");
        if (wxInstalled && prepayInfo != null) {
            PayReq request = new PayReq();
            request.appId = prepayInfo.appid;
            request.partnerId = prepayInfo.partnerid;
            request.prepayId = prepayInfo.prepayid;
            request.nonceStr = prepayInfo.noncestr;
            request.timeStamp = prepayInfo.timestamp;
            // The bean's field names differ from PayReq's: packageX fills packageValue and paySign
            // fills sign.
            request.packageValue = prepayInfo.packageX;
            request.sign = prepayInfo.paySign;
            msgApi.sendReq(request);
        }
    }

    /**
     * The pattern allows zero or more ASCII digits across the whole string, so "" returns true
     * while "-1", "1.5" and " 1" return false.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }
}
