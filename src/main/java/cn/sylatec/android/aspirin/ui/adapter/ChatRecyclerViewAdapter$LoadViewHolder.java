/*
 * Holds the loading placeholder row for message type 2. The adapter starts the shimmer animation
 * on mLoadLayout each time this row is bound.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.ShimmerFrameLayout;

class ChatRecyclerViewAdapter$LoadViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.advisory_load_layout)
    ShimmerFrameLayout mLoadLayout;
    final ChatRecyclerViewAdapter adapter;

    public ChatRecyclerViewAdapter$LoadViewHolder(ChatRecyclerViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
