/*
 * Holds the text view that shows one developer reply in the feedback list.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import cn.sylatec.android.aspirin.R;

/**
 * 开发人员的回复
 */
public class FeedBackAdapter$DevViewHolder extends RecyclerView.ViewHolder {

    /**
     * 开发人员回复的内容
     */
    @Bind(R.id.feedback_list_dev_item_content)
    TextView feedbackListDevItemContent;
    public FeedBackAdapter$DevViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind looks up the binder class named after this class plus $$ViewBinder,
        // which fills feedbackListDevItemContent from itemView.
        ButterKnife.bind(this, itemView);
    }
}
