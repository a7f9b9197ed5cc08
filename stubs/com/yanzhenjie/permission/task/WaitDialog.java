// Stands in for AndPermission 2.0.2's wait dialog, the one class of that library on AndroidX
// appcompat. The app runs on the support library, whose appcompat layouts hold the same names in the
// app's one resource table, so the AndroidX dialog cannot inflate; this one is the support library's.
package com.yanzhenjie.permission.task;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;

import com.yanzhenjie.permission.R;

/** A small modal dialog shown while a permission request is checked. */
public class WaitDialog extends AppCompatDialog {

    public WaitDialog(Context context) {
        super(context, R.style.Permission_Theme_Dialog_Wait);
        setContentView(R.layout.permission_dialog_wait);
    }
}
