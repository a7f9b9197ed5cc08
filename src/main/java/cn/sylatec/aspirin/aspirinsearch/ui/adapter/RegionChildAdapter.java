/*
 * Lists the child regions of one parent CityBean and reports taps with both the parent and the
 * tapped child. The parent can be swapped with setCity, which reloads every row. Before each row
 * is shown, its display text is computed and stored in the child bean's showText.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.bean.search.CityBean;
import cn.sylatec.library.location.LocationHelper;

import java.util.List;

/**
 * 选择地区之后的子级地区  就是具体的地区 如南京
 */
public class RegionChildAdapter extends RecyclerView.Adapter<RegionChildAdapter.RegionChildViewHolder> {

    private List<CityBean> children;
    private ChildClickListener listener;
    private CityBean parentCity;

    /**
     * Reads parentCity.children at once, so a null parent throws NullPointerException here; a null
     * children list is allowed and shows no rows.
     */
    public RegionChildAdapter(CityBean parentCity , ChildClickListener listener) {
        this.parentCity = parentCity;
        this.children = parentCity.children;
        this.listener = listener;

    }

    public void setCity(CityBean parentCity) {
        this.parentCity = parentCity;
        this.children = parentCity.children;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RegionChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_adapter_region_select_list_item, parent, false);
        return new RegionChildViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RegionChildViewHolder holder, int position) {
        final CityBean child = children.get(holder.getAdapterPosition());
        Context context = holder.itemView.getContext();
        // The entry named 同城 is labelled through the same_city_with_city string with the located
        // city from LocationHelper, or with the 定位失败 text when no city is known; every other entry
        // shows its plain name.
        if ("同城".equals(child.name)) {
            String city = LocationHelper.getInstance().getCity();
            if (!TextUtils.isEmpty(city)) {
                child.showText = context.getString(R.string.same_city_with_city, city);
            } else {
                child.showText = context.getString(R.string.same_city_with_city, "定位失败");
            }
        } else {
            child.showText = child.name;
        }
        holder.nameView.setText(child.showText);
        // The white background is set on each bind so every child row looks the same, whatever a
        // recycled view showed before.
        holder.nameView.setBackgroundResource(android.R.color.white);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChildClick(parentCity,child);
            }
        });
    }

    @Override
    public int getItemCount() {
        return children == null ? 0 : children.size();
    }


    static class RegionChildViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        RegionChildViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.city_name);
        }
    }


    public interface ChildClickListener {
        void onChildClick(CityBean parent,CityBean child);
    }
}
