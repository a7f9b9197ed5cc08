/*
 * ListView adapter for a raw list of Drug objects, shown in the platform two-line layout with the
 * drug name over its company.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.api.model.Drug;

import java.util.List;

/**
 * The drugs of the v1 drug chest (HomeChestActivity): the name over the maker.
 */
public class ChestAdapter extends BaseAdapter {

    /**
     * Raw list; each element is cast to Drug in getView.
     */
    private List drugs;
    private final LayoutInflater inflater;

    public ChestAdapter(List drugs, LayoutInflater inflater) {
        this.drugs = drugs;
        this.inflater = inflater;
    }

    public void setDrugs(List drugs) {
        this.drugs = drugs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return drugs == null ? 0 : drugs.size();
    }

    @Override
    public Object getItem(int position) {
        return drugs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused instead of inflating a new one.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        // A null element shows two empty lines.
        Drug drug = (Drug) drugs.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(drug == null ? "" : drug.getDrugName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(drug == null ? "" : drug.company);
        return view;
    }
}
