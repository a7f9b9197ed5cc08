package cn.sylatec.library.picture;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.yanzhenjie.permission.AndPermission;

public class PermissionSettingDialog {

    private static final int REQUEST_SETTING = 0x2101;

    /** Called when the user is back from the settings page. */
    public interface Callback {
        void onComeback();
    }


    public static void show(final Context context, int messageResId, final Callback callback) {
        new AlertDialog.Builder(context)
                .setTitle("没有权限")
                .setMessage(messageResId)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The served AndPermission 2.0.2 setting page reports no come-back, so callback is not
                        // called from here.
                        AndPermission.with(context).runtime().setting().start(REQUEST_SETTING);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
