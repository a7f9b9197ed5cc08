/*
 * A process-wide singleton that supplies the floating window used while a voice call is minimized.
 * Callers set the question id and the voice-room flag first, because createFloatView copies both
 * into each new FloatWindowView, and a later change only reaches views created afterwards. The
 * permission request reports success at once, and the explanatory dialog is shown separately.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.floatwindow.FloatWindowView;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.floatwindow.BaseFloatView;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.floatwindow.FloatWindowBase;

/**
 * 悬浮窗权限管理
 * 单例模式
 */
public class FloatWindowPermissionHelper extends FloatWindowBase {
    private static volatile FloatWindowPermissionHelper instance;

    /**
     * Double-checked locking: the volatile field makes an instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static FloatWindowPermissionHelper getInstance() {
        if (instance == null) {
            synchronized (FloatWindowBase.class) {
                if (instance == null) {
                    instance = new FloatWindowPermissionHelper();
                }
            }
        }
        return instance;
    }

    //悬浮窗需要的参数
    private int questionId = -1;
    //是否已创建语音房间
    private boolean hasCreateVoiceRoom = false;

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setHasCreateVoiceRoom(boolean hasCreateVoiceRoom) {
        this.hasCreateVoiceRoom = hasCreateVoiceRoom;
    }

    @Override
    public void requestFloatPermission(Context context, FloatWindowCallback callback) {
        // Reports granted immediately, without asking the system or the user.
        callback.onResult(true);
    }

    /**
     * 创建悬浮窗视图
     */
    @Override
    public BaseFloatView createFloatView(Context context) {
        FloatWindowView floatWindowView = new FloatWindowView(context);
        floatWindowView.setQuestionId(questionId);
        floatWindowView.setHasCreateVoiceRoom(hasCreateVoiceRoom);
        return floatWindowView;
    }

    /**
     * 显示请求悬浮窗权限的对话框
     */
    public AlertDialog showFloatPermissionDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        // The dialog is shown before it is returned; its only button runs the caller's listener.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("请求悬浮窗")
                .setMessage("你的手机没有授权 健康助手 获得浮窗权限，语音通话最小化不能正常使用。")
                .setPositiveButton("开启", onClickListener).create();
        dialog.show();
        return dialog;
    }
}
