/*
 * Shows a single-selection column of drug category names and reports taps through
 * CategoryListener. The selected row is kept as an index in selectedPosition, which starts at 0,
 * so the first category is highlighted before any tap. bindCategory styles each row as selected or
 * not by comparing that index. A tap moves the index and rebinds every row. The list is kept by
 * reference.
 */
package cn.sylatec.aspirin.store.drug.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.store.DrugCategoryBean;
import cn.sylatec.aspirin.store.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<DrugCategoryBean> categories;
    private CategoryListener listener;
    /**
     * An index into categories, not a category id. Only a row tap changes it.
     */
    private int selectedPosition = 0;

    public CategoryAdapter(List<DrugCategoryBean> categories, CategoryListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }

    public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
        // The inflated layout root must be a TextView, because CategoryViewHolder casts itemView
        // to one.
        return new CategoryViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_drug_category_left_item, parent, false));
    }

    /**
     * Example: with selectedPosition 0, row 0 gets a white background and bold grey_2 text. Rows 1
     * and on get color_f8f8f8 and normal grey_4 text. Colors are resolved through
     * Resources.getColor on each bind.
     */
    public void bindCategory(final CategoryViewHolder viewHolder, int position) {
        final DrugCategoryBean item = categories.get(position);
        viewHolder.nameView.setText(item.name);
        if (selectedPosition == position) {
            viewHolder.nameView.setBackgroundResource(android.R.color.white);
            viewHolder.nameView.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.grey_2));
            viewHolder.nameView.setTypeface(null, Typeface.BOLD);
        } else {
            viewHolder.nameView.setBackgroundResource(R.color.color_f8f8f8);
            viewHolder.nameView.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.grey_4));
            viewHolder.nameView.setTypeface(null, Typeface.NORMAL);
        }
        // The new index comes from getAdapterPosition at tap time, not from the bound position,
        // because the holder may have moved since it was bound. With no listener a tap changes
        // nothing, not even the selection. notifyDataSetChanged rebinds all rows, so the old
        // highlight is cleared and the new one is drawn.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                selectedPosition = viewHolder.getAdapterPosition();
                listener.onCategorySelected(item);
                notifyDataSetChanged();
            }
        });
    }

    public interface CategoryListener {
        void onCategorySelected(DrugCategoryBean item);
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView;
        }
    }
}
