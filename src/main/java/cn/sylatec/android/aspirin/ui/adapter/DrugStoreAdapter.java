package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * The drug stores found near the user, one row each: the name, then the address and the distance
 * from the user's location. Tapping a row goes to the item listener; a long press on a store with
 * a phone number goes to the phone listener.
 */
public class DrugStoreAdapter extends RecyclerView.Adapter<DrugStoreAdapter.ViewHolder> {

    /** Told which store row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(PoiInfo poi);
    }

    /** Told to call the store of a row. */
    public interface OnPhoneClickListener {
        void onPhoneClick(PoiInfo poi);
    }

    private final Context context;
    private final LatLng location;
    private final List<PoiInfo> stores;
    private final OnItemClickListener itemListener;
    private final OnPhoneClickListener phoneListener;

    public DrugStoreAdapter(Context context, LatLng location, List<PoiInfo> stores,
            OnItemClickListener itemListener, OnPhoneClickListener phoneListener) {
        this.context = context;
        this.location = location;
        this.stores = stores;
        this.itemListener = itemListener;
        this.phoneListener = phoneListener;
    }

    /** Metres from the user to the store, or -1 when either place is unknown. */
    static int distance(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return -1;
        }
        float[] result = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
        return Math.round(result[0]);
    }

    /** "350m" below a kilometre, else kilometres with one decimal ("1.2km"); "" when unknown. */
    static String distanceText(int metres) {
        if (metres < 0) {
            return "";
        }
        return metres < 1000 ? metres + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", metres / 1000f);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PoiInfo poi = stores.get(position);
        holder.name.setText(poi.name);
        String distance = distanceText(distance(location, poi.location));
        String address = poi.address == null ? "" : poi.address;
        holder.address.setText(TextUtils.isEmpty(distance) ? address : address + "  " + distance);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(poi);
                }
            }
        });
        if (!TextUtils.isEmpty(poi.phoneNum) && phoneListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    phoneListener.onPhoneClick(poi);
                    return true;
                }
            });
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return stores == null ? 0 : stores.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            address = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
