/*
 * Each card gets its own listener holding that card's warn, which goes to the detail screen as the
 * "warn" extra while the list stays open underneath.
 */
package cn.sylatec.android.aspirin.ui.activity.warn;

import android.content.Intent;
import android.view.View;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;

/** A reminder card opens its detail. */
class WarnItemClickListener implements View.OnClickListener {

    private final WarnListActivity activity;
    private final Warn warn;

    WarnItemClickListener(WarnListActivity activity, Warn warn) {
        this.activity = activity;
        this.warn = warn;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WarnDetailActivity.class).putExtra("warn", warn));
    }
}
