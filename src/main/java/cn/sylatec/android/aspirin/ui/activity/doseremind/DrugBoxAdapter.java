/*
 * Adapts the activity's list of drug boxes for a list view. Each row is a single padded TextView
 * showing the box's name. The list is held by reference, so rows and counts follow whatever that
 * list holds when the view asks.
 */
package cn.sylatec.android.aspirin.ui.activity.doseremind;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;

import java.util.List;

/** The family members (drug boxes) listed in the reminder screen's patient popup, by name. */
class DrugBoxAdapter extends BaseAdapter {

    private final AddRemindActivity activity;
    private final List<DrugBox> drugBoxes;

    DrugBoxAdapter(AddRemindActivity activity, List<DrugBox> drugBoxes) {
        this.activity = activity;
        this.drugBoxes = drugBoxes;
    }

    @Override
    public int getCount() {
        return drugBoxes.size();
    }

    @Override
    public DrugBox getItem(int position) {
        return drugBoxes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not drug box ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; any other view is discarded and a
        // new TextView is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // Padding is 12 density-independent pixels in pixels: at density 2.0 that is 24 px, and at
        // 1.5 it is 18 px, since the int cast drops any fraction.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position).name);
        return view;
    }
}
