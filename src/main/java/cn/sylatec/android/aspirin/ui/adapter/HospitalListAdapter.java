/*
 * Lists hospitals with their distance from the user, serving either a RecyclerView or a ListView
 * depending on which constructor built it. The first constructor takes a Location and a list of
 * Hospital; the second takes a LatLng, a list of PoiInfo and two listeners. Both paths render a
 * row through bind(), which reads the name and address from either type and appends the distance
 * from distanceTo(). Click and long-press handling is attached only to PoiInfo rows in the
 * RecyclerView path.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.api.model.Hospital;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Hospitals near the user, with the distance to each. Its callers use it two ways: as the
 * RecyclerView adapter of the map's list dialog over the map's places (a tap goes to the item
 * listener, a long press to the navigate listener), and as a ListView adapter over the hospitals
 * that the old map hands on (api.model.Hospital, coordinates in microdegrees).
 */
public class HospitalListAdapter extends RecyclerView.Adapter<HospitalListAdapter.ViewHolder> implements ListAdapter {

    /** Told which place of the list was tapped. */
    public interface OnItemClickListener {
        void onItemClick(PoiInfo poi);
    }

    /** Told to navigate to a place of the list. */
    public interface OnNavigateListener {
        void onNavigate(PoiInfo poi);
    }

    /**
     * Holds the observers that a ListView registers through the ListAdapter methods; RecyclerView
     * tracks its own observers in the base class.
     */
    private final DataSetObservable observable = new DataSetObservable();
    /**
     * inflater and location are set only by the first constructor, and latLng and both listeners
     * only by the second; the fields not set by a constructor stay null.
     */
    private LayoutInflater inflater;
    private Context context;
    private List hospitals;
    private Location location;
    private LatLng latLng;
    private OnItemClickListener itemListener;
    private OnNavigateListener navigateListener;

    /**
     * For ListView use, and hospitals is expected to hold Hospital objects. With a null location,
     * every row's distance comes out as -1.
     */
    public HospitalListAdapter(LayoutInflater inflater, Context context, List hospitals, Location location) {
        this.inflater = inflater;
        this.context = context;
        this.hospitals = hospitals;
        this.location = location;
    }

    /**
     * For RecyclerView use over PoiInfo places. Distances are measured from latLng.
     */
    public HospitalListAdapter(Context context, LatLng latLng, List<PoiInfo> places, OnItemClickListener itemListener,
            OnNavigateListener navigateListener) {
        this.context = context;
        this.latLng = latLng;
        this.hospitals = places;
        this.itemListener = itemListener;
        this.navigateListener = navigateListener;
    }

    /** Metres from the user to the item, or -1 when a place is unknown. */
    int distanceTo(Object item) {
        // PoiInfo distances are worked out by DrugStoreAdapter from the map-side latLng.
        if (item instanceof PoiInfo) {
            return DrugStoreAdapter.distance(latLng, ((PoiInfo) item).location);
        }
        // A Hospital needs the user's Location; without it, the method falls through to -1.
        if (item instanceof Hospital && location != null) {
            Hospital hospital = (Hospital) item;
            Location target = new Location("");
            // Coordinates are stored in microdegrees, so a latitudeE6 of 39915000 becomes 39.915
            // degrees.
            target.setLatitude(hospital.latitudeE6 / 1000000.0);
            target.setLongitude(hospital.longitudeE6 / 1000000.0);
            // Location.distanceTo gives float metres, which Math.round turns into an int.
            return Math.round(location.distanceTo(target));
        }
        return -1;
    }

    private void bind(View row, Object item) {
        String name;
        String address;
        // Anything that is not a PoiInfo is cast to Hospital, so the list may hold only these two
        // types.
        if (item instanceof PoiInfo) {
            name = ((PoiInfo) item).name;
            address = ((PoiInfo) item).address;
        } else {
            Hospital hospital = (Hospital) item;
            name = hospital.name;
            address = hospital.vicinity;
        }
        // The distance text is appended after two spaces only when it is non-empty. For example,
        // the address "North Street" with distance text d reads "North Street  d", and a null
        // address is treated as "".
        String distance = DrugStoreAdapter.distanceText(distanceTo(item));
        ((TextView) row.findViewById(android.R.id.text1)).setText(name);
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                (address == null ? "" : address) + (distance.isEmpty() ? "" : "  " + distance));
    }

    // ---------------------------------------------------------------- RecyclerView

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Object item = hospitals.get(position);
        bind(holder.itemView, item);
        // Only PoiInfo rows get click and long-click handlers; Hospital rows shown here get none.
        if (item instanceof PoiInfo) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick((PoiInfo) item);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (navigateListener != null) {
                        navigateListener.onNavigate((PoiInfo) item);
                        // Returning true marks the long press as handled. Without a navigate
                        // listener, false is returned so the press is not consumed.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty for both the RecyclerView and the ListView paths.
        return hospitals == null ? 0 : hospitals.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    // ---------------------------------------------------------------- ListView

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return hospitals.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // The second constructor leaves inflater null, so the parent's context provides one
            // instead.
            row = (inflater != null ? inflater : LayoutInflater.from(parent.getContext()))
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        bind(row, hospitals.get(position));
        return row;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the same two-line layout, so a single view type is enough for ListView
        // recycling.
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
