/*
 * Holds the avatar image and text view for one user reply row in the feedback list.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import cn.sylatec.android.aspirin.R;

/**
 * 用户的消息回复
 */
public class FeedBackAdapter$UserViewHolder extends RecyclerView.ViewHolder {

    /**
     * 用户头像
     */
    @Bind(R.id.feedback_list_user_item_img)
    ImageView feedbackListUserItemImg;
    /**
     * 用户反馈内容
     */
    @Bind(R.id.feedback_list_user_item_content)
    TextView feedbackListUserItemContent;

    public FeedBackAdapter$UserViewHolder(View itemView) {
        super(itemView);
        // Binding runs in the constructor, so both fields are set before the adapter's
        // onBindViewHolder uses them; the binder is the class named after this one with
        // $$ViewBinder appended.
        ButterKnife.bind(this, itemView);
    }
}
