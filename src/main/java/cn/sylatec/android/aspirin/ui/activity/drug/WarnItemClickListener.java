/*
 * Opens the news item behind a tapped warning, passing the warning's infoId under the key "id" and
 * its title under "title" to NewsInfoActivity.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.warning.DrugWarning;
import cn.sylatec.android.aspirin.ui.adapter.WarnClickListener;

/** A warning tapped: its news item opens with the warning's title. */
final class WarnItemClickListener implements WarnClickListener {

    private final DrugToWarnActivity activity;

    WarnItemClickListener(DrugToWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWarnClick(DrugWarning warning) {
        // The intent goes through the activity's openActivity rather than being started here.
        Intent intent = new Intent(activity, NewsInfoActivity.class);
        intent.putExtra("id", warning.infoId);
        intent.putExtra("title", warning.title);
        activity.openActivity(intent);
    }
}
