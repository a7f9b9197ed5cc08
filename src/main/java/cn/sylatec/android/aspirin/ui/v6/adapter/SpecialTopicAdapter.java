/*
 * Feeds a RecyclerView with one summary header followed by a list of question rows, each showing a
 * doctor's round avatar, name and question text. Callers push data in through updateSummaryData
 * and updateListData. getItemViewType marks position 0 as type 1 and all other positions as type
 * 2, and onCreateViewHolder inflates the matching layout and holder for that type.
 * onBindViewHolder fills the header from the stored title and description, and fills a row from
 * the list item at its position minus HEADER_COUNT.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.QuestionDetailList.DataBean.ItemsBean;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class SpecialTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context              mContext;
    private OnItemClickListener  mOnItemClickListener;
    /**
     * Number of rows ahead of the question list; getItemCount adds it, and onBindViewHolder
     * subtracts it to turn a row position into a list index.
     */
    private int                  HEADER_COUNT = 1;
    private String               mTitle;
    private String               mDesc;
    /**
     * Starts empty so that getItemCount and the size check in onBindViewHolder work before any
     * data arrives; updateListData replaces this reference with the caller's list.
     */
    private List<ItemsBean> mQuestionList = new ArrayList<>();
    public SpecialTopicAdapter(Context context) {
        mContext = context;
    }

    public void updateSummaryData(String title, String desc) {
        this.mTitle = title;
        this.mDesc = desc;
        // Only position 0, the summary header, is redrawn.
        notifyItemChanged(0);
    }

    public void updateListData(List<ItemsBean> list){
        this.mQuestionList= list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.view_special_topic_summary, parent, false);
                holder = new SummaryViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.view_special_topic_list, parent, false);
                holder = new ListViewHolder(view);
                break;

            default:
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SummaryViewHolder) {
            SummaryViewHolder summaryViewHolder = (SummaryViewHolder) holder;
            if (!TextUtils.isEmpty(mTitle)) {
                summaryViewHolder.titleView.setText(mTitle);
            }
            if (!TextUtils.isEmpty(mDesc)) {
                summaryViewHolder.descView.setText(mDesc);
            }
        } else if (holder instanceof ListViewHolder) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            if (mQuestionList.size() > 0) {
                // Row positions are offset by the header: with HEADER_COUNT 1, position 1 reads
                // index 0 and position 3 reads index 2.
                final ItemsBean item = mQuestionList.get(position - HEADER_COUNT );

                // The avatar is loaded as a bitmap and cropped round by CircleTransform; with an
                // empty URL the image view keeps whatever it last showed.
                if (!TextUtils.isEmpty(item.getDoctor().getAvatar())) {
                    Glide.with(mContext).asBitmap().load(item.getDoctor().getAvatar()).apply(new RequestOptions().transform(new CircleTransform
                            (mContext))).into(listViewHolder.avatarView);
                }

                if (!TextUtils.isEmpty(item.getDoctor().getNickname())) {
                    listViewHolder.doctorNameView.setText(item.getDoctor().getNickname());
                } else {
                    // Text is cleared explicitly because holders are recycled and would otherwise
                    // still show an earlier row's name.
                    listViewHolder.doctorNameView.setText("");
                }

                if (!TextUtils.isEmpty(item.getContent())) {
                    listViewHolder.contentView.setText(item.getContent());
                } else {
                    listViewHolder.contentView.setText("");
                }

                listViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // The index is recomputed from position when the tap happens, using
                        // whichever list is held at that moment.
                        mOnItemClickListener.OnClick(mQuestionList.get(position-HEADER_COUNT));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header plus one row per question: three questions give four rows, and an empty list
        // gives only the header.
        return HEADER_COUNT  + mQuestionList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the summary header, every other position is a question row
        int itemType = 2;
        switch (position) {
            case 0:
                itemType = 1;
                break;
        }
        return itemType;
    }

    /**
     * The listener receives taps on question rows; it must be set before the first tap, because
     * onClick calls it directly.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    public static class ListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_doctor_avatar) ImageView avatarView;
        @Bind(R.id.tv_doctor_name) TextView doctorNameView;
        @Bind(R.id.tv_question_content) TextView contentView;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class SummaryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_question_title) TextView titleView;
        @Bind(R.id.tv_question_desc) TextView descView;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the ItemsBean of the tapped question row.
     */
    public interface OnItemClickListener {
        void OnClick(ItemsBean itemBean);
    }
}
