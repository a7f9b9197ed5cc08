package cn.sylatec.android.aspirin.ui.activity.baike;

import android.view.View;

import cn.sylatec.android.aspirin.R;

/**
 * The news screen's title bar: the favourite button turns the favourite on or off; share and
 * settings open or close the share drawer. Nothing works while the article loads.
 */
class FavClickListener implements View.OnClickListener {

    private final BaikeNewsDetailActivity activity;

    FavClickListener(BaikeNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loading) {
            return;
        }
        switch (v.getId()) {
            case R.id.fav_layout:
            case R.id.fav:
                activity.setFavorite(!activity.favorited);
                break;
            case R.id.share:
            case R.id.setting:
                if (activity.drawerLayout.isDrawerOpen(activity.menuLayout)) {
                    activity.drawerLayout.closeDrawer(activity.menuLayout);
                } else {
                    activity.drawerLayout.openDrawer(activity.menuLayout);
                }
                break;
        }
    }
}
