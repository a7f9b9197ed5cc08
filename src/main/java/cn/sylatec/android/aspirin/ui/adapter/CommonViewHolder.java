/*
 * Gives rows of RecyclerViewCommonAdapter a per-row cache of child views. Every setter goes
 * through getView, so a view id is searched for in the row only until it is found, and later binds
 * reuse the cached view.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of RecyclerViewCommonAdapter. Views are looked up by id once and kept; the setters
 * return the holder so calls can be chained.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to the view found for it in this row. It is filled lazily by getView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A missing id stores null, so SparseArray.get returns null again next time and the
            // search is repeated on every call.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (V) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        // The id must name a TextView or one of its subclasses.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setImageRes(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }
}
