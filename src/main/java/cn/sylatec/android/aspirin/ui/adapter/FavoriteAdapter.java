/*
 * Builds every row in code, ignoring convertView: a LinearLayout with a weighted name TextView
 * and, while editing, a delete TextView. A delete calls DrugFavoriteDao.delete with the box's
 * createTime and the drug id, then drops the entry from the in-memory list and redraws.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.api.model.DrugBox;
import cn.sylatec.android.aspirin.api.model.DrugFavorite;
import cn.sylatec.android.data.dao.DrugFavoriteDao;

import java.util.List;

/**
 * One member's favourite drugs (v1 drug box): the name over the company; in edit mode each row
 * has a delete button that removes the favourite from the member's box.
 */
public class FavoriteAdapter extends BaseAdapter {

    private final Context context;
    private List favorites;
    private final DrugBox drugBox;
    /**
     * Toggled by setEditing, which redraws so that every row gains or loses its delete button.
     */
    private boolean editing;

    public FavoriteAdapter(Context context, List favorites, DrugBox drugBox) {
        this.context = context;
        this.favorites = favorites;
        this.drugBox = drugBox;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }

    public void setData(List favorites) {
        // The list is kept, not copied, and the delete button removes from it directly, so it must
        // be a mutable List.
        this.favorites = favorites;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return favorites.size();
    }

    @Override
    public Object getItem(int position) {
        return favorites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // Every element must be a DrugFavorite.
        final DrugFavorite favorite = (DrugFavorite) favorites.get(position);
        TextView name = new TextView(context);
        name.setText(favorite.showName + (favorite.company == null ? "" : "\n" + favorite.company));
        // Width 0 with weight 1 gives the name all the space left beside the delete button.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (editing) {
            TextView delete = new TextView(context);
            delete.setText("删除");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The DAO call comes first, then the list entry is removed;
                    // notifyDataSetChanged rebuilds every row so the positions match the shortened
                    // list.
                    DrugFavoriteDao.getInstance(context).delete(drugBox.createTime, favorite.drugId);
                    favorites.remove(position);
                    notifyDataSetChanged();
                }
            });
            row.addView(delete);
        }
        return row;
    }
}
