/*
 * Backs the reminder grid with a list of Warn records, rendering each cell as a padded TextView of
 * three lines. The list can be replaced through setData, which makes the grid redraw.
 */
package cn.sylatec.android.aspirin.ui.activity.doseremind;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;

import java.util.List;

/** The reminder grid: one cell per reminder with the person, the drug and the dose times. */
class RemindGridAdapter extends BaseAdapter {

    private final RemindListActivity activity;
    /**
     * This field is not final because setData replaces it; count, items and cells always come from
     * the list currently held here.
     */
    private List<Warn> reminders;

    RemindGridAdapter(RemindListActivity activity, List<Warn> reminders) {
        this.activity = activity;
        this.reminders = reminders;
    }

    /**
     * Replaces the list and notifies observers so the grid rebuilds its cells. A null list would
     * throw at the next getCount.
     */
    void setData(List<Warn> reminders) {
        this.reminders = reminders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reminders.size();
    }

    @Override
    public Warn getItem(int position) {
        return reminders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is a TextView; any other view is replaced with a
        // new TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // Twelve density-independent pixels converted to pixels and truncated, so density 2.0
        // gives 24 px.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        Warn warn = getItem(position);
        // Each cell shows the person, the drug name and the dose times joined by spaces, for
        // example "Mum\nDrug\n08:00 20:00".
        view.setText(warn.person + "\n" + warn.drugName + "\n" + android.text.TextUtils.join(" ", warn.timeList));
        return view;
    }
}
