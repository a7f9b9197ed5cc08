/*
 * Holds the views of a left-hand chat row, which is the layout the adapter inflates for message
 * types 0 and 1.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.MessageView;

class ChatRecyclerViewAdapter$LeftViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.advisory_left_icon_layout)
    FrameLayout mAdvisoryIconLayout;
    @Bind(R.id.advisory_left_icon)
    ImageView mAdvisoryLeftIcon;
    @Bind(R.id.advisory_msg)
    MessageView mMessageView;
    final ChatRecyclerViewAdapter adapter;

    public ChatRecyclerViewAdapter$LeftViewHolder(ChatRecyclerViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Binding fills the three annotated fields from view. The adapter then writes the text,
        // click handling and result items into mMessageView.
        ButterKnife.bind(this, view);
    }
}
