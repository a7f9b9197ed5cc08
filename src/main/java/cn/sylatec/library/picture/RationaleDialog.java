package cn.sylatec.library.picture;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.yanzhenjie.permission.e_2;
import com.yanzhenjie.permission.f_2;

import java.util.List;

public class RationaleDialog implements e_2<List<String>> {
    private int titleResId;
    private int messageResId;

    public RationaleDialog(int titleResId, int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }

    @Override
    public void a(Context context, List<String> permissions, final f_2 executor) {
        new AlertDialog.Builder(context)
                .a(titleResId)
                .b(messageResId)
                .a("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.b();
                    }
                })
                .b("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.c();
                    }
                }).c();
    }
}
