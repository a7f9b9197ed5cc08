/*
 * Holds the views of a right-hand chat row. For type 4 the adapter fills mMessageView and may
 * request the user's avatar, passing this holder to the image callback.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.MessageView;

class ChatRecyclerViewAdapter$RightViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.advisory_right_icon)
    ImageView mAdvisoryRightIcon;
    @Bind(R.id.advisory_msg)
    MessageView mMessageView;
    final ChatRecyclerViewAdapter adapter;

    public ChatRecyclerViewAdapter$RightViewHolder(ChatRecyclerViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
