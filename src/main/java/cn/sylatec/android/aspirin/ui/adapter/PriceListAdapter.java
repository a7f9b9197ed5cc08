/*
 * ListView adapter over a raw List whose elements are read as Drug. Each row reuses convertView or
 * inflates the platform two-line layout. It shows the maker and province on the first line and the
 * price on the second. Item ids are plain positions.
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
 * The price rows of the v1 drug price screen: the maker and province over the price.
 */
public class PriceListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List prices;

    public PriceListAdapter(LayoutInflater inflater, List prices) {
        this.inflater = inflater;
        this.prices = prices;
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already has text1 and text2, so only the two texts are reset.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        // Every element of prices must be a Drug for this cast to succeed.
        Drug price = (Drug) prices.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(price.company + "  " + price.province);
        ((TextView) view.findViewById(android.R.id.text2)).setText("￥" + price.price);
        return view;
    }
}
