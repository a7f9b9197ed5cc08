/*
 * Reads the warning for the tapped row from the activity's resultAdapter, then starts the news
 * screen through the activity's openActivity with that warning's id and title as extras.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.aspirin.bean.clovedoctor.WarningInfoBean;

/**
 * A warning tapped in DrugToWarnActivity: its news item opens (NewsInfoActivity) with the
 * warning's title.
 */
class WarnItemClickListener implements AdapterView.OnItemClickListener {

    private final DrugToWarnActivity activity;

    WarnItemClickListener(DrugToWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // WarnListCallback sets resultAdapter when the warnings arrive, so the position is read
        // against the list that is on screen.
        WarningInfoBean warning = activity.resultAdapter.getItem(position);
        Intent intent = new Intent(activity, NewsInfoActivity.class);
        // The id is cast to int, so it is put as an int extra under "id".
        intent.putExtra("id", (int) warning.id);
        intent.putExtra("title", warning.title);
        activity.openActivity(intent);
    }
}
