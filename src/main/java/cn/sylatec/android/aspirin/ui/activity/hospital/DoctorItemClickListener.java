/*
 * Shows a dialog titled with the doctor's name whenever a doctor row is tapped. The dialog uses
 * whichever activity the listener was made with as its context.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.app.Activity;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.entity.hospital.Doctor;
import cn.sylatec.android.aspirin.ui.adapter.DoctorItemListener;

import com.afollestad.materialdialogs.MaterialDialog;

/** A tapped doctor: the doctor's title and introduction in a dialog. */
final class DoctorItemClickListener implements DoctorItemListener {

    private final Activity activity;

    /**
     * Both constructors keep the activity the same way; this one takes the doctor list screen.
     */
    DoctorItemClickListener(DoctorListActivity activity) {
        this.activity = activity;
    }

    DoctorItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Doctor doctor) {
        // The description is shown when it has text. Otherwise the title is used, and a null title
        // gives empty content.
        String content = TextUtils.isEmpty(doctor.description) ? doctor.title : doctor.description;
        new MaterialDialog.Builder(activity).title(doctor.name).content(content == null ? "" : content)
                .positiveText(android.R.string.ok).show();
    }
}
