/*
 * Feeds a RecyclerView with one plain TextView row per test package, showing the package id and
 * its description. A tap on a row passes that package's id to the registered listener. setList
 * replaces the whole list and redraws every row, and without a listener taps do nothing.
 */
package cn.sylatec.library.hybrid.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.library.hybrid.model.bean.ResTestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the test package picker: package id and description; a tap reports the id.
 */
public class HybridListAdapter extends RecyclerView.Adapter<HybridListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String testId);
    }

    private final Context context;
    private final List<ResTestBean.ResultBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public HybridListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list are
     * not seen. A null argument just empties the picker.
     */
    public void setList(List<ResTestBean.ResultBean> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Turns 12 dp into pixels, so a density of 2.0 gives 24 px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ResTestBean.ResultBean item = list.get(position);
        // The row shows the id, followed by two spaces and the description when there is one. For
        // example, id t1 with desc fix shows "t1  fix", and with a null desc just "t1".
        holder.text.setText(item.getId() + (item.getDesc() != null ? "  " + item.getDesc() : ""));
        // The listener is read when the tap happens, so one set after binding still gets the call.
        // item is final so each row reports its own id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        /**
         * The row view is itself the TextView, so no inflation or lookup is needed.
         */
        ViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
