/*
 * Shows a list of feedback replies as two kinds of rows: replies whose type is "dev_reply" use the
 * developer layout and holder, and all others use the user layout and holder. getItemViewType
 * picks the kind from the reply at a position, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the holder back by the same kind and fills its text, plus the user's
 * circular avatar when one is stored.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.fb.model.Reply;

import java.util.List;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.UserAvatarUtil;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

public class FeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Reply> items;

    /**
     * These two codes are what getItemViewType returns and what onCreateViewHolder and
     * onBindViewHolder compare against.
     */
    private static int userViewType = 0;

    private static int devViewType = 1;

    private Context context;

    public FeedBackAdapter(Context context, List<Reply> items) {
        // The caller's list is kept as is, so addItems appends to that same list.
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void addItems(List<Reply> items) {
        this.items.addAll(items);
        // The new rows start at the old size: with 3 replies and 2 added, the size becomes 5 and
        // rows 3 and 4 are announced as inserted.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any view type other than devViewType gets the user layout.
        if (viewType == devViewType) {
            View devView = inflater.inflate(R.layout.feedback_list_item_dev, parent, false);
            viewHolder = new FeedBackAdapter$DevViewHolder(devView);
        } else {
            View userView = inflater.inflate(R.layout.feedback_list_item_user, parent, false);
            viewHolder = new FeedBackAdapter$UserViewHolder(userView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder!=null) {
            int viewType = getItemViewType(position);
            Reply item = items.get(position);

            if (viewType == devViewType) {
                FeedBackAdapter$DevViewHolder h = (FeedBackAdapter$DevViewHolder) holder;
                h.feedbackListDevItemContent.setText(item.content);
            } else if (viewType == userViewType) {
                FeedBackAdapter$UserViewHolder h = (FeedBackAdapter$UserViewHolder) holder;
                h.feedbackListUserItemContent.setText(item.content);
                // Without a stored avatar the image view is left untouched.
                if(UserAvatarUtil.hasUserAvatar(context)) {
                    Glide.with(context).load(UserAvatarUtil.getUserAvatarUrl(context)).apply(new RequestOptions().transform(new CircleTransform(context))).into(h.feedbackListUserItemImg);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int result = userViewType;
        Reply item = items.get(position);
        // "user_reply" and any other type string both map to userViewType.
        switch (item.type) {
            case "dev_reply":
                result = devViewType;
                break;
            case "user_reply":
                result = userViewType;
                break;
            default:
                result = userViewType;
                break;
        }
        return result;
    }
}
