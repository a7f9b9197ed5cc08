/*
 * Feeds one RecyclerView with two fixed rows and then a switchable list. Position 0 is a header
 * with three shortcuts and position 1 is a message summary. From position 2 on, rows come from
 * either subscribed content or recommended topics, as chosen by mItemType. Each public update
 * method first writes mItemType, then changes the matching list and notifies. getItemCount and
 * getItemViewType both read that shared field, so the latest call decides what is shown. Clicks go
 * to listeners the caller registers.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.MessageBean;
import cn.sylatec.android.aspirin.bean.SimpleTagBean;
import cn.sylatec.android.aspirin.bean.SubscribeContentBean;

import java.util.ArrayList;
import java.util.List;

public class MessageMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate every row layout and to load the subscribe-button drawables.
     */
    private Context mContext;
    //列表内Header视图数量
    private int HEADERCOUNT = 2;

    /**
     * Holds 1 for subscribed content or 6 for recommended topics. Besides choosing the backing
     * list, it is also the view type returned for ordinary list rows, so onCreateViewHolder
     * handles 1 and 6 directly.
     */
    private int mItemType = 1;
    /**
     * Read only while mItemType is 6. Indexes are adapter positions minus HEADERCOUNT.
     */
    private List<SimpleTagBean> recommendTagItemList = new ArrayList<>();
    /**
     * Read while mItemType is anything but 6. It may also hold load-more or load-complete marker
     * entries at its end.
     */
    private List<SubscribeContentBean.ItemsEntity> subContentList = new ArrayList<>();
    /**
     * Unread count: above zero shows the badge with this number, otherwise the badge is hidden.
     */
    private int MessageCount = 0;
    /**
     * Latest message, whose content is shown as HTML. When null and the count is zero, a
     * placeholder text is shown.
     */
    private MessageBean.ItemsEntity messageItemsEntity;

    //Header header点击监听事件
    private View.OnClickListener mOnHeaderOnClickListener;
    /**
     * Attached to the whole message row on each bind, so it should be set before binding to take
     * effect.
     */
    private View.OnClickListener mMessageItemClickListener;

    //推荐话题订阅按钮监听事件
    private OnSubButtonClickListener mOnSubButtonClickListener;
    //推荐话题条目点击监听事件
    private OnRecommendItemClickListener mOnRecommendItemClickListener;
    //订阅话题内容item监听事件
    private OnSubContentItemClickListener mOnSubContentItemClickListener;

    public MessageMainAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 添加加载更多状态item
     *
     * @param type 1:订阅内容
     */
    public void addLoadMoreItem(int type) {
        // The type is stored before the switch, so even a type other than 1 switches which list
        // the adapter shows.
        setItemType(type);
        switch (mItemType) {
            case 1:
                try {
                    // An empty entity flagged isLoadMore acts as a marker. getItemViewType maps it
                    // to view type 2, which inflates the loadmore layout.
                    SubscribeContentBean.ItemsEntity loadmoreItemEntity = new SubscribeContentBean.ItemsEntity();
                    loadmoreItemEntity.isLoadMore=true;
                    subContentList.add(loadmoreItemEntity);
                    // A full refresh, so the new last row gets its view type looked up again.
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
    /**
     * 添加加载完成状态item
     *
     * @param type 1:订阅内容
     */
    public void addLoadCompleteItem(int type) {
        setItemType(type);
        switch (mItemType) {
            case 1:
                    // isLoadComplete is checked before isLoadMore in getItemViewType, so this
                    // marker becomes view type 3, the loadcomplete layout.
                    SubscribeContentBean.ItemsEntity loadmoreItemEntity = new SubscribeContentBean.ItemsEntity();
                    loadmoreItemEntity.isLoadMore=false;
                    loadmoreItemEntity.isLoadComplete=true;
                    subContentList.add(loadmoreItemEntity);
                    notifyDataSetChanged();

                break;
        }
    }

    /**
     * 移除加载更多状态item
     *
     * @param type 1:订阅内容
     */
    public void removeLoadMoreItem(int type) {
        setItemType(type);
        switch (mItemType) {
            case 1:
                // Removes only a trailing isLoadMore marker. An empty list or any other last
                // entry, including a load-complete marker, leaves the list unchanged.
                if(subContentList.size()>0&&subContentList.get(subContentList.size() - 1).isLoadMore){
                    int index = subContentList.size();
                    subContentList.remove(index - 1);
                    notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 更新数据
     * @param type
     *  1:订阅内容
     *  6:订阅话题
     * @param data 数据源
     */
    public void updateData(int type, List<?> data) {
        setItemType(type);
        switch (mItemType) {
            case 1:
                // The caller's list is kept by reference, not copied. Later marker adds and
                // removes change the caller's list as well.
                subContentList = (List<SubscribeContentBean.ItemsEntity>) data;
                notifyDataSetChanged();
                break;
            case 6:
                // An unchecked cast: the elements must really be SimpleTagBean, or binding will
                // fail with a ClassCastException.
                recommendTagItemList = (List<SimpleTagBean>) data;
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * 更新指定item数据
     * @param type
     *      1:订阅内容
     *      6:订阅话题
     * @param position，当前更新的item的位置（不包括Header）
     * @param data，数据源
     */
    public void updateSingleData(int type,int position,List<?> data) {
        setItemType(type);
        switch (mItemType) {
            case 1:
                // The whole list is replaced, but only one row is notified, so the new list must
                // differ from the old only at that position.
                subContentList = (List<SubscribeContentBean.ItemsEntity>) data;
                // position excludes the two fixed rows. For example, position 0 refreshes adapter
                // position 2, the first list row.
                notifyItemChanged(HEADERCOUNT+position);
                break;
            case 6:
                recommendTagItemList = (List<SimpleTagBean>) data;
                notifyItemChanged(HEADERCOUNT+position);
                break;
        }
    }

    /**
     * 更新消息item数据
     */
    public void updateMessageItem(int msgNumber,MessageBean.ItemsEntity data) {
        try {
            // Only the message row depends on these values, yet a full refresh is sent.
            MessageCount = msgNumber;
            messageItemsEntity = data;
            notifyDataSetChanged();
        }catch (Exception e){
        }
    }

    /**
     * 设置item多样性标志
     */
    public void setItemType(int type) {
        // Changes getItemCount and getItemViewType right away. A caller changing it directly must
        // notify the adapter afterwards.
        this.mItemType = type;
    }

    public int getItemType() {
        return mItemType;
    }

    /**
     * Header页面的点击事件
     */
    public void setOnHeaderOnClickListener(View.OnClickListener headerOnClickListener) {
        this.mOnHeaderOnClickListener = headerOnClickListener;
    }
    /**
     * MessageItem被点击事件
     */
    public void setOnMessageItemClickListener(View.OnClickListener messageItemClickListener) {
        this.mMessageItemClickListener = messageItemClickListener;
    }

    /**
     * 推荐话题订阅按钮点击事件
     */
    public void setOnSubButtonClickListener(OnSubButtonClickListener onSubButtonClickListener) {
        this.mOnSubButtonClickListener = onSubButtonClickListener;
    }

    /**
     * 订阅内容item点击事件
     */
    public void setOnSubContentItemClickListener(OnSubContentItemClickListener onSubContentClickListener) {
        this.mOnSubContentItemClickListener = onSubContentClickListener;
    }

    /**
     * 推荐话题item被点击事件
     */
    public void setOnRecommendTagItemClickListener(OnRecommendItemClickListener onRecommendTagItemClickListener) {
        this.mOnRecommendItemClickListener = onRecommendTagItemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type not listed below.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            //消息
            case 4:
                view = LayoutInflater.from(mContext).inflate(R.layout.view_message_main_message_item, parent, false);
                viewHolder = new MessageViewHolder(view);
                break;
            //Header
            case 5:
                view = LayoutInflater.from(mContext).inflate(R.layout.view_message_main_header_item, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            //订阅内容
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.view_message_main_sub_content_item, parent, false);
                viewHolder = new SubContentHolder(view);
                break;
            //加载更多
            case 2:
                // Types 2 and 3 share a holder with no bound fields. onBindViewHolder has no
                // branch for it, so these rows show their layouts as inflated.
                view = LayoutInflater.from(mContext).inflate(R.layout.loadmore, parent, false);
                viewHolder = new LoadMoreViewHolder(view);
                break;
            //加载完成
            case 3:
                view = LayoutInflater.from(mContext).inflate(R.layout.loadcomplete, parent, false);
                viewHolder = new LoadMoreViewHolder(view);
                break;
            //推荐话题
            case 6:
                view = LayoutInflater.from(mContext).inflate(R.layout.view_message_main_recommend_tag_item, parent, false);
                viewHolder = new RecommendTagHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class rather than by view type. List rows use position minus
        // HEADERCOUNT; for example, position 3 reads list index 1.
        if (holder instanceof SubContentHolder) {
            SubContentHolder subContentHolder = (SubContentHolder) holder;
            final SubscribeContentBean.ItemsEntity itemsEntity = subContentList.get(position - HEADERCOUNT);
            subContentHolder.tvItemTitle.setText(itemsEntity.getTitle());
            //设置标签标题
            if(itemsEntity.getTag_from()!=null&&itemsEntity.getTag_from().size()>0){
                subContentHolder.tvItemTag.setText(itemsEntity.getTag_from().get(0).getTag_name());
            }else {
                // Cleared explicitly because recycled holders keep the previous row's text.
                subContentHolder.tvItemTag.setText("");
            }
            //隐藏点赞数
            subContentHolder.tvItemPraise.setVisibility(View.GONE);
            subContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs setOnSubContentItemClickListener to have been called, because the call
                    // is not null-checked.
                    mOnSubContentItemClickListener.onClick(itemsEntity);
                }
            });
        }else if(holder instanceof RecommendTagHolder){
            RecommendTagHolder recommendTagHolder = (RecommendTagHolder) holder;
            final SimpleTagBean recommendTagItemBean = recommendTagItemList.get(position - HEADERCOUNT);
            recommendTagHolder.tvItemTag.setText(recommendTagItemBean.getTag_name());
            recommendTagHolder.tvItemSubNumber.setVisibility(View.GONE);
            //根据当前推荐话题是否已订阅设置按钮图片
            if(recommendTagItemBean.isSubscribe()){
                recommendTagHolder.ivItemSubBtn.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_attention_disable));
            }else {
                recommendTagHolder.ivItemSubBtn.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_attention));
            }
            //订阅按钮监听事件
            recommendTagHolder.ivItemSubBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs setOnSubButtonClickListener first. The bean captured at bind time is
                    // passed to the listener.
                    mOnSubButtonClickListener.onClick(recommendTagItemBean);
                }
            });
            //根据文章标题数据判断是否显示标题
            if (!TextUtils.isEmpty(recommendTagItemBean.getContent())) {
                //文章标题分隔符为_，只显示前两个标题
                recommendTagHolder.rlItemArticleTitle.setVisibility(View.VISIBLE);
                // For example, "A_B_C" shows "A" and "B" and drops "C". With "A" alone, the second
                // subtitle is cleared.
                String[] subTitles = recommendTagItemBean.getContent().split("_");
                if(subTitles.length>0){
                    recommendTagHolder.tvItemSubtitle1.setText(subTitles[0]);
                    if(subTitles.length>1){
                        recommendTagHolder.tvItemSubtitle2.setText(subTitles[1]);
                    }else {
                        recommendTagHolder.tvItemSubtitle2.setText("");
                    }
                }
            }else {
                // Hiding the container and clearing both texts keeps a recycled row from showing
                // old subtitles.
                recommendTagHolder.rlItemArticleTitle.setVisibility(View.GONE);
                recommendTagHolder.tvItemSubtitle1.setText("");
                recommendTagHolder.tvItemSubtitle2.setText("");
            }
            recommendTagHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs setOnRecommendTagItemClickListener to have been called first.
                    mOnRecommendItemClickListener.onClick(recommendTagItemBean);
                }
            });
        }else if(holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // All three shortcuts share one listener, which gets the clicked view and can tell
            // them apart by it.
            headerViewHolder.tvMessageHeaderCollectionItem.setOnClickListener(mOnHeaderOnClickListener);
            headerViewHolder.tvMessageHeaderInterestItem.setOnClickListener(mOnHeaderOnClickListener);
            headerViewHolder.llMessageHeaderMedicineboxItem.setOnClickListener(mOnHeaderOnClickListener);
        }else if(holder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            // With unread messages the badge shows the count, for example "3" for a count of 3.
            if(MessageCount>0){
                messageViewHolder.msgNumber.setVisibility(View.VISIBLE);
                messageViewHolder.msgNumber.setText(""+MessageCount);
                // When the entity is null here, tvMsgInfo keeps whatever text the view already
                // had.
                if(messageItemsEntity!=null){
                    messageViewHolder.tvMsgInfo.setText(Html.fromHtml(messageItemsEntity.getContent()));
                }
            }else {
                if(messageItemsEntity!=null){
                    messageViewHolder.msgNumber.setVisibility(View.GONE);
                    messageViewHolder.tvMsgInfo.setText(Html.fromHtml(messageItemsEntity.getContent()));
                }else {
                    messageViewHolder.msgNumber.setVisibility(View.GONE);
                    // Shown when there is neither an unread count nor a message.
                    messageViewHolder.tvMsgInfo.setText("暂无消息");
                }
            }
            messageViewHolder.itemView.setOnClickListener(mMessageItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // The count is always two fixed rows plus the active list. For example, 5 subscribed items
        // plus a load-more marker give 8.
        if (mItemType == 6) {
            count = HEADERCOUNT + recommendTagItemList.size();
        } else {
            count = HEADERCOUNT + subContentList.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are always header (5) and message (4), whatever mItemType is.
        int mType = 0;
        switch (position) {
            case 0:
                mType = 5;
                break;
            case 1:
                mType = 4;
                break;
            default:
                if(mItemType == 1){
                    // For subscribed content, the entry's flags choose between load-complete (3),
                    // load-more (2) and a normal content row (1).
                    SubscribeContentBean.ItemsEntity itemsEntity = subContentList.get(position - HEADERCOUNT);
                    if(itemsEntity.isLoadComplete){
                        mType = 3;
                    }else if(itemsEntity.isLoadMore){
                        mType = 2;
                    }else {
                        mType = mItemType;
                    }
                }else {
                    // Recommended-topic rows carry no markers, so they always get mItemType as
                    // their view type.
                    mType = mItemType;
                }
                break;
        }
        return mType;
    }

    /**
     * Holds the header's three shortcut views. All of them receive mOnHeaderOnClickListener on
     * bind.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_message_header_collection_item)
        TextView tvMessageHeaderCollectionItem;
        @Bind(R.id.tv_message_header_interest_item)
        TextView tvMessageHeaderInterestItem;
        @Bind(R.id.ll_message_header_medicinebox_item)
        FrameLayout llMessageHeaderMedicineboxItem;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView; this must happen before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The message row's views. Only the text, the badge and the row's own click listener are set
     * on bind.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.msg_icon)
        ImageView msgIcon;
        @Bind(R.id.tv_msg_info)
        TextView tvMsgInfo;
        @Bind(R.id.msg_number)
        TextView msgNumber;
        @Bind(R.id.arrow_right)
        ImageView arrowRight;
        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A subscribed-content row: the title, the first tag, and a praise count that is always
     * hidden.
     */
    public static class SubContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_item_title)
        TextView tvItemTitle;
        @Bind(R.id.tv_item_tag)
        TextView tvItemTag;
        @Bind(R.id.tv_item_praise)
        TextView tvItemPraise;
        @Bind(R.id.arrow_right)
        ImageView arrowRight;

        public SubContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A recommended-topic row with a subscribe button and up to two article subtitles.
     */
    public static class RecommendTagHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_item_tag)
        TextView tvItemTag;
        @Bind(R.id.tv_item_subNumber)
        TextView tvItemSubNumber;
        @Bind(R.id.iv_item_sub_Btn)
        ImageView ivItemSubBtn;
        @Bind(R.id.tv_item_subtitle1)
        TextView tvItemSubtitle1;
        @Bind(R.id.tv_item_subtitle2)
        TextView tvItemSubtitle2;
        @Bind(R.id.arrow_right)
        ImageView arrowRight;
        @Bind(R.id.view_item_line)
        View viewItemLine;
        @Bind(R.id.rl_item_article_title)
        RelativeLayout rlItemArticleTitle;
        public RecommendTagHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by the load-more and load-complete rows. It binds no fields and is never bound with
     * data.
     */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    //推荐话题订阅按钮监听事件
    public interface OnSubButtonClickListener {
        /**
         * Receives the topic whose subscribe button was tapped.
         */
        void onClick(SimpleTagBean recommendTagItemBean);
    }
    //推荐话题条目点击监听事件
    public interface OnRecommendItemClickListener {
        /**
         * Receives the topic whose row was tapped anywhere outside the subscribe button.
         */
        void onClick(SimpleTagBean recommendTagItemBean);
    }
    //订阅话题内容item监听事件
    public interface OnSubContentItemClickListener {
        /**
         * Receives the content entry whose row was tapped; marker rows never trigger it.
         */
        void onClick(SubscribeContentBean.ItemsEntity subContentItemBean);
    }
}
