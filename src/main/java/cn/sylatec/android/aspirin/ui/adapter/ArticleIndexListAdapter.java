/*
 * Shows a mixed list of article rows in a RecyclerView, where each ArticleIndexBean's type, 1 to
 * 8, picks one of eight layouts and holder classes. getItemViewType reads that type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back by the same type. It then fills the holder from the bean's item list: one item for
 * types 1 to 6, two for types 7 and 8. Images load through Glide, and author avatars share one
 * CircleTransform. Taps go to a single OnItemClickListener with the row type and the tapped item.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ArticleIndexBean;
import cn.sylatec.android.aspirin.bean.ArticleIndexItemBean;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ArticleIndexListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * This is the only click receiver for all rows. The click handlers call it without checking
     * it, so it has to be set before the first tap, or the tap throws a NullPointerException.
     */
    private OnItemClickListener mOnItemClickListener;
    //定义接口
    public interface OnItemClickListener {
        /**
         * type is the row's view type, 1 to 8. In types 7 and 8 both halves report the same type,
         * so only the passed item tells which half was tapped.
         */
        void onClick(int type, ArticleIndexItemBean articleIndexItemBean);
    }

    //开放接口的set方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener=onItemClickListener;
    }



    /**
     * Passed to every Glide.with call in onBindViewHolder.
     */
    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * Holds the rows being shown. The constructor and updateData store the caller's list reference
     * itself. It must not be null, because getItemCount calls size on it.
     */
    private List<ArticleIndexBean> articleIndexBeanList=new ArrayList<>();

    /**
     * A single transform applied to every author avatar load. It is configured once, in the
     * constructor.
     */
    CircleTransform circleTransform;

    /**
     * Keeps the caller's list as given and gets the inflater from the context's system service. It
     * then sets up the shared avatar transform with a border colour, a key string and a border
     * width of 0.
     */
    public ArticleIndexListAdapter(Context context, List<ArticleIndexBean> articleIndexBeanList) {
        this.mContext = context;
        this.articleIndexBeanList = articleIndexBeanList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        circleTransform = new CircleTransform(context);
        circleTransform.setmBorderColor(0xff41b2a6);
        circleTransform.setKey("ArticleIndexListAdapter");
        circleTransform.setBorderWidth(0);
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged because no per-item changes are worked
     * out. Every visible row then goes through getItemViewType and onBindViewHolder again.
     */
    public void updateData(List<ArticleIndexBean> articleIndexBeanList) {
        this.articleIndexBeanList = articleIndexBeanList;
        this.notifyDataSetChanged();
    }

    /**
     * viewType is the bean type from getItemViewType. Types 1 to 8 each inflate their own layout
     * with attachToRoot false, since RecyclerView adds the view to the parent itself. The holder's
     * constructor then binds its fields. Any other value, including the 0 returned for a null
     * bean, falls to default and returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {

            case 1:
                view = mInflater.inflate(R.layout.view_index_item_1, parent, false);
                holder = new OneViewHolder(view);

                break;
            case 2:
                view = mInflater.inflate(R.layout.view_index_item_2, parent, false);
                holder = new TwoViewHolder(view);
                break;
            case 3:
                view = mInflater.inflate(R.layout.view_index_item_3, parent, false);
                holder = new ThreeViewHolder(view);
                break;
            case 4:
                view = mInflater.inflate(R.layout.view_index_item_4, parent, false);
                holder = new FourViewHolder(view);
                break;
            case 5:
                view = mInflater.inflate(R.layout.view_index_item_5, parent, false);
                holder = new FiveViewHolder(view);
                break;
            case 6:
                view = mInflater.inflate(R.layout.view_index_item_6, parent, false);
                holder = new SixViewHolder(view);
                break;
            case 7:
                view = mInflater.inflate(R.layout.view_index_item_7, parent, false);
                holder = new SevenViewHolder(view);
                break;
            case 8:
                view = mInflater.inflate(R.layout.view_index_item_8, parent, false);
                holder = new EightViewHolder(view);
                break;
            default:
                break;

        }

        return holder;
    }

    /**
     * Switches on getItemViewType(position), the same value that chose the holder class in
     * onCreateViewHolder, so each cast matches the holder that was created. Each case rewrites the
     * fields it uses and replaces the click listener, since the holder may have shown another row
     * before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Types 1 to 6 read item 0 of this bean's list. Types 7 and 8 also read item 1, so those
        // beans need at least two items. A null bean gives type 0, and nothing is bound.
        ArticleIndexBean articleIndexBean = articleIndexBeanList.get(position);


        switch (getItemViewType(position)) {
            case 1:
                final ArticleIndexItemBean articleIndexItemBean1 = articleIndexBean.getArticleIndexItemBeans().get(0);

                final OneViewHolder viewHolder1 = (OneViewHolder) holder;

                viewHolder1.tvViewIndexItem1Title.setText(articleIndexItemBean1.getTitle());
                // The cover goes into the background image. This case does not clear the image
                // beforehand.
                Glide.with(mContext)
                        .load(articleIndexItemBean1.getCover())
                        .into(viewHolder1.ivViewIndexItem1Bg);

                final ArticleIndexItemBean.AuthorEntity authorEntity1 = articleIndexItemBean1.getAuthor();


                // Both branches set every author view, so a recycled holder never keeps the
                // previous row's author. For example, an item with no author shows empty name and
                // remark and the default avatar.
                if (authorEntity1 != null) {

                    // asBitmap loads the avatar as a bitmap before the shared circleTransform is
                    // applied.
                    Glide.with(mContext)
                            .asBitmap()
                            .load(authorEntity1.getAvatar())
                            .apply(new RequestOptions().transform(circleTransform))
                            .into(viewHolder1.ivViewIndexItem1AuthorAvatar);


                    viewHolder1.tvViewIndexItem1AuthorName.setText(authorEntity1.getName());
                    viewHolder1.tvViewIndexItem1AuthorRemark.setText(authorEntity1.getRemarks());
                } else {
                    viewHolder1.tvViewIndexItem1AuthorName.setText("");
                    viewHolder1.tvViewIndexItem1AuthorRemark.setText("");
                    // clear cancels any avatar load still pending on this ImageView from an
                    // earlier bind. Without it, that load could finish later and replace the
                    // default image set next.
                    Glide.with(mContext).clear(viewHolder1.ivViewIndexItem1AuthorAvatar);
                    viewHolder1.ivViewIndexItem1AuthorAvatar.setImageResource(R.mipmap.author_photo);
                }




                // The listener captures this bind's final item, so a tap reports the item now
                // shown even after the holder is reused. Type 1 takes clicks on the RelativeLayout
                // container, not on itemView.
                viewHolder1.rlViewIndexItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onClick(1,articleIndexItemBean1);
                    }
                });



                break;
            case 2:
                final ArticleIndexItemBean articleIndexItemBean2 = articleIndexBean.getArticleIndexItemBeans().get(0);

                final TwoViewHolder viewHolder2 = (TwoViewHolder) holder;
                viewHolder2.tvViewIndexItem2Title.setText(articleIndexItemBean2.getTitle());
                viewHolder2.tvViewIndexItem2Remark.setText(articleIndexItemBean2.getContent());

                final ArticleIndexItemBean.AuthorEntity authorEntity2 = articleIndexItemBean2.getAuthor();

                if (authorEntity2 != null) {
                    viewHolder2.tvViewIndexItem2AuthorName.setText(authorEntity2.getName());
                    viewHolder2.tvViewIndexItem2AuthorRemark.setText(authorEntity2.getRemarks());

                    // Set back to VISIBLE because a recycled holder may have been hidden by the
                    // else branch for an earlier item without an author.
                    viewHolder2.ivViewIndexItem2AuthorAvatar.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(authorEntity2.getAvatar())
                            .apply(new RequestOptions().transform(circleTransform))
                            .into(viewHolder2.ivViewIndexItem2AuthorAvatar);
                } else {
                    viewHolder2.tvViewIndexItem2AuthorName.setText("");
                    viewHolder2.tvViewIndexItem2AuthorRemark.setText("");
                    // Type 2 hides the avatar when there is no author. Types 1, 4 and 5 show the
                    // default image instead.
                    viewHolder2.ivViewIndexItem2AuthorAvatar.setVisibility(View.GONE);
                }

                // Type 2 takes clicks on the whole itemView.
                viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onClick(2,articleIndexItemBean2);
                    }
                });


                break;
            case 3:
                final ArticleIndexItemBean articleIndexItemBean3 = articleIndexBean.getArticleIndexItemBeans().get(0);
                final ThreeViewHolder viewHolder3 = (ThreeViewHolder) holder;

                viewHolder3.ivViewIndexItem3Title.setText(articleIndexItemBean3.getTitle());

                // The tags string is shown as received. Only type 6 reformats it into hashtags.
                viewHolder3.ivViewIndexItem3Tag.setText(articleIndexItemBean3.getTags_str());

                Glide.with(mContext)
                        .load(articleIndexItemBean3.getCover())
                        .into(viewHolder3.ivViewIndexItem3Bg);
                // Type 3 takes clicks on its container.
                viewHolder3.rlViewIndexItem3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onClick(3, articleIndexItemBean3);
                    }
                });


                break;
            case 4:
                final ArticleIndexItemBean articleIndexItemBean4 = articleIndexBean.getArticleIndexItemBeans().get(0);

                final FourViewHolder viewHolder4 = (FourViewHolder) holder;
                viewHolder4.tvViewIndexItem4Title.setText(articleIndexItemBean4.getTitle());

                viewHolder4.tvViewIndexItem4Remark.setText(articleIndexItemBean4.getContent());

                viewHolder4.ivViewIndexItem4Tag.setText(articleIndexItemBean4.getTags_str());

                final ArticleIndexItemBean.AuthorEntity authorEntity4 = articleIndexItemBean4.getAuthor();

                // The author branches follow the same clear-then-default pattern as type 1,
                // without asBitmap.
                if (authorEntity4 != null) {
                    viewHolder4.tvViewIndexItem4AuthorName.setText(authorEntity4.getName());
                    viewHolder4.tvViewIndexItem4AuthorRemark.setText(authorEntity4.getRemarks());
                    Glide.with(mContext)
                            .load(authorEntity4.getAvatar())
                            .apply(new RequestOptions().transform(circleTransform))
                            .into(viewHolder4.ivViewIndexItem4AuthorAvatar);
                } else {
                    viewHolder4.tvViewIndexItem4AuthorName.setText("");
                    viewHolder4.tvViewIndexItem4AuthorRemark.setText("");
                    Glide.with(mContext).clear(viewHolder4.ivViewIndexItem4AuthorAvatar);
                    viewHolder4.ivViewIndexItem4AuthorAvatar.setImageResource(R.mipmap.author_photo);
                }

                // Types 4 and 5 take clicks on the whole itemView.
                viewHolder4.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onClick(4,articleIndexItemBean4);
                    }
                });




                break;
            case 5:
                // Type 5 binds exactly as type 4 does. Only the holder class, the layout and the
                // type reported on click differ.
                final ArticleIndexItemBean articleIndexItemBean5 = articleIndexBean.getArticleIndexItemBeans().get(0);

                final FiveViewHolder viewHolder5 = (FiveViewHolder) holder;
                viewHolder5.tvViewIndexItem5Title.setText(articleIndexItemBean5.getTitle());

                viewHolder5.tvViewIndexItem5Remark.setText(articleIndexItemBean5.getContent());
                viewHolder5.ivViewIndexItem5Tag.setText(articleIndexItemBean5.getTags_str());

                final ArticleIndexItemBean.AuthorEntity authorEntity5 = articleIndexItemBean5.getAuthor();

                if (authorEntity5 != null) {
                    viewHolder5.tvViewIndexItem5AuthorName.setText(authorEntity5.getName());
                    viewHolder5.tvViewIndexItem5AuthorRemark.setText(authorEntity5.getRemarks());
                    Glide.with(mContext)
                            .load(authorEntity5.getAvatar())
                            .apply(new RequestOptions().transform(circleTransform))
                            .into(viewHolder5.ivViewIndexItem5AuthorAvatar);
                } else {
                    viewHolder5.tvViewIndexItem5AuthorName.setText("");
                    viewHolder5.tvViewIndexItem5AuthorRemark.setText("");
                    Glide.with(mContext).clear(viewHolder5.ivViewIndexItem5AuthorAvatar);
                    viewHolder5.ivViewIndexItem5AuthorAvatar.setImageResource(R.mipmap.author_photo);
                }

                viewHolder5.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onClick(5,articleIndexItemBean5);
                    }
                });




                break;
            case 6:
                final ArticleIndexItemBean articleIndexItemBean6 = articleIndexBean.getArticleIndexItemBeans().get(0);

                final SixViewHolder viewHolder6 = (SixViewHolder) holder;
                viewHolder6.tvViewIndexItem6Title.setText(articleIndexItemBean6.getTitle());

                // 标签以逗号分隔，显示为 "#标签 " 形式
                StringBuilder stringBuilder = new StringBuilder();
                // Null tags leave the text empty. Example: "a,b" becomes "#a #b ", ending in a
                // space. Spaces after commas are kept, so "a, b" becomes "#a # b ".
                if (articleIndexItemBean6.getTags_str() != null) {
                    String[] tag = articleIndexItemBean6.getTags_str().split(",");
                    for (int i = 0; i < tag.length; i++) {
                        stringBuilder.append("#").append(tag[i]).append(" ");
                    }
                }
                viewHolder6.tvViewIndexItem6Tag.setText(stringBuilder.toString());

                // The cover goes into the background image, and the type 6 container takes clicks.
                Glide.with(mContext)
                        .load(articleIndexItemBean6.getCover())
                        .into(viewHolder6.ivViewIndexItem6Bg);
                viewHolder6.rlViewIndexItem6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onClick(6,articleIndexItemBean6);
                    }
                });




                break;
            case 7:
                // Type 7 fills two halves, from items 0 and 1. Each half has its own click
                // listener that reports type 7 with its own item. This case gives no data to the
                // join image views.
                final ArticleIndexItemBean articleIndexItemBean7_1 = articleIndexBean.getArticleIndexItemBeans().get(0);
                final SevenViewHolder viewHolder7 = (SevenViewHolder) holder;

                viewHolder7.tvViewIndexItem7Title1.setText(articleIndexItemBean7_1.getTitle());
                viewHolder7.tvViewIndexItem7Remark1.setText(articleIndexItemBean7_1.getContent());
                viewHolder7.ivViewIndexItem7Tag.setText(articleIndexItemBean7_1.getTags_str());


                viewHolder7.rlViewIndexItem7_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onClick(7,articleIndexItemBean7_1);
                    }
                });


                // get(1) needs a second item. A type 7 bean with only one item throws
                // IndexOutOfBoundsException here, after the first half has already been filled.
                final ArticleIndexItemBean articleIndexItemBean7_2 = articleIndexBean.getArticleIndexItemBeans().get(1);

                viewHolder7.tvViewIndexItem7Title2.setText(articleIndexItemBean7_2.getTitle());
                viewHolder7.tvViewIndexItem7Remark2.setText(articleIndexItemBean7_2.getContent());
                viewHolder7.ivViewIndexItem7Tag2.setText(articleIndexItemBean7_2.getTags_str());




                viewHolder7.rlViewIndexItem7_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onClick(7,articleIndexItemBean7_2);
                    }
                });



                break;
            case 8:
                // Type 8 uses the same two-half pattern as type 7. Its click targets are
                // llViewIndexItem8_1 and llViewIndexItem8_2, and it has no join images.
                final ArticleIndexItemBean articleIndexItemBean8_1 = articleIndexBean.getArticleIndexItemBeans().get(0);

                final EightViewHolder viewHolder8 = (EightViewHolder) holder;

                viewHolder8.tvViewIndexItem8Title1.setText(articleIndexItemBean8_1.getTitle());
                viewHolder8.tvViewIndexItem8Remark1.setText(articleIndexItemBean8_1.getContent());
                viewHolder8.ivViewIndexItem8Tag1.setText(articleIndexItemBean8_1.getTags_str());
                viewHolder8.llViewIndexItem8_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onClick(8, articleIndexItemBean8_1);
                    }
                });

                // As with type 7, a bean with only one item throws here, after the first half has
                // been bound.
                final ArticleIndexItemBean articleIndexItemBean8_2 = articleIndexBean.getArticleIndexItemBeans().get(1);
                viewHolder8.tvViewIndexItem8Title2.setText(articleIndexItemBean8_2.getTitle());
                viewHolder8.tvViewIndexItem8Remark2.setText(articleIndexItemBean8_2.getContent());
                viewHolder8.ivViewIndexItem8Tag2.setText(articleIndexItemBean8_2.getTags_str());

                viewHolder8.llViewIndexItem8_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onClick(8, articleIndexItemBean8_2);
                    }
                });




                break;
            // A type outside 1 to 8 binds nothing, so its holder keeps whatever it showed before.
            default:
                break;

        }

    }

    /**
     * One row per bean, even when the bean carries two items, as in types 7 and 8.
     */
    @Override
    public int getItemCount() {
        return articleIndexBeanList.size();
    }

    /**
     * Returns the bean's own type field without checking its range. A null entry yields 0. That
     * value, like any value outside 1 to 8, matches no case in onCreateViewHolder or
     * onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        ArticleIndexBean articleIndexBean = articleIndexBeanList.get(position);
        if (articleIndexBean != null) {
            return articleIndexBean.getType();
        } else {
            return 0;
        }
    }

    /**
     * Holder for type 1 rows: a cover, title, author name, author remark and avatar inside a
     * clickable RelativeLayout. As a non-static inner class, it keeps a reference to the adapter
     * that created it.
     */
    public class OneViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rl_view_index_item1)
        RelativeLayout rlViewIndexItem1;
        @Bind(R.id.iv_view_index_item1_bg)
        ImageView ivViewIndexItem1Bg;
        @Bind(R.id.tv_view_index_item1_title)
        TextView tvViewIndexItem1Title;
        @Bind(R.id.tv_view_index_item1_author_name)
        TextView tvViewIndexItem1AuthorName;
        @Bind(R.id.tv_view_index_item1_author_remark)
        TextView tvViewIndexItem1AuthorRemark;
        @Bind(R.id.iv_view_index_item1_author_avatar)
        ImageView ivViewIndexItem1AuthorAvatar;

        public OneViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means each holder looks up its views once, when it is
            // created, not on every onBindViewHolder. ButterKnife.bind fills the @Bind fields
            // through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Holder for type 2 rows: text fields and an author avatar, with no cover image.
     */
    public class TwoViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.tv_view_index_item2_title)
        TextView tvViewIndexItem2Title;
        @Bind(R.id.tv_view_index_item2_remark)
        TextView tvViewIndexItem2Remark;
        @Bind(R.id.tv_view_index_item2_author_name)
        TextView tvViewIndexItem2AuthorName;
        @Bind(R.id.tv_view_index_item2_author_remark)
        TextView tvViewIndexItem2AuthorRemark;
        @Bind(R.id.iv_view_index_item2_author_avatar)
        ImageView ivViewIndexItem2AuthorAvatar;

        public TwoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Holder for type 3 rows: a cover, title and tag text inside a clickable container.
     */
    public class ThreeViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.rl_view_index_item3)
        RelativeLayout rlViewIndexItem3;
        @Bind(R.id.iv_view_index_item3_title)
        TextView ivViewIndexItem3Title;
        @Bind(R.id.iv_view_index_item3_tag)
        TextView ivViewIndexItem3Tag;
        @Bind(R.id.iv_view_index_item3_bg)
        ImageView ivViewIndexItem3Bg;

        public ThreeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Holder for type 4 rows: title, remark and tag text plus the author views.
     */
    public class FourViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_view_index_item4_title)
        TextView tvViewIndexItem4Title;
        @Bind(R.id.tv_view_index_item4_remark)
        TextView tvViewIndexItem4Remark;
        @Bind(R.id.iv_view_index_item4_tag)
        TextView ivViewIndexItem4Tag;
        @Bind(R.id.tv_view_index_item4_author_name)
        TextView tvViewIndexItem4AuthorName;
        @Bind(R.id.tv_view_index_item4_author_remark)
        TextView tvViewIndexItem4AuthorRemark;
        @Bind(R.id.iv_view_index_item4_author_avatar)
        ImageView ivViewIndexItem4AuthorAvatar;

        public FourViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Holder for type 5 rows. It has the same field set as type 4, with its own IDs and layout.
     */
    public class FiveViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_view_index_item5_title)
        TextView tvViewIndexItem5Title;
        @Bind(R.id.tv_view_index_item5_remark)
        TextView tvViewIndexItem5Remark;
        @Bind(R.id.iv_view_index_item5_tag)
        TextView ivViewIndexItem5Tag;
        @Bind(R.id.tv_view_index_item5_author_name)
        TextView tvViewIndexItem5AuthorName;
        @Bind(R.id.tv_view_index_item5_author_remark)
        TextView tvViewIndexItem5AuthorRemark;
        @Bind(R.id.iv_view_index_item5_author_avatar)
        ImageView ivViewIndexItem5AuthorAvatar;

        public FiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Holder for type 6 rows. It is the only static nested holder, so it keeps no reference to the
     * adapter instance. tvViewIndexItem6Tag receives the hashtag string built in onBindViewHolder.
     */
    public static class SixViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_view_index_item6_bg)
        ImageView ivViewIndexItem6Bg;
        @Bind(R.id.tv_view_index_item6_title)
        TextView tvViewIndexItem6Title;
        @Bind(R.id.tv_view_index_item6_icon)
        TextView tvViewIndexItem6Icon;
        @Bind(R.id.tv_view_index_item6_tag)
        TextView tvViewIndexItem6Tag;
        @Bind(R.id.rl_view_index_item6)
        RelativeLayout rlViewIndexItem6;

        public SixViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Holder for type 7 rows: two sets of container, title, remark, join image and tag, one set
     * per item.
     */
    public class SevenViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rl_view_index_item7_1)
        RelativeLayout rlViewIndexItem7_1;
        @Bind(R.id.tv_view_index_item7_title1)
        TextView tvViewIndexItem7Title1;
        @Bind(R.id.tv_view_index_item7_remark1)
        TextView tvViewIndexItem7Remark1;
        @Bind(R.id.iv_view_index_item7_join)
        ImageView ivViewIndexItem7Join;
        @Bind(R.id.iv_view_index_item7_tag)
        TextView ivViewIndexItem7Tag;
        @Bind(R.id.rl_view_index_item7_2)
        RelativeLayout rlViewIndexItem7_2;
        @Bind(R.id.tv_view_index_item7_title2)
        TextView tvViewIndexItem7Title2;
        @Bind(R.id.tv_view_index_item7_remark2)
        TextView tvViewIndexItem7Remark2;
        @Bind(R.id.iv_view_index_item7_join_2)
        ImageView ivViewIndexItem7Join2;
        @Bind(R.id.iv_view_index_item7_tag2)
        TextView ivViewIndexItem7Tag2;

        public SevenViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Holder for type 8 rows: two sets of container, title, remark and tag, one set per item. Both
     * containers are RelativeLayout fields.
     */
    public class EightViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_view_index_item8_title1)
        TextView tvViewIndexItem8Title1;
        @Bind(R.id.tv_view_index_item8_remark1)
        TextView tvViewIndexItem8Remark1;
        @Bind(R.id.iv_view_index_item8_tag1)
        TextView ivViewIndexItem8Tag1;
        @Bind(R.id.ll_view_index_item8_1)
        RelativeLayout llViewIndexItem8_1;
        @Bind(R.id.tv_view_index_item8_title2)
        TextView tvViewIndexItem8Title2;
        @Bind(R.id.tv_view_index_item8_remark2)
        TextView tvViewIndexItem8Remark2;
        @Bind(R.id.iv_view_index_item8_tag2)
        TextView ivViewIndexItem8Tag2;
        @Bind(R.id.ll_view_index_item8_2)
        RelativeLayout llViewIndexItem8_2;

        public EightViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

}
