/*
 * Feeds a RecyclerView that shows a section summary header, then a page-by-page list of doctors,
 * then load-more, load-complete or empty-state rows. Callers push the summary through
 * updateSectionSummary and replace or append doctor pages through refreshSectionDoctorsData and
 * updateSectionDoctorsData. They set the footer with addLoadBottomItem or switch to the empty
 * state with setEmpty. getItemCount and getItemViewType derive every row from HEADER_COUNT, the
 * doctor list, bottomItemEntity and isEmpty, and onCreateViewHolder inflates one layout per view
 * type. onBindViewHolder fills only the header and doctor rows and hands a tapped doctor to the
 * registered OnDoctorItemClickListener.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import cn.sylatec.android.aspirin.bean.v6.SectionGroup;
import cn.sylatec.android.aspirin.bean.v6.SectionGroupMember;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * 领域详情页-专家列表Adapter
 */
public class SectionDoctorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of rows before the first doctor. The doctor at list index i sits at adapter position
     * i + HEADER_COUNT. Every position below this count is typed as a header.
     */
    private int HEADER_COUNT = 1;
    /**
     * When true, one extra row is counted after the doctors and every non-header position is typed
     * 4, the empty-state row; setEmpty sets it and updateSectionDoctorsData clears it.
     */
    boolean isEmpty = false;
    /**
     * Footer state: null means no footer row; otherwise its isLoadComplete flag picks the
     * load-complete row (type 3) over the load-more row (type 2).
     */
    BottomItemEntity bottomItemEntity;
    private Context mContext;
    /**
     * Data for the summary header; while it is null, a bound header row keeps what its layout
     * already shows.
     */
    private SectionGroup.DataBean.ItemsBean mSectionDetail;
    /**
     * Doctors in display order, with index i shown at adapter position i + HEADER_COUNT;
     * updateSectionDoctorsData appends to it, while refreshSectionDoctorsData and setEmpty clear
     * it first.
     */
    private List<SectionGroupMember.DataBean.ItemsBean> sectionDoctorsList = new ArrayList<>();
    private OnDoctorItemClickListener mDoctorItemClickListener;
    /**
     * Count shown in the header tips text; it comes from member_count or setDoctorCount, not from
     * the size of the loaded list.
     */
    private int doctorCount = 0;

    public SectionDoctorsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Changes how many leading positions are typed as headers, and each of them binds the same
     * summary data; no notify call is made here.
     */
    public void setHeaderCount(int headCount) {
        HEADER_COUNT = headCount;
    }

    /**
     * Also takes doctorCount from member_count, replacing any value from setDoctorCount, and
     * redraws only position 0, where the summary header sits when HEADER_COUNT is at least 1.
     */
    public void updateSectionSummary(SectionGroup.DataBean.ItemsBean sectionItem) {
        mSectionDetail = sectionItem;
        doctorCount = mSectionDetail.getMember_count();
        notifyItemChanged(0);
    }

    /**
     * Only stores the count; nothing is notified, so the header shows the new value on its next
     * bind.
     */
    public void setDoctorCount(int count) {
        doctorCount = count;
    }

    /**
     * Clearing before the append makes the given page replace all earlier pages.
     */
    public void refreshSectionDoctorsData(List<SectionGroupMember.DataBean.ItemsBean> list) {
        sectionDoctorsList.clear();
        updateSectionDoctorsData(list);
    }

    /**
     * Appending also drops the empty state and any footer: removeLoadBottomItem(2) nulls
     * bottomItemEntity whatever its flags and notifies the whole data set, which also covers the
     * appended rows.
     */
    public void updateSectionDoctorsData(List<SectionGroupMember.DataBean.ItemsBean> list) {
        sectionDoctorsList.addAll(list);
        isEmpty = false;
        removeLoadBottomItem(2);
    }

    /**
     * bottomItemEntity is left as it is, so a footer still adds a row; that row is typed 4 as
     * well, because isEmpty is checked first in getItemViewType.
     */
    public void setEmpty() {
        isEmpty = true;
        sectionDoctorsList.clear();
        notifyDataSetChanged();
    }

    /**
     * 移除加载态
     */
    private void removeLoadBottomItem(int itemType) {
        // Only type 2 is handled, and it clears the footer whether it was a load-more or a
        // load-complete entity; any other type does nothing.
        switch (itemType) {
            case 2:
                bottomItemEntity = null;
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    public void addLoadBottomItem(int itemType) {
        // Type 2 installs a load-more footer and type 3 a load-complete footer, replacing any
        // previous one; other values are ignored. The full notifyDataSetChanged covers both a new
        // footer row and a changed type on the last position.
        switch (itemType) {
            case 2:
                BottomItemEntity loadItem = new BottomItemEntity();
                loadItem.isLoadMore = true;
                loadItem.isLoadComplete = false;
                bottomItemEntity = loadItem;
                notifyDataSetChanged();
                break;
            case 3:
                BottomItemEntity completeItem = new BottomItemEntity();
                completeItem.isLoadMore = false;
                completeItem.isLoadComplete = true;
                bottomItemEntity = completeItem;
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * View types match getItemViewType: 0 summary, 1 doctor, 2 load-more, 3 load-complete, 4 empty
     * state. Types 2 to 4 reuse FollowDoctorAdapter.LoadMoreViewHolder around their own layouts,
     * and any other type leaves viewHolder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                //header of section description
                View summaryView = LayoutInflater.from(mContext).inflate(R.layout.view_section_doctors_summary, parent, false);
                viewHolder = new SummaryViewHolder(summaryView);
                break;
            case 1: {
                //doctor list items
                View doctorView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_list_item_doctor2, parent,
                        false);
                viewHolder = new ListViewHolder(doctorView);
                break;
            }
            case 2: {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.loadmore, parent, false);
                viewHolder = new FollowDoctorAdapter.LoadMoreViewHolder(inflate);
                break;
            }
            case 3: {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.loadcomplete, parent, false);
                viewHolder = new FollowDoctorAdapter.LoadMoreViewHolder(inflate);
                break;
            }
            case 4: {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_find_doctor_empty, parent, false);
                viewHolder = new FollowDoctorAdapter.LoadMoreViewHolder(inflate);
                break;
            }
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than on the position's view type; onBindViewHolder
        // has branches only for SummaryViewHolder and ListViewHolder.
        if (holder instanceof SummaryViewHolder) {
            if (mSectionDetail == null)
                return;
            SummaryViewHolder summaryHolder = (SummaryViewHolder) holder;
            if(!TextUtils.isEmpty(mSectionDetail.getName())){
                // Html.fromHtml(...).toString() keeps the text and drops markup and styling; an
                // empty name leaves the view's previous text in place.
                summaryHolder.nameView.setText(Html.fromHtml(mSectionDetail.getName()).toString());
            }
            if(!TextUtils.isEmpty(mSectionDetail.getDescription())) {
                summaryHolder.descView.setText(Html.fromHtml(mSectionDetail.getDescription()).toString());
                summaryHolder.descView.setVisibility(View.VISIBLE);
            } else {
                summaryHolder.descView.setVisibility(View.GONE);
            }
            // Without a cover URL the icon is hidden instead of being loaded.
            if(!TextUtils.isEmpty(mSectionDetail.getCover_url())){
                Glide.with(mContext).load(mSectionDetail.getCover_url()).into(summaryHolder.iconView);
                summaryHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                summaryHolder.iconView.setVisibility(View.GONE);
            }
            // doctorCount is formatted into the section_doctors_count_tips string on every header
            // bind.
            summaryHolder.tipsView.setText(mContext.getString(R.string.section_doctors_count_tips, doctorCount));
        } else if (holder instanceof ListViewHolder) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            // The doctor's list index is position minus HEADER_COUNT, e.g. position 3 with one
            // header reads index 2.
            if (sectionDoctorsList.size() > 0) {
                final SectionGroupMember.DataBean.ItemsBean item = sectionDoctorsList.get(position - HEADER_COUNT);
                // The avatar is loaded as a bitmap and cropped round by CircleTransform before it
                // is shown.
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getAvatar())
                        .apply(new RequestOptions().transform(new CircleTransform(mContext)))
                        .into(listViewHolder.avatarView);
                listViewHolder.doctorNameView.setText(item.getNickname());
                if (item.getDoctor().isSame_city()) {
                    listViewHolder.cityTagView.setVisibility(View.VISIBLE);
                } else {
                    listViewHolder.cityTagView.setVisibility(View.GONE);
                }
                // reward_base is divided by 100 before it is formatted into
                // doctor_list_item_price.
                listViewHolder.doctorPriceView.setText(mContext.getString(R.string.doctor_list_item_price, item.getDoctor().getReward_base() / 100));
                if (item.getDoctor().isVip()) {
                    listViewHolder.doctorVipView.setVisibility(View.VISIBLE);
                } else {
                    listViewHolder.doctorVipView.setVisibility(View.GONE);
                }
                // Section and job title are joined by one space, e.g. section A with title B shows
                // "A B"; a title alone is not shown, and a missing section sets empty text.
                if (!TextUtils.isEmpty(item.getDoctor().getSection_name())) {
                    if (!TextUtils.isEmpty(item.getDoctor().getJob_title_name())) {
                        listViewHolder.sectionNameView.setText(item.getDoctor().getSection_name() + " " + item.getDoctor().getJob_title_name());
                    } else {
                        listViewHolder.sectionNameView.setText(item.getDoctor().getSection_name());
                    }
                } else {
                    listViewHolder.sectionNameView.setText("");
                }
                if (!TextUtils.isEmpty(item.getDoctor().getHospital_name())) {
                    listViewHolder.hospitalView.setText(item.getDoctor().getHospital_name());
                    listViewHolder.hospitalView.setVisibility(View.VISIBLE);
                } else {
                    listViewHolder.hospitalView.setVisibility(View.GONE);
                }
                //领域
                if (item.getDoctor().getTags() != null && item.getDoctor().getTags().size() > 0) {
                    // The doctor's tags become one line joined by the ideographic comma, e.g. tags
                    // a and b give a、b, which is then inserted into doctor_item_disease_tags.
                    String disTags = TextUtils.join("、", item.getDoctor().getTags().toArray());
                    listViewHolder.doctorDiseaseTagsView.setText(mContext.getString(R.string.doctor_item_disease_tags, disTags));
                    listViewHolder.doctorDiseaseTagsView.setVisibility(View.VISIBLE);
                } else {
                    listViewHolder.doctorDiseaseTagsView.setVisibility(View.GONE);
                }
                //擅长的疾病tag
                if (item.getDoctor().getList_dis_tags() != null && item.getDoctor().getList_dis_tags().size() > 0) {
                    // Only the name of each disease tag goes to the TagGroup, in list order.
                    List<SectionGroupMember.DataBean.ItemsBean.ListDisTagsBean> diseaseTags = item.getDoctor().getList_dis_tags();
                    List<String> tags = new ArrayList<>();
                    for (SectionGroupMember.DataBean.ItemsBean.ListDisTagsBean tagsBean : diseaseTags) {
                        tags.add(tagsBean.name);
                    }
                    listViewHolder.doctorTagsView.setTags(tags);
                    listViewHolder.doctorTagsView.setVisibility(View.VISIBLE);
                } else {
                    listViewHolder.doctorTagsView.setVisibility(View.GONE);
                }
                //回答次数
                listViewHolder.questionCountView.setText(item.getDoctor().getReply_user_count() + "个回答");
                //总评分
                float rating = (float) item.getDoctor().getStar_sum() / item.getDoctor().getStar_user_count();
                listViewHolder.ratingView.setRating(rating);
                // The text label is that average rounded half-up to one decimal through
                // BigDecimal, e.g. 4.666… becomes 4.7; with no raters the label is "0".
                if(item.getDoctor().getStar_user_count() > 0){
                    BigDecimal b   =   new BigDecimal(rating);
                    double f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    listViewHolder.doctorStatCountView.setText(""+f1);
                }else {
                    listViewHolder.doctorStatCountView.setText("0");
                }
                //是否为最后中条目
                if (sectionDoctorsList.size() + HEADER_COUNT - 1 == position) {
                    listViewHolder.line1View.setVisibility(View.GONE);
                    listViewHolder.line2View.setVisibility(View.VISIBLE);
                } else {
                    listViewHolder.line1View.setVisibility(View.VISIBLE);
                    listViewHolder.line2View.setVisibility(View.GONE);
                }
                // A new listener is attached on each bind and captures this row's item, so a
                // recycled view reports the doctor it currently shows.
                listViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDoctorItemClickListener.onClick(item);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Headers, then doctors, then one row for a footer and one more for the empty state; e.g.
        // one header, three doctors and a load-more footer give 1 + 3 + 1 = 5.
        int emptyCount = bottomItemEntity == null ? 0 : 1;
        if (isEmpty) {
            emptyCount++;
        }
        return HEADER_COUNT + sectionDoctorsList.size() + emptyCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below HEADER_COUNT are 0. With isEmpty set, every other position is 4.
        // Otherwise positions past the last doctor, i.e. greater than HEADER_COUNT + size - 1,
        // become 3 or 2 from the footer's flag, and the rest are 1. With one header and three
        // doctors, positions 1 to 3 are doctors and position 4 is the footer.
        int itemType = 1;
        if (position < HEADER_COUNT) {
            itemType = 0;
        } else {
            if (isEmpty) {
                itemType = 4;
            } else if (bottomItemEntity != null && position > HEADER_COUNT + sectionDoctorsList.size() - 1) {
                BottomItemEntity itemsEntity = bottomItemEntity;
                if (itemsEntity.isLoadComplete) {
                    itemType = 3;
                } else {
                    itemType = 2;
                }
            }
        }
        return itemType;
    }

    /**
     * The listener receives the item bound to the tapped doctor row.
     */
    public void setDoctorItemOnClickListener(OnDoctorItemClickListener listener) {
        mDoctorItemClickListener = listener;
    }

    public interface OnDoctorItemClickListener {

        void onClick(SectionGroupMember.DataBean.ItemsBean itemsBean);

    }


    public static class SummaryViewHolder extends RecyclerView.ViewHolder {

        @Bind({R.id.iv_section_icon})
        ImageView iconView;

        @Bind({R.id.tv_section_title})
        TextView nameView;

        @Bind({R.id.tv_section_desc})
        TextView descView;

        @Bind({R.id.section_doctor_tips})
        TextView tipsView;


        public SummaryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Doctor row holder; ButterKnife.bind in its constructor fills these fields for
     * onBindViewHolder to use.
     */
    public static class ListViewHolder extends RecyclerView.ViewHolder {

        @Bind({R.id.iv_doctor_avatar})
        ImageView avatarView;

        @Bind({R.id.iv_doctor_vip})
        ImageView doctorVipView;

        @Bind({R.id.tv_doctor_name})
        TextView doctorNameView;

        @Bind({R.id.tv_doctor_price})
        TextView doctorPriceView;

        @Bind({R.id.tv_doctor_section})
        TextView sectionNameView;

        @Bind({R.id.tv_city_tag})
        TextView cityTagView;

        @Bind({R.id.tv_doctor_hospital})
        TextView hospitalView;

        @Bind({R.id.tv_doctor_answer_count})
        TextView questionCountView;

        @Bind(R.id.tv_doctor_stat_count)
        TextView doctorStatCountView;

        @Bind(R.id.rb_doctor)
        RatingBar ratingView;

        /**
         * Divider views: onBindViewHolder shows exactly one of the two, chosen by whether the row
         * is the last doctor.
         */
        @Bind(R.id.line_doctor_item1)
        View line1View;
        @Bind(R.id.line_doctor_item2)
        View line2View;
        @Bind(R.id.tag_doctor_tags)
        TagGroup doctorTagsView;
        @Bind({R.id.tv_disease_tags})
        TextView doctorDiseaseTagsView;


        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
