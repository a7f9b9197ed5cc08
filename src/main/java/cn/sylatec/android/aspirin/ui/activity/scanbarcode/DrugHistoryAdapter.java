/*
 * List adapter over a replaceable list of scanned drugs, drawing each row with the platform's
 * two-line item layout. The first line is the display name. The second line is the maker, followed
 * by the status text from ScanBarCodeHistoryActivity.getExpiryStatus when the drug has an expiry
 * date; that call may also recolour the line.
 */
package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.drug.Drug;
import cn.sylatec.sso.util.AppUtil;

import java.util.List;

/**
 * Scanned drugs: the name over the maker and, when the pack's expiry date is known, its expiry
 * state (coloured by getExpiryStatus). An editable list is the history, whose rows can be
 * removed by a long press.
 */
class DrugHistoryAdapter extends BaseAdapter {

    private final ScanBarCodeHistoryActivity activity;
    private List<Drug> drugs;
    private boolean editable;

    DrugHistoryAdapter(ScanBarCodeHistoryActivity activity, List<Drug> drugs) {
        this.activity = activity;
        this.drugs = drugs;
    }

    void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Replaces the backing list without copying it, then redraws the rows.
     */
    void setData(List<Drug> drugs) {
        this.drugs = drugs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return drugs.size();
    }

    @Override
    public Object getItem(int position) {
        return drugs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change whenever rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        Drug drug = drugs.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(drug.showName);
        TextView line = (TextView) view.findViewById(android.R.id.text2);
        // The line's original colours are saved when the row is first inflated and restored on
        // every bind, so a colour getExpiryStatus set for one drug does not stay on a recycled
        // row.
        if (convertView == null) line.setTag(line.getTextColors());
        line.setTextColor((ColorStateList) line.getTag());
        String status = AppUtil.isEmpty(drug.expiryDate) ? null
                : ScanBarCodeHistoryActivity.getExpiryStatus(drug.expiryDate, line);
        line.setText(status == null ? drug.company : drug.company + "  " + status);
        return view;
    }
}
