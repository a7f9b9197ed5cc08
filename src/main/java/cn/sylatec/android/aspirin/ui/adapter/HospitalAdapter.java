/*
 * Backs a ListView with MKPoiInfo hospitals, each shown as name over address in a two-line
 * platform row. A null list gives a count of zero, so getItem and getView are never asked for a
 * position.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.MKPoiInfo;

import java.util.List;

/** The hospitals that the old (Baidu 1.x) map found, for its list dialog: name over address. */
public class HospitalAdapter extends BaseAdapter {

    private final Context context;
    private final List<MKPoiInfo> hospitals;

    public HospitalAdapter(Context context, List<MKPoiInfo> hospitals) {
        this.context = context;
        this.hospitals = hospitals;
    }

    @Override
    public int getCount() {
        return hospitals == null ? 0 : hospitals.size();
    }

    @Override
    public MKPoiInfo getItem(int position) {
        return hospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Inflates only when the ListView has no recycled row to hand back.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MKPoiInfo hospital = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(hospital.name);
        ((TextView) row.findViewById(android.R.id.text2)).setText(hospital.address);
        return row;
    }
}
