/*
 * Holds the permissions a voice consultation needs, checks them, and shows the dialogs that guide
 * the user toward granting them. Checks and dialogs use the activity bound by
 * MediaDoctorPermissionActivity while it runs, and otherwise the activity passed to the
 * constructor. requestPermissions hands this object and the callback to that host activity. When
 * the user declines a dialog, the gate the host sets decides how the flow ends.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * 负责权限的检查和引导授权
 */
public class PermissionRequester {

    private Activity fallbackActivity;
    private Activity activity;

    public Activity getActivity() {
        // Returns the activity bound by setActivity if there is one, otherwise the constructor's
        // activity; release clears the binding, so later calls fall back.
        return activity == null ? fallbackActivity : activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private PermissionGate gate;

    public PermissionRequester(Activity activity) {
        this.fallbackActivity = activity;
    }

    void setGate(PermissionGate callback) {
        gate = callback;
    }

    public void release() {
        setActivity((Activity) null);
        setGate((PermissionGate) null);
        setGate((PermissionGate) null);
    }

    /**
     * 通话所必需的权限
     */
    String[] requiredPermissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK,
            };

    /**
     * 判断是否有权限
     */
    private boolean hasPermissions(String... permissions) {
        // Stops at the first permission that is not granted; an empty list counts as all granted.
        for (String permission : permissions) {
            boolean result = ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
            if (!result) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否拥有通话必需的全部权限
     */
    public boolean hasRequiredPermissions() {
        return hasPermissions(requiredPermissions);
    }




    /**
     * 是否同时拥有通话必需的权限和悬浮窗权限
     */
    public boolean hasAllPermissions() {
        return hasRequiredPermissions() && hasFloatPermission();
    }

    /**
     * 开始检查并申请必要的权限
     */
    public void requestPermissions(PermissionCallback callback) {
        MediaDoctorPermissionActivity.start(getActivity(), this, callback);
    }

    /**
     * 是否拥有悬浮窗权限
     */
    public boolean hasFloatPermission() {
        return FloatWindowPermissionHelper.getInstance().hasPermission(getActivity());
    }

    /**
     * 显示开启悬浮窗权限弹窗
     */
    void showFloatWindowDialog(int requestCode, DialogInterface.OnClickListener onClickListener) {
        // The caller's listener runs before the floating-window settings open, which lets the host
        // activity set its return flag before it leaves.
        FloatWindowPermissionHelper.getInstance().showFloatPermissionDialog(getActivity(), (dialog, which) -> {
            onClickListener.onClick(dialog, which);
            FloatWindowPermissionHelper.getInstance().openPermissionSettings(getActivity());
        });
    }

    /**
     * 用户未同意必要的权限，不能使用语音问诊功能
     */
    private void finishWithWarning() {
        // With no gate, or a gate that returns false, a toast appears and the current activity
        // finishes; with no bound activity, that is the constructor's activity.
        if (gate == null || !gate.allow(getActivity())) {
            Toast.makeText(getActivity(), "缺少必要权限，无法使用此功能，请在权限设置中打开", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    /**
     * 显示开启语音问诊的必要权限提示框
     */
    public AlertDialog showPermissionDialog(DialogInterface.OnClickListener onClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("请求授权")
                .setMessage("这些权限对语音问诊很重要，缺少这些权限，你将无法使用此功能")
                .setPositiveButton("好", onClickListener)
                .setNegativeButton("才不要", (dialog1, which) -> finishWithWarning())
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * 显示引导用户去系统设置中开启权限的提示框
     */
    public AlertDialog showSettingsDialog(DialogInterface.OnClickListener onClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("权限申请")
                .setMessage("您未允许语音问诊所必须的一些权限，请你在系统设置中打开")
                .setPositiveButton("去设置", onClickListener)
                .setNegativeButton("取消", (dialog1, which) -> finishWithWarning())
                .create();
        // The dialog cannot be cancelled, so the user leaves it only through one of its two
        // buttons, each of which either continues or ends the flow.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
