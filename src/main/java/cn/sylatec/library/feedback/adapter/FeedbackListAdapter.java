/*
 * Shows a feedback conversation as a RecyclerView list in which each FeedbackDetail.DataBean
 * becomes either a user row or a system row, chosen by getItemViewType from the entry's from
 * value. onCreateViewHolder inflates the layout for that row kind, and onBindViewHolder fills it
 * with an avatar, a name and time caption, and either the text content or an image that Glide
 * loads from the content string. The avatar, nickname and system icon come from static fields on
 * DXYFeedback, read at bind time. update replaces the whole list, while updateSingle appends one
 * entry and animates only its insertion.
 */
package cn.sylatec.library.feedback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.library.feedback.DXYFeedback;
import cn.sylatec.library.feedback.R;
import cn.sylatec.library.feedback.help.CommonHelper;
import cn.sylatec.library.feedback.help.RoundTransformHelper;
import cn.sylatec.library.feedback.model.FeedbackDetail;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Used for inflating layouts, reading format strings, Glide requests and clipboard copies.
     */
    protected Context mContext;

    /**
     * Holds the list passed to update itself, not a copy; update can set it to null, and
     * getItemCount and updateSingle both allow that.
     */
    private List<FeedbackDetail.DataBean> mList = new ArrayList<FeedbackDetail.DataBean>();
    /**
     * USER and SYS are matched against DataBean.getFrom and also serve as view types; EMPTY is the
     * view type for a null entry.
     */
    private static int USER = 1;//用户
    private static int SYS = 2;
    private static int EMPTY = 0;//空数据
    /**
     * Matched against DataBean.getType; only the value 1 is checked, and every other type is bound
     * as an image.
     */
    private static int TYPE_TEXT = 1;//文本
    private static int TYPE_PIC = 2;//图片

    public FeedbackListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Accepts null, which shows an empty list; because the caller's list object is kept, its later
     * edits show only after another notify.
     */
    public void update(List<FeedbackDetail.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void updateSingle(FeedbackDetail.DataBean mList) {
        if (this.mList == null) {
            this.mList = new ArrayList<FeedbackDetail.DataBean>();
        }
        this.mList.add(mList);
        // After the add, the new entry is last: with 3 entries the count becomes 4 and position 3
        // is reported as inserted.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        if (viewType == USER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.feedback_item_user, parent, false);
        } else if (viewType == SYS) {
            view = LayoutInflater.from(mContext).inflate(R.layout.feedback_item_sys, parent, false);
        } else {
            // A null entry gets a bare empty View, and onBindViewHolder binds nothing for it.
            view = new View(mContext);
        }
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        FeedbackDetail.DataBean data = mList.get(position);
        if (null != data) {
            final int contentType = data.getType();
            // Recomputed from the entry at this position, so it matches the layout that
            // onCreateViewHolder chose for it.
            final int from = getItemViewType(position);
            if (from == USER) {
                //头像
                final ImageView userImageView = (ImageView) holder.getView(R.id.iv_feedback_user_avatar);
                // Both the remote avatar and the default drawable pass through
                // RoundTransformHelper, so the two look alike.
                RequestOptions options = new RequestOptions().transform(new RoundTransformHelper(mContext));

                if (!TextUtils.isEmpty(DXYFeedback.avatarUrl)) {
                    Glide.with(mContext).load(DXYFeedback.avatarUrl).apply(options).into(userImageView);
                } else {
                    Glide.with(mContext).load(R.drawable.fb_avatar_default).apply(options).into(userImageView);
                }
                final TextView itemContentView;
                if (contentType == TYPE_TEXT) {
                    // Both views get their visibility set on every bind, because a recycled holder
                    // may still show the other view from an earlier image row.
                    holder.setVisibility(R.id.iv_feedback_user_content_img, View.GONE);
                    holder.setVisibility(R.id.tv_feedback_user_item_content, View.VISIBLE);

                    itemContentView = (TextView) holder.getView(R.id.tv_feedback_user_item_content);
                    itemContentView.setText(data.getContent());

                    // Replaced on each bind; it copies whatever text the view holds when pressed,
                    // through CommonHelper.copyContent, and returning true consumes the long
                    // press.
                    itemContentView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            CommonHelper.copyContent(mContext, itemContentView.getText().toString());
                            return true;
                        }
                    });
                } else {
                    holder.setVisibility(R.id.iv_feedback_user_content_img, View.VISIBLE);
                    holder.setVisibility(R.id.tv_feedback_user_item_content, View.GONE);

                    final ImageView contentImageView = (ImageView) holder.getView(R.id.iv_feedback_user_content_img);

                    // For image entries the content string is the image address handed to Glide,
                    // and the placeholder shows until the image loads.
                    String imgUrl = data.getContent();
                    RequestOptions imgOptions = new RequestOptions().fitCenter().priority(Priority.HIGH).placeholder(R.drawable.fd_pic_img);
                    Glide.with(mContext).load(imgUrl).apply(imgOptions).into(contentImageView);
                }

                // With a nickname the caption uses the name-and-time format, otherwise the
                // time-only format; in both cases the time is shortened by getShowDateString.
                if (!TextUtils.isEmpty(DXYFeedback.NikeName)) {
                    holder.setText(R.id.tv_feedback_list_user_name, String.format(mContext.getString(R.string.fd_format_user_name_time), DXYFeedback.NikeName, CommonHelper.getShowDateString(data.getTime())));
                } else {
                    holder.setText(R.id.tv_feedback_list_user_name, String.format(mContext.getString(R.string.fd_format_user_time), CommonHelper.getShowDateString(data.getTime())));
                }

            } else if (from == SYS) {
                //头像
                final ImageView sysImageView = (ImageView) holder.getView(R.id.iv_feedback_sys_avatar);
                // A resource id of 0 means no system avatar was set, so the app launcher icon is
                // shown instead.
                if (DXYFeedback.sysAvatarResourceId == 0) {
                    sysImageView.setImageResource(R.mipmap.ic_launcher);
                } else {
                    sysImageView.setImageResource(DXYFeedback.sysAvatarResourceId);
                }

                final TextView itemContentView;

                if (contentType == TYPE_TEXT) {
                    holder.setVisibility(R.id.iv_feedback_sys_content_img, View.GONE);
                    holder.setVisibility(R.id.tv_feedback_sys_item_content, View.VISIBLE);

                    itemContentView = (TextView) holder.getView(R.id.tv_feedback_sys_item_content);
                    itemContentView.setText(data.getContent());

                    itemContentView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            CommonHelper.copyContent(mContext, itemContentView.getText().toString());
                            return true;
                        }
                    });
                } else {
                    holder.setVisibility(R.id.iv_feedback_sys_content_img, View.VISIBLE);
                    holder.setVisibility(R.id.tv_feedback_sys_item_content, View.GONE);
                    String imgUrl = data.getContent();
                    // Unlike the user image request, this one keeps Glide's default priority.
                    RequestOptions imgOptions = new RequestOptions().fitCenter().placeholder(R.drawable.fd_pic_img);
                    Glide.with(mContext).load(imgUrl).apply(imgOptions).into((ImageView) holder.getView(R.id.iv_feedback_sys_content_img));
                }

                holder.setText(R.id.tv_feedback_list_sys_name, String.format(mContext.getString(R.string.fd_format_sys_time), CommonHelper.getShowDateString(data.getTime())));

            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        FeedbackDetail.DataBean data = mList.get(position);

        if (null != data) {
            // Any from value other than USER, including 0, lands on SYS.
            return mList.get(position).getFrom() == USER ? USER : SYS;
        }
        return EMPTY;
    }

    @Override
    public int getItemCount() {

        // Guards the null list so that no bind or type lookup runs on it.
        return mList == null ? 0 : mList.size();
    }
}
