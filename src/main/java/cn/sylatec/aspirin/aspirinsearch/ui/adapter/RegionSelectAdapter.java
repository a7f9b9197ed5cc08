/*
 * Shows the parent region list with one highlighted row, tracked in selectedPosition and starting
 * at the first row. A tap moves the highlight and tells the CityClickListener which city and index
 * were chosen.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.bean.search.CityBean;

import java.util.List;

/**
 * 选择地区
 */
public class RegionSelectAdapter extends RecyclerView.Adapter<RegionSelectAdapter.CityViewHolder> {


    private int selectedPosition = 0;
    private List<CityBean> cities;
    private CityClickListener listener;

    public RegionSelectAdapter(List<CityBean> cities,CityClickListener listener) {
        this.cities = cities;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_adapter_region_select_list_item, parent, false);
        return new CityViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        final CityBean cityBean = cities.get(position);

        holder.nameView.setText(cityBean.name);
        // Rows are repainted in both branches since holders are recycled: the selected row gets a
        // white background with color_22b2a6 text, and the others get color_f4f4f4 with grey_4.
        if (selectedPosition == position) {
            holder.nameView.setBackgroundResource(android.R.color.white);
            holder.nameView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_22b2a6));
        } else {
            holder.nameView.setBackgroundResource(R.color.color_f4f4f4);
            holder.nameView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.grey_4));
        }

        // The lambda keeps the position it was bound with. The selection moves only when a
        // listener is set, and notifyDataSetChanged rebinds every row so the old highlight is
        // cleared. With row 0 selected, tapping row 2 sets selectedPosition to 2 and repaints row
        // 0 grey and row 2 white.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                selectedPosition = position;
                listener.onCityClick(cityBean, position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        CityViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.city_name);
        }
    }

    public interface CityClickListener {
        void onCityClick(CityBean city, int index);
    }
}
