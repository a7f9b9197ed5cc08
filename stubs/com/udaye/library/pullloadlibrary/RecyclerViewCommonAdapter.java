// Stand-in for the pullloadlibrary (com.udaye.library.pullloadlibrary) list adapter, which no
// registry serves: one row layout per item, rows bound by onListBindViewHolder.
package com.udaye.library.pullloadlibrary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewCommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    protected int mLayoutId;

    public RecyclerViewCommonAdapter(Context context, List<T> list, int layoutId) {
        mContext = context;
        mList = list != null ? list : new ArrayList<T>();
        mLayoutId = layoutId;
    }

    public abstract void onListBindViewHolder(CommonViewHolder holder, int position);

    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        onListBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
