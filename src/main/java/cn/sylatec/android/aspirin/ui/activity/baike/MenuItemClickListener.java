/*
 * Passes the tapped drawer row's position straight to the activity's shareTo. That position is the
 * index the menu adapter used into menuTitles and menuIcons.
 */
package cn.sylatec.android.aspirin.ui.activity.baike;

import android.view.View;
import android.widget.AdapterView;

/**
 * A share target of the drawer shares the article there.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

    private final BaikeNewsDetailActivity activity;

    MenuItemClickListener(BaikeNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.shareTo(position);
    }
}
