package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a type 3 chat row: its layout is shown as inflated; the adapter binds nothing to it.
 */
class ViewHolderType3 extends RecyclerView.ViewHolder {

    final ChatRecyclerViewAdapter adapter;

    ViewHolderType3(ChatRecyclerViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
