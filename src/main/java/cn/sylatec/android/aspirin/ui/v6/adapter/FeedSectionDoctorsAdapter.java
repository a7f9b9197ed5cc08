/*
 * Shows one section's doctors in a RecyclerView, with a summary header at position 0 followed by
 * one row per doctor. The caller pushes data in two ways: updateSectionSummary fills the header
 * and redraws position 0, and updateDoctorsData swaps the doctor list and redraws everything.
 * getItemViewType and getItemCount fix the order of positions, and onCreateViewHolder inflates the
 * layout for each type. onBindViewHolder maps a doctor row's position back to list index position
 * minus one. Tapping a doctor row passes that row's item to the listener given to
 * setDoctorItemOnClickListener.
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
import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.SectionGroup;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class FeedSectionDoctorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Rows placed ahead of the doctors; here only the summary header, so the doctor at list index
     * i is drawn at position i + 1.
     */
    private int HEADER_COUNT = 1;
    /**
     * Starts as an empty list rather than null, so getItemCount and onBindViewHolder can call
     * size() before any data arrives.
     */
    private List<DoctorListBean.DataBean.ItemsBean> doctorList = new ArrayList<>();
    private SectionGroup.DataBean.ItemsBean mSectionDetail;
    /**
     * Total shown in the header tips line; it comes from the caller and does not depend on
     * doctorList's size.
     */
    private int mDoctorCount;
    private OnDoctorItemClickListener mDoctorItemClickListener;

    public interface OnDoctorItemClickListener {
        void onClick(DoctorListBean.DataBean.ItemsBean item);
    }

    public FeedSectionDoctorsAdapter(Context context) {
        mContext = context;
    }


    /**
     * Stores the section and count, then rebinds only position 0, which getItemViewType always
     * maps to the header.
     */
    public void updateSectionSummary(SectionGroup.DataBean.ItemsBean item,int count) {
        this.mDoctorCount = count;
        this.mSectionDetail = item;
        notifyItemChanged(0);
    }

    /**
     * Keeps the given list object itself through an unchecked cast, so its elements must be doctor
     * items or a ClassCastException is thrown when a row reads them.
     */
    public void updateDoctorsData(List<?> list) {
        this.doctorList = (List<DoctorListBean.DataBean.ItemsBean>)list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than the two constants would leave holder null; getItemViewType only
        // ever returns those two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER_SUMMARY:
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_section_doctors_summary, parent, false);
                holder = new SummaryViewHolder(headerView);
                break;
            case TYPE_DOCTOR_ITEM:
                View doctorItemView = LayoutInflater.from(mContext).inflate(R.layout.view_list_item_doctor2, parent, false);
                holder = new ListViewHolder(doctorItemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SummaryViewHolder) {
            // Until updateSectionSummary has supplied a section, the header keeps the defaults
            // from its inflated layout.
            if (mSectionDetail != null) {
                SummaryViewHolder summaryViewHolder = (SummaryViewHolder)holder;
                if (!TextUtils.isEmpty(mSectionDetail.getName())) {
                    // Html.fromHtml(...).toString() keeps only the text of the name, so any markup
                    // in it is dropped rather than shown as styling.
                    summaryViewHolder.nameView.setText(Html.fromHtml(mSectionDetail.getName()).toString());
                }
                // Empty description or cover hides its view, and the else branch sets VISIBLE
                // again because a recycled holder may still be hidden from an earlier bind.
                if (TextUtils.isEmpty(mSectionDetail.getDescription())) {
                    summaryViewHolder.descView.setVisibility(View.GONE);
                }else {
                    summaryViewHolder.descView.setText(Html.fromHtml(mSectionDetail.getDescription()).toString());
                    summaryViewHolder.descView.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(mSectionDetail.getCover_url())) {
                    summaryViewHolder.iconView.setVisibility(View.GONE);
                }else {
                    Glide.with(mContext).load(mSectionDetail.getCover_url()).into(summaryViewHolder.iconView);
                    summaryViewHolder.iconView.setVisibility(View.VISIBLE);
                }
                // The number comes from mDoctorCount and is formatted into the string resource,
                // which supplies the wording.
                summaryViewHolder.tipsView.setText(mContext.getString(R.string.section_doctors_count_tips, mDoctorCount));
            }
        }else if (holder instanceof ListViewHolder){
            final ListViewHolder listViewHolder = (ListViewHolder)holder;
            if (doctorList.size() > 0) {
                // The header sits at position 0, so position 1 reads doctorList[0] and position n
                // reads the last of n doctors.
                final DoctorListBean.DataBean.ItemsBean item = doctorList.get(position - 1);
                //医生数据
                Glide.with(mContext).asBitmap().load(item.getAvatar())
                        .apply(new RequestOptions().transform(new CircleTransform(mContext)))
                        .into(listViewHolder.avatarView);
                listViewHolder.doctorNameView.setText(item.getNickname());

                // Each visibility toggle in this row sets both branches because holders are reused
                // for different doctors.
                if (item.getDoctor().isSame_city()){
                    listViewHolder.cityTagView.setVisibility(View.VISIBLE);
                }else {
                    listViewHolder.cityTagView.setVisibility(View.GONE);
                }
                //价格
                listViewHolder.doctorPriceView.setText(mContext.getString(R.string.doctor_list_item_price, item.getDoctor().getReward_base()/100));
                //是否vip
                if (item.getDoctor().isVip()) {
                    listViewHolder.doctorVipView.setVisibility(View.VISIBLE);
                }else {
                    listViewHolder.doctorVipView.setVisibility(View.GONE);
                }
                //职业头衔
                if (!TextUtils.isEmpty(item.getDoctor().getSection_name())) {
                    if (!TextUtils.isEmpty(item.getDoctor().getJob_title_name())){
                        listViewHolder.sectionNameView.setText(item.getDoctor().getSection_name() + " " + item.getDoctor().getJob_title_name());
                    }else {
                        listViewHolder.sectionNameView.setText(item.getDoctor().getSection_name());
                    }
                }else {
                    listViewHolder.sectionNameView.setText("");
                }
                //医院
                if (TextUtils.isEmpty(item.getDoctor().getHospital_name())) {
                    listViewHolder.hospitalView.setVisibility(View.GONE);
                }else {
                    listViewHolder.hospitalView.setText(item.getDoctor().getHospital_name());
                    listViewHolder.hospitalView.setVisibility(View.VISIBLE);
                }
                //标签
                if (item.getDoctor().getTags() != null && item.getDoctor().getTags().size() > 0) {
                    // Joins the tags with "、", so ["a", "b"] becomes "a、b", then formats the
                    // result into the disease-tags string.
                    String tagList = TextUtils.join("、", item.getDoctor().getTags().toArray());
                    listViewHolder.doctorDiseaseTagsView.setText(mContext.getString(R.string.doctor_item_disease_tags, tagList));
                    listViewHolder.doctorDiseaseTagsView.setVisibility(View.VISIBLE);
                }else {
                    listViewHolder.doctorDiseaseTagsView.setVisibility(View.GONE);
                }
                if (item.getDoctor().getList_dis_tags() != null && item.getDoctor().getList_dis_tags().size() > 0){
                    List<DoctorListBean.DataBean.ItemsBean.DoctorBean.ListDisTagsBean> disTags = item.getDoctor().getList_dis_tags();
                    // TagGroup takes plain strings, so the name of each tag object is copied out
                    // in list order.
                    List<String> tags = new ArrayList<>();
                    for (DoctorListBean.DataBean.ItemsBean.DoctorBean.ListDisTagsBean tag : disTags){
                        tags.add(tag.name);
                    }
                    listViewHolder.doctorTagsView.setTags(tags);
                    listViewHolder.doctorTagsView.setVisibility(View.VISIBLE);
                }else {
                    listViewHolder.doctorTagsView.setVisibility(View.GONE);
                }


                // The reply count is shown as a number followed by a fixed suffix; it is not
                // formatted through a string resource.
                listViewHolder.questionCountView.setText(item.getDoctor().getReply_user_count() + " 回答");
                //评价
                float rating = (float)item.getDoctor().getStar_sum() / item.getDoctor().getStar_user_count();
                listViewHolder.ratingView.setRating(rating);
                // The position equals the list size only for the final doctor (with 3 doctors,
                // position 3), so that row shows line2 and every other row shows line1.
                if (doctorList.size() == position) {
                    listViewHolder.line1View.setVisibility(View.GONE);
                    listViewHolder.line2View.setVisibility(View.VISIBLE);
                }else {
                    listViewHolder.line1View.setVisibility(View.VISIBLE);
                    listViewHolder.line2View.setVisibility(View.GONE);
                }
                // The click handler captures this bind's item, and a new one is set on every bind,
                // so a reused holder always reports the doctor it currently shows.
                listViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDoctorItemClickListener.onClick(item);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header is always counted: no doctors gives 1 item, and five doctors give 6.
        return doctorList.size() > 0 ? HEADER_COUNT + doctorList.size() : HEADER_COUNT;
    }


    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; the two must stay in step.
     */
    private static final int TYPE_HEADER_SUMMARY = 0x001;
    private static final int TYPE_DOCTOR_ITEM = 0x002;

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is treated as a doctor row.
        int viewType = TYPE_DOCTOR_ITEM;
        switch (position) {
            case 0:
                viewType = TYPE_HEADER_SUMMARY;
                break;
        }
        return viewType;
    }

    /**
     * The stored listener is called from the click handler that onBindViewHolder sets on every
     * doctor row.
     */
    public void setDoctorItemOnClickListener(OnDoctorItemClickListener onClickListener) {
        this.mDoctorItemClickListener = onClickListener;
    }

    public static class SummaryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_section_icon)
        ImageView iconView;
        @Bind(R.id.tv_section_title)
        TextView nameView;
        @Bind(R.id.tv_section_desc)
        TextView descView;
        @Bind(R.id.section_doctor_tips)
        TextView tipsView;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @Bind fields from the views with those ids inside
            // itemView, so the fields are ready before onBindViewHolder uses them.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * 医生列表项
     */
    public static class ListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_doctor_avatar)
        ImageView avatarView; //医生头像
        @Bind(R.id.iv_doctor_vip)
        ImageView doctorVipView; //vip标记
        @Bind(R.id.tv_doctor_name)
        TextView doctorNameView;//医生姓名
        @Bind(R.id.tv_city_tag)
        TextView cityTagView;//市区标签
        @Bind(R.id.tv_doctor_price)
        TextView doctorPriceView;//医生问答价格
        @Bind(R.id.tv_doctor_section)
        TextView sectionNameView;//医生科室
        @Bind(R.id.tv_doctor_hospital)
        TextView hospitalView;//医生医院
        @Bind(R.id.tv_doctor_answer_count)
        TextView questionCountView;//回答数量
        @Bind(R.id.rb_doctor)
        RatingBar ratingView;//医生星级
        @Bind(R.id.line_doctor_item1)
        View line1View;
        @Bind(R.id.line_doctor_item2)
        View line2View;
        @Bind(R.id.tag_doctor_tags)
        TagGroup doctorTagsView;
        @Bind(R.id.tv_disease_tags)
        TextView doctorDiseaseTagsView;

        public ListViewHolder(View itemView) {
            super(itemView);
            // Fills all thirteen @Bind fields from the row layout; each of those ids must exist in
            // view_list_item_doctor2, or binding fails when the holder is created.
            ButterKnife.bind(this,itemView);
        }
    }
}
