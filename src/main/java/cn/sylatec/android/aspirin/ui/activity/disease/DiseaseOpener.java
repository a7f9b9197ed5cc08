package cn.sylatec.android.aspirin.ui.activity.disease;

import android.content.Intent;

import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

/** Opens a disease's detail (DiseaseMultipleActivity) by id, with its name as the title. */
final class DiseaseOpener {

    private DiseaseOpener() {
    }

    static void open(BaseActivity activity, int id, String name) {
        Intent intent = new Intent(activity, DiseaseMultipleActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", name);
        activity.openActivity(intent);
    }
}
