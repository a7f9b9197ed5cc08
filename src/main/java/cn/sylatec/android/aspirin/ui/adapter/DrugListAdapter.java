/*
 * Binds any item type, not only DrugItem, by reading public fields through reflection, so one row
 * builder, bindRow, serves RecyclerView holders, ListView getView with convertView reuse, and rows
 * added straight into a LinearLayout. The constructor used decides which listener, container or
 * inflater fields are set. The RecyclerView constructors leave container null, so setItems
 * rebuilds views only in the LinearLayout form. ListView observers live in a separate
 * DataSetObservable, so after changing items a ListView caller must call notifyListChanged.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The drug rows of the old screens. Its callers use it in three ways: as a RecyclerView adapter
 * (drug detail, related drugs, vaccine drugs), as a ListView adapter that a paging wrapper holds
 * (drug lists, search results, health food), and as the filler of a popup's LinearLayout (the
 * warn screen's favourites), where a tap goes to the OnItemSelectListener. A row shows the
 * item's name (showName, name or cnName) over its company.
 */
public class DrugListAdapter extends RecyclerView.Adapter<DrugListAdapter.ViewHolder> implements ListAdapter {

    /** Told which item of a LinearLayout-filled list was picked. */
    public interface OnItemSelectListener {
        void onItemSelect(Object item);
    }

    /**
     * Holds the observers registered through the ListAdapter methods; RecyclerView.Adapter keeps
     * its own observer set, which its final notifyDataSetChanged reaches while this one is left
     * untouched.
     */
    private final DataSetObservable observable = new DataSetObservable();
    private Context context;
    private LayoutInflater inflater;
    private List items;
    /**
     * Chooses simple_list_item_1 (name only) over simple_list_item_2 (name and company) whenever a
     * row is inflated.
     */
    private boolean compact;
    private DrugItemListener drugItemListener;
    private OnDrugClickListener drugClickListener;
    private LinearLayout container;
    private OnItemSelectListener selectListener;

    public DrugListAdapter(Context context, List<DrugItem> drugs, boolean compact, DrugItemListener listener) {
        this.context = context;
        this.items = drugs;
        this.compact = compact;
        this.drugItemListener = listener;
    }

    public DrugListAdapter(Context context, List drugs, boolean compact, OnDrugClickListener listener) {
        this.context = context;
        this.items = drugs;
        this.compact = compact;
        this.drugClickListener = listener;
    }

    /** A ListView adapter over items, inflating rows with inflater. */
    public DrugListAdapter(List items, LayoutInflater inflater) {
        this.items = items;
        this.inflater = inflater;
        // The context comes from the inflater; with a null inflater both stay null, and bindRow
        // falls back to the parent's context.
        this.context = inflater != null ? inflater.getContext() : null;
    }

    /** Fills container with one row per item; see {@link #setOnItemSelectListener}. */
    public DrugListAdapter(Context context, LinearLayout container, List items) {
        this.context = context;
        this.container = container;
        this.items = items;
        // Rows are built at once, before any select listener can be set; the listener field is
        // read at tap time, so setting it afterwards still works.
        fillContainer();
    }

    public void setItems(List items) {
        this.items = items;
        // In the non-container forms this only swaps the list, and the RecyclerView or ListView
        // caller still has to notify its observers.
        fillContainer();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    private void fillContainer() {
        if (container == null) {
            return;
        }
        // Clears every child of the container, not only the rows added here.
        container.removeAllViews();
        for (int i = 0; items != null && i < items.size(); i++) {
            final Object item = items.get(i);
            View row = bindRow(null, container, item);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onItemSelect(item);
                    }
                }
            });
            container.addView(row);
        }
    }

    private View bindRow(View convertView, ViewGroup parent, Object item) {
        View row = convertView;
        if (row == null) {
            LayoutInflater layoutInflater = inflater != null ? inflater : LayoutInflater.from(parent.getContext());
            row = layoutInflater.inflate(compact ? android.R.layout.simple_list_item_1
                    : android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) row.findViewById(android.R.id.text1)).setText(nameOf(item));
        TextView second = (TextView) row.findViewById(android.R.id.text2);
        if (second != null) {
            String company = text(item, "company");
            second.setText(company);
            // An empty or missing company hides the second line, so the row does not leave a blank
            // gap under the name.
            second.setVisibility(TextUtils.isEmpty(company) ? View.GONE : View.VISIBLE);
        }
        return row;
    }

    /** The name a row shows: showName, else name, else cnName, else the item's text. */
    static String nameOf(Object item) {
        // The fields are tried in this order, commonName last, and an empty string counts as
        // missing. Example: showName "" and name "Aspirin" yields "Aspirin".
        for (String field : new String[]{"showName", "name", "cnName", "commonName"}) {
            String value = text(item, field);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return item == null ? "" : String.valueOf(item);
    }

    private static String text(Object item, String field) {
        if (item == null) {
            return null;
        }
        try {
            // getField finds only public fields, inherited ones included; a private or absent
            // field throws NoSuchFieldException and reads as null.
            Field f = item.getClass().getField(field);
            Object value = f.get(item);
            return value == null ? null : String.valueOf(value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- RecyclerView

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(compact ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Object item = items.get(position);
        // itemView is passed as convertView, so bindRow never inflates here and never uses the
        // parent argument, which is null before the row is attached.
        bindRow(holder.itemView, (ViewGroup) holder.itemView.getParent(), item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A DrugItemListener takes precedence, but only for DrugItem items. Other items,
                // or a null DrugItemListener, fall through to the OnDrugClickListener with the
                // position captured at bind time.
                if (drugItemListener != null && item instanceof DrugItem) {
                    drugItemListener.onItemClick((DrugItem) item);
                } else if (drugClickListener != null) {
                    drugClickListener.onDrugClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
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
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No click listener is set on this path, unlike the RecyclerView and LinearLayout paths.
        return bindRow(convertView, parent, items.get(position));
    }

    @Override
    public int getViewTypeCount() {
        // getItemId, getItemViewType and hasStableIds come from RecyclerView.Adapter, whose
        // same-signature methods satisfy ListAdapter: ids are NO_ID and every row is type 0,
        // matching this single view type.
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

    /** Tells ListView observers (and the wrappers that hold this adapter) that the items changed. */
    public void notifyListChanged() {
        observable.notifyChanged();
    }
}
