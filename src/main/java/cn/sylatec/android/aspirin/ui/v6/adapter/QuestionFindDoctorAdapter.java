/*
 * Drives a RecyclerView that shows a header row, then the doctors from a search, then an optional
 * footer row. Callers feed data through update (replace) or setData (append), set the header texts
 * and the empty flag through setters, and add or drop the footer with addLoadBottomItem and
 * removeLoadBottomItem. Each of these refreshes the whole list with notifyDataSetChanged for the
 * states it handles. getItemCount, getItemViewType and onBindViewHolder share one layout: position
 * 0 is the header, the next positions are doctors read at position minus headerCount, and one
 * extra position holds the footer when bottomItemEntity is set. Clicking a doctor logs analytics
 * events and then hands the bean to the registered OnDoctorItemClickListener.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BottomItemEntity;
import cn.sylatec.android.aspirin.bean.v6.SearchDoctorListBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.HtmlUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.adapter.MessageMainAdapter;
import cn.sylatec.android.aspirin.ui.v6.activity.index.SectionGroupActivity;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;
import cn.sylatec.library.tagview.TagItem;
import cn.sylatec.library.tagview.TagLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

public class QuestionFindDoctorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Doctors shown after the header; index i is drawn at position i + headerCount. update clears
     * and refills it, and setData appends to it.
     */
    List<SearchDoctorListBean.DataBean.ItemsBean> itemsBeanList = new ArrayList<>();
    private Context mContext;
    /**
     * Rows placed before the first doctor. getItemCount, getItemViewType and the list index in
     * onBindViewHolder all depend on it, so changing it shifts every doctor row.
     */
    int headerCount = 1;

    //医生列表底部loadmore
    BottomItemEntity bottomItemEntity;

    /**
     * Header texts: mContent and mSymptom feed the question-content row and mTip feeds the tip
     * row. All three start empty until their setters run.
     */
    String mContent = "";
    String mSymptom = "";
    String mTip = "";
    /**
     * When true, position 0 uses the empty layout (type 6) instead of the tip (type 2); doctors
     * and the footer are still counted and shown after it.
     */
    boolean isEmpty = false;
    private OnDoctorItemClickListener mDoctorItemClickListener;

    /**
     * The context is used for every inflate, string and color lookup, Glide avatar load, analytics
     * call and the section picker launch.
     */
    public QuestionFindDoctorAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Each header setter stores its text and rebinds the whole list, so calling several in a row
     * triggers several full refreshes.
     */
    public void setHeaderContent(String content) {
        mContent = content;
        notifyDataSetChanged();
    }

    public void setHeaderSymptom(String symptom) {
        mSymptom = symptom;
        notifyDataSetChanged();
    }

    public void setHeaderTip(String tip) {
        mTip = tip;
        notifyDataSetChanged();
    }

    /**
     * Replaces the doctors, leaves empty mode and removes the footer. The footer removal's
     * notifyDataSetChanged is what refreshes the list, so that call must come after the list
     * changes.
     */
    public void update(List<SearchDoctorListBean.DataBean.ItemsBean> list) {
        itemsBeanList.clear();
        itemsBeanList.addAll(list);
        isEmpty = false;
        removeLoadBottomItem(4);
    }

    /**
     * Appends a page of doctors, for example 10 rows grow to 20. Like update, it clears the empty
     * flag and drops the footer, and it relies on removeLoadBottomItem for the refresh.
     */
    public void setData(List<SearchDoctorListBean.DataBean.ItemsBean> list) {
        itemsBeanList.addAll(list);
        isEmpty = false;
        removeLoadBottomItem(4);
    }

    /**
     * Only switches row 0 to the empty layout; itemsBeanList and the footer are left as they are,
     * so any doctors already loaded still appear below it.
     */
    public void setEmpty() {
        isEmpty = true;
        notifyDataSetChanged();
    }

    /**
     * Must be set before a doctor row or the card is clicked, because both click handlers call it
     * without a null check.
     */
    public void setDoctorItemClickListener(OnDoctorItemClickListener listener) {
        mDoctorItemClickListener = listener;
    }

    //移除
    public void removeLoadBottomItem(int state) {
        // Only state 4 is handled; any other value leaves the footer unchanged and triggers no
        // refresh.
        switch (state) {
            case 4:

                bottomItemEntity = null;

                notifyDataSetChanged();
                break;
        }
    }

    //添加
    public void addLoadBottomItem(int state) {
        // State 4 creates a loading footer and state 5 a finished footer; getItemViewType reads
        // isLoadComplete to choose type 5 over type 4. Each call replaces any earlier footer, so
        // the count grows by at most one. Other states do nothing.
        switch (state) {
            case 4:

                BottomItemEntity itemsEntity = new BottomItemEntity();
                itemsEntity.isLoadMore = true;
                itemsEntity.isLoadComplete = false;

                bottomItemEntity = itemsEntity;

                notifyDataSetChanged();
                break;

            case 5:

                BottomItemEntity itemsEntity2 = new BottomItemEntity();
                itemsEntity2.isLoadMore = false;
                itemsEntity2.isLoadComplete = true;

                bottomItemEntity = itemsEntity2;

                notifyDataSetChanged();

                break;
        }
    }

    // View types: 1 question content, 2 tip header, 3 doctor item, 4 load more,
    // 5 load complete, 6 empty, 7 recommended doctor card
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 4 and 5 share MessageMainAdapter's holder and type 6 uses the local
        // LoadMoreViewHolder. onBindViewHolder fills none of these three, so they show only their
        // layouts' static content. Any unknown type falls back to the doctor row layout.
        // attachToRoot is false because the RecyclerView attaches item views itself.
        switch (viewType) {
            case 1:
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.view_question_find_doctor_content, parent, false);
                return new ContentViewHolder(view1);
            case 2:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.view_tip_item, parent, false);
                return new TipViewHolder(view2);
            case 3:
                View view3 = LayoutInflater.from(mContext).inflate(R.layout.view_list_item_doctor2, parent, false);
                return new ListViewHolder(view3);
            case 4:
                View view4 = LayoutInflater.from(mContext).inflate(R.layout.loadmore, parent, false);
                return new MessageMainAdapter.LoadMoreViewHolder(view4);
            case 5:
                View view5 = LayoutInflater.from(mContext).inflate(R.layout.loadcomplete, parent, false);
                return new MessageMainAdapter.LoadMoreViewHolder(view5);
            case 6:
                View view6 = LayoutInflater.from(mContext).inflate(R.layout.view_find_doctor_empty, parent, false);
                return new LoadMoreViewHolder(view6);
            case 7:
                View view7 = LayoutInflater.from(mContext).inflate(R.layout.view_list_card_item_doctor, parent, false);
                return new CardViewHolder(view7);
            default:
                View view8 = LayoutInflater.from(mContext).inflate(R.layout.view_list_item_doctor2, parent, false);
                return new ListViewHolder(view8);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each case checks the holder's class before casting, so a holder of an unexpected class
        // is left unbound.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                if (holder instanceof ContentViewHolder) {
                    ContentViewHolder viewHolder = (ContentViewHolder) holder;
                    viewHolder.tvQuestionContent.setText(mContent);
                    viewHolder.ivAskQuestionProgress.setImageResource(R.mipmap.ask_question_progress_2);

                    // Both branches set visibility because holders are recycled; an empty or null
                    // mSymptom hides the disease label.
                    if (TextUtils.isEmpty(mSymptom)) {
                        viewHolder.tvQuestionDisease.setVisibility(View.GONE);
                    } else {
                        viewHolder.tvQuestionDisease.setVisibility(View.VISIBLE);
                        viewHolder.tvQuestionDisease.setText(mSymptom);
                    }
                }

                break;
            case 2:
                if (holder instanceof TipViewHolder) {
                    TipViewHolder viewHolder = (TipViewHolder) holder;
                    viewHolder.tvTipItemTitle.setText(HtmlUtil.fromHtml(mTip));
                    // A new listener is set on every bind. Tapping re-select calls
                    // SectionGroupActivity.startForResult with this adapter's context.
                    viewHolder.tvReSelectSection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SectionGroupActivity.startForResult(mContext);
                        }
                    });
                }
                break;
            case 3:
                if (holder instanceof ListViewHolder) {
                    // Doctor rows start at position headerCount, so with headerCount 1, position 3
                    // reads itemsBeanList index 2.
                    final SearchDoctorListBean.DataBean.ItemsBean itemsBean = itemsBeanList.get(position - headerCount);
                    if (itemsBean != null) {
                        ListViewHolder viewHolder = (ListViewHolder) holder;
                        Glide.with(mContext)
                                .asBitmap()
                                .load(itemsBean.getAvatar())
                                .apply(new RequestOptions().transform(new CircleTransform(mContext)))
                                .into(viewHolder.ivDoctorAvatar);
                        viewHolder.tvDoctorName.setText(itemsBean.getNickname());
                        // reward_base is divided by 100 before it is put into the price string.
                        viewHolder.tvDoctorPrice.setText(mContext.getString(R.string.doctor_list_item_price, itemsBean.getReward_base() / 100));
                        viewHolder.ivDoctorVip.setVisibility(itemsBean.isVip() ? View.VISIBLE : View.GONE);
                        // With both section and job title, they are combined through the dot
                        // format; with no job title the section is shown alone; with no section
                        // the text is cleared. This way a recycled row never keeps the previous
                        // doctor's section.
                        if (!TextUtils.isEmpty(itemsBean.getSection_name())) {
                            if (!TextUtils.isEmpty(itemsBean.getJob_title_name())) {
                                viewHolder.tvDoctorSection.setText(String.format(mContext.getString(R.string.tip_format_dot_section), itemsBean.getSection_name(), itemsBean.getJob_title_name()));
                            } else {
                                viewHolder.tvDoctorSection.setText(itemsBean.getSection_name());
                            }
                        } else {
                            viewHolder.tvDoctorSection.setText("");
                        }
                        // Every optional view below is set both ways, visible or gone, for the
                        // same recycling reason.
                        if (itemsBean.isSame_city()) {
                            viewHolder.tvCityTag.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tvCityTag.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(itemsBean.getHospital_name())) {
                            viewHolder.tvDoctorHospital.setText(itemsBean.getHospital_name());
                            viewHolder.tvDoctorHospital.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tvDoctorHospital.setVisibility(View.GONE);
                        }
                        //擅长
                        if(itemsBean.getTags() != null && itemsBean.getTags().size() > 0) {
                            // Specialties are joined with "、", so tags ["a", "b"] become "a、b",
                            // and the result is placed into the disease-tags string.
                            String tagList = TextUtils.join("、", itemsBean.getTags().toArray());
                            viewHolder.doctorDiseaseTagsView.setText(mContext.getString(R.string.doctor_item_disease_tags, tagList));
                            viewHolder.doctorDiseaseTagsView.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.doctorDiseaseTagsView.setVisibility(View.GONE);
                        }
                        //tag标签
                        if(itemsBean.getList_dis_tags() != null && itemsBean.getList_dis_tags().size() > 0) {
                            // Only each tag's name is passed to the TagGroup.
                            List<SearchDoctorListBean.DataBean.ItemsBean.ListDisTagsBean> disTags = itemsBean.getList_dis_tags();
                            List<String> tags = new ArrayList<>();
                            for(SearchDoctorListBean.DataBean.ItemsBean.ListDisTagsBean tag : disTags) {
                                tags.add(tag.name);
                            }
                            viewHolder.doctorTagsView.setTags(tags);
                            viewHolder.doctorTagsView.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.doctorTagsView.setVisibility(View.GONE);
                        }

                        viewHolder.tvDoctorAnswerCount.setText(mContext.getString(R.string.doctor_question_num, itemsBean.getReply_count()));
                        // Average star score as a float: a star_sum of 47 over 10 raters gives
                        // 4.7. The bar shows this value, and the text below rounds it.
                        float rating = (float) itemsBean.getStar_sum() / itemsBean.getStar_user_count();
                        viewHolder.rbDoctor.setRating(rating);

                        // With raters, the average is rounded half-up to one decimal, so 14 over 3
                        // (4.666…) shows "4.7". With no raters the text is "0".
                        if(itemsBean.getStar_user_count() > 0) {
                            BigDecimal bigDecimal = new BigDecimal(rating);
                            double ranking = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

                            viewHolder.doctorStatCountView.setText(""+ranking);
                        } else {
                            viewHolder.doctorStatCountView.setText("0");
                        }

                        // Makes the rating bar display-only, so a touch cannot change the shown
                        // score.
                        viewHolder.rbDoctor.setIsIndicator(true);

                        // The click logs a search-list event with same_city in the extra map and
                        // reward_base as a value, logs a second event with the same_city flag, and
                        // then passes the bean to the listener. The bean is captured as final, so
                        // the handler sends the doctor bound to this row.
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, Boolean> extMap = new HashMap<>();
                                extMap.put("same_city", itemsBean.isSame_city());

                                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_daas_search_list", "app_e_daas_orther_click","", String.valueOf(itemsBean.getReward_base()), "", extMap);
                                UmengAnalyticsUtil.EventAnalytics(mContext, "event_daas_quickask_wxsearchlist_into_order", itemsBean.isSame_city());
                                mDoctorItemClickListener.onItemClick(itemsBean);
                            }
                        });
                    }
                }
                break;
            case 7:

                if (holder instanceof CardViewHolder) {
                    // The card shows the first doctor in itemsBeanList, whatever its position.
                    final SearchDoctorListBean.DataBean.ItemsBean itemsBean = itemsBeanList.get(0);
                    if (itemsBean != null) {
                        CardViewHolder viewHolder = (CardViewHolder) holder;

                        // The vip badge and the same-city label follow the bean's flags and are
                        // set both ways.
                        if(itemsBean.isVip()) {
                            viewHolder.ivCardDoctorVip.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.ivCardDoctorVip.setVisibility(View.GONE);
                        }
                        viewHolder.tvCardDoctorName.setText(itemsBean.getNickname());
                        if(itemsBean.isSame_city()) {
                            viewHolder.tvCardDoctorSelfCity.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tvCardDoctorSelfCity.setVisibility(View.GONE);
                        }
                        // Unlike the list row, the card shows a placeholder avatar while the image
                        // loads.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(itemsBean.getAvatar())
                                .apply(new RequestOptions().placeholder(R.mipmap.s_icon_avatar_none)
                                        .transform(new CircleTransform(mContext))) //圆形
                                .into(viewHolder.ivCardDoctotAvatar);
                        if (!TextUtils.isEmpty(itemsBean.getSection_name())) {
                            if (!TextUtils.isEmpty(itemsBean.getJob_title_name())) {
                                viewHolder.tvCardDoctorSection.setText(String.format(mContext.getString(R.string.tip_format_dot_section), itemsBean.getSection_name(), itemsBean.getJob_title_name()));
                            } else {
                                viewHolder.tvCardDoctorSection.setText(itemsBean.getSection_name());
                            }
                        }
                        viewHolder.tvCardDoctorHospital.setText(itemsBean.getHospital_name());

                        viewHolder.tvCardDoctorAskCount.setText(mContext.getString(R.string.doctor_question_num, itemsBean.getReply_count()));
                        viewHolder.tvCardDoctorPrice.setText(mContext.getString(R.string.doctor_list_item_price, itemsBean.getReward_base() / 100));

                        // Each specialty becomes a TagItem with an id counting up from 0, the same
                        // gray border and text color, and a text size of 13.0. removeAll clears
                        // the old tags first, so a rebind does not add duplicates.
                        List<TagItem> tags = new ArrayList<>();
                        List<String> itemsBeanTags = itemsBean.getTags();
                        int tagIndex = 0;
                        if(itemsBeanTags != null && itemsBeanTags.size() > 0) {
                            for(String tagStr : itemsBeanTags) {
                                TagItem tagItem = new TagItem(tagStr, false);
                                tagItem.id = tagIndex++;
                                tagItem.borderColor = mContext.getResources().getColor(R.color.color_e2e2e2);
                                tagItem.textColor = mContext.getResources().getColor(R.color.color_e2e2e2);
                                tagItem.textSize = 13.0f;
                                tags.add(tagItem);
                            }
                            viewHolder.tvSymptomTagView.setVisibility(View.VISIBLE);
                            viewHolder.tvSymptomTagView.removeAll();
                            viewHolder.tvSymptomTagView.addTags(tags, false);
                        }else {
                            viewHolder.tvSymptomTagView.setVisibility(View.GONE);
                        }

                        // Works like the row click but logs the best-doctor event names, then
                        // hands this first doctor to the listener.
                        viewHolder.tvCardDoctorNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Map<String, Boolean> extMap = new HashMap<>();
                                extMap.put("same_city", itemsBean.isSame_city());

                                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_daas_search_list", "app_e_daas_best_click", "", String.valueOf(itemsBean.getReward_base()), "", extMap);
                                UmengAnalyticsUtil.EventAnalytics(mContext, "event_daas_quickask_best_into_order", itemsBean.isSame_city());

                                mDoctorItemClickListener.onItemClick(itemsBean);
                            }
                        });
                    }
                }
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        int type;
        // Position 0 is the header: the empty layout (6) when isEmpty is set, otherwise the tip
        // (2). Other positions are a footer when one is set and the position is past the last
        // doctor, and a doctor row (3) otherwise. Example with three doctors and a loading footer:
        // positions 1 to 3 give type 3, and position 4 is greater than 1 + 3 - 1, so it gives type
        // 4.
        switch (position) {
            case 0:
                if (isEmpty) {
                    type = 6;
                } else {
                    type = 2;
                }
                break;
            default:
                if (bottomItemEntity != null && position > headerCount + itemsBeanList.size() - 1) {
                    if(bottomItemEntity.isLoadComplete) {
                        type = 5;
                    } else {
                        type = 4;
                    }
                } else {
                    type = 3;
                }
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Header rows plus doctors plus one footer row: with three doctors and a footer that is 1
        // + 3 + 1 = 5, and without a footer it is 4.
        int loadMore = bottomItemEntity == null ? 0 : 1;
        return headerCount + itemsBeanList.size() + loadMore;
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_card_doctor_recommend)
        TextView tvCardDoctorRecommend;
        @Bind(R.id.tv_card_doctor_name)
        TextView tvCardDoctorName;
        @Bind(R.id.tv_card_doctor_self_city)
        TextView tvCardDoctorSelfCity;
        @Bind(R.id.tv_card_doctor_section)
        TextView tvCardDoctorSection;
        @Bind(R.id.tv_card_doctor_hospital)
        TextView tvCardDoctorHospital;
        @Bind(R.id.tv_symptom_tagView)
        TagLayout tvSymptomTagView;
        @Bind(R.id.tv_card_doctor_price)
        TextView tvCardDoctorPrice;
        @Bind(R.id.tv_card_doctor_ask_count)
        TextView tvCardDoctorAskCount;
        @Bind(R.id.tv_card_doctor_next)
        TextView tvCardDoctorNext;
        @Bind(R.id.iv_card_doctot_avatar)
        ImageView ivCardDoctotAvatar;
        @Bind(R.id.iv_card_doctor_vip)
        ImageView ivCardDoctorVip;

        @Bind(R.id.tag_doctor_tags)
        TagGroup doctorTagsView;

        @Bind(R.id.tv_disease_tags)
        TextView doctorDiseaseTagsView;

        @Bind(R.id.tv_doctor_stat_count)
        TextView doctorStatCountView;


        public CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a doctor row. Because the constructor binds every field, each listed id must
     * exist in the row layout, with RatingBar and TagGroup widgets where those types are declared.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_doctor_avatar)
        ImageView ivDoctorAvatar;
        @Bind(R.id.iv_doctor_vip)
        ImageView ivDoctorVip;
        @Bind(R.id.tv_doctor_price)
        TextView tvDoctorPrice;
        @Bind(R.id.tv_doctor_name)
        TextView tvDoctorName;
        @Bind(R.id.tv_doctor_section)
        TextView tvDoctorSection;
        @Bind(R.id.tv_doctor_hospital)
        TextView tvDoctorHospital;
        @Bind(R.id.rb_doctor)
        RatingBar rbDoctor;
        @Bind(R.id.tv_doctor_answer_count)
        TextView tvDoctorAnswerCount;
        @Bind(R.id.line_doctor_item1)
        View lineDoctorItem1;
        @Bind(R.id.line_doctor_item2)
        View lineDoctorItem2;
        @Bind(R.id.tv_city_tag)
        TextView tvCityTag;

        @Bind(R.id.tag_doctor_tags)
        TagGroup doctorTagsView;

        @Bind(R.id.tv_disease_tags)
        TextView doctorDiseaseTagsView;

        @Bind(R.id.tv_doctor_stat_count)
        TextView doctorStatCountView;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder with no fields, used for the empty-state row; being static, it needs no adapter
     * instance.
     */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the tip row, with the title text and the re-select section action, both bound in
     * the constructor.
     */
    public class TipViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_re_select_section)
        TextView tvReSelectSection;
        @Bind(R.id.tv_tip_item_title)
        TextView tvTipItemTitle;

        public TipViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for the question-content row: the question text, a progress image set on each bind,
     * and the symptom label.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_question_content)
        TextView tvQuestionContent;
        @Bind(R.id.iv_ask_question_progress)
        ImageView ivAskQuestionProgress;
        @Bind(R.id.tv_question_disease)
        TextView tvQuestionDisease;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }



    /**
     * Receives the doctor chosen from a row or the card, after that click's analytics events are
     * logged.
     */
    public interface OnDoctorItemClickListener {
        void onItemClick(SearchDoctorListBean.DataBean.ItemsBean itemsBean);
    }

}
