/*
 * Connects an ItemTouchHelper to ChannelAddedAdapter so that rows can be dragged up or down. Each
 * time a dragged row passes another row, the two adapter positions go to adapter.moveItem, and its
 * boolean answer tells the helper whether the move happened. The swipe flags are 0, so swiping is
 * turned off.
 */
package cn.sylatec.android.aspirin.common.util.drag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import cn.sylatec.android.aspirin.ui.adapter.ChannelAddedAdapter;

/**
 * Lets the user reorder the added channels by a long-press drag up or down; no swiping.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ChannelAddedAdapter adapter;

    public ItemTouchCallback(ChannelAddedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        return adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
