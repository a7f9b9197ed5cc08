/*
 * Old hospital map's title-bar listener. When hospitals were found it builds a HospitalAdapter
 * over them, sets it on the dialog's list view and shows the dialog; when there are none it only
 * shows a toast.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.view.View;

import cn.sylatec.android.aspirin.ui.adapter.HospitalAdapter;
import cn.sylatec.sso.util.AppUtil;

/** The old hospital map's title-bar button: lists the hospitals found in the dialog. */
final class TitleBarClickListener implements View.OnClickListener {

    private final HospitalMapActivity activity;

    TitleBarClickListener(HospitalMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hospitals == null || activity.hospitals.isEmpty()) {
            AppUtil.showToast(activity, "暂无医院列表内容");
            return;
        }
        // A fresh adapter on each click makes the dialog show the current hospitals list.
        activity.hospitalAdapter = new HospitalAdapter(activity, activity.hospitals);
        activity.hospitalListView.setAdapter(activity.hospitalAdapter);
        activity.listDialog.show();
    }
}
