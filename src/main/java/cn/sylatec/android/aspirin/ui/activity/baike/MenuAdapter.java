/*
 * Supplies the rows of the news screen's share drawer. The count and titles come from the
 * activity's menuTitles, and each row's left icon comes from the same position of menuIcons, so
 * both must match in length and order.
 */
package cn.sylatec.android.aspirin.ui.activity.baike;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The share menu of the news screen's drawer: each title (menuTitles) with its icon (menuIcons).
 */
class MenuAdapter extends BaseAdapter {

    private final BaikeNewsDetailActivity activity;

    MenuAdapter(BaikeNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.menuTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.menuTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is already a TextView; otherwise a new one is
        // built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        view.setText(activity.menuTitles[position]);
        view.setCompoundDrawablesWithIntrinsicBounds(activity.menuIcons.getDrawable(position), null, null, null);
        view.setCompoundDrawablePadding(16);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
