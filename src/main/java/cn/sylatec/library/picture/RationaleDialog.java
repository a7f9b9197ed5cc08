/*
 * An AndPermission rationale that shows a title and message from resource ids and lets the user
 * resume or drop a pending permission request.
 */
package cn.sylatec.library.picture;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class RationaleDialog implements Rationale<List<String>> {
    private int titleResId;
    private int messageResId;

    public RationaleDialog(int titleResId, int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Dismissing the dialog with back calls neither execute nor cancel.
        new AlertDialog.Builder(context)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resumes the permission request that the library paused to show this
                        // dialog.
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops the pending request instead of asking the system.
                        executor.cancel();
                    }
                }).show();
    }
}
