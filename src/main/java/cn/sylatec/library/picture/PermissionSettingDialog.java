package cn.sylatec.library.picture;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.yanzhenjie.permission.b_2;
import com.yanzhenjie.permission.g;

public class PermissionSettingDialog {

    public static void show(final Context context, int messageResId, final g.a_2 callback) {
        new AlertDialog.Builder(context)
                .a("没有权限")
                .b(messageResId)
                .a("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        b_2.a(context).a().a().a(callback).b();
                    }
                })
                .b("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .c();
    }
}
