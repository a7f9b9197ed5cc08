/*
 * Drives a find-doctor RecyclerView. Position 0 is a search header, position 1 is a 4-column
 * disease-tag grid when tags are loaded, and the remaining positions are section rows.
 * updateFeedData and updateSectionGroupData each replace their list and redraw everything.
 * getItemCount recomputes HEADER_COUNT from the tag list, and onBindViewHolder subtracts
 * HEADER_COUNT to turn a position into a section index, so binding relies on a count taken after
 * the last data change. Taps go to three listeners that the caller sets, and these must be set
 * before the matching views can be tapped.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.DiseaseTagBean;
import cn.sylatec.android.aspirin.bean.v6.SectionGroup;
import cn.sylatec.android.aspirin.common.utils.DisplayUtil;
import cn.sylatec.android.aspirin.ui.widget.RecyclerViewUtil.GridDividerItemDecoration;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class FindDoctorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of rows before the first section row: 2 with tags (search plus grid), 1 without. It
     * is rewritten on every getItemCount call.
     */
    private int HEADER_COUNT = 2;

    private Context mContext;

    private OnSearchClickListener mSearchOnClickListener;
    private OnFeedTagsItemClickListener mFeedTagsItemClickListener;
    private OnSectionItemClickListener mSectionItemClickListener;

    private List<DiseaseTagBean> feedTagsItemList = new ArrayList<DiseaseTagBean>();
    private List<SectionGroup.DataBean.ItemsBean> sectionGroupList = new ArrayList<SectionGroup.DataBean.ItemsBean>();

    public FindDoctorAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Unchecked cast, so the caller must pass DiseaseTagBean items. The list reference is kept as
     * is, and it must not be null because getItemCount reads its size unchecked.
     */
    public void updateFeedData(List<?> listData) {
        this.feedTagsItemList = (List<DiseaseTagBean>) listData;
        notifyDataSetChanged();
    }

    /**
     * Same contract as updateFeedData. A null list would fail in getItemCount, where size() is
     * read without a check.
     */
    public void updateSectionGroupData(List<?> listData) {
        this.sectionGroupList = (List<SectionGroup.DataBean.ItemsBean>) listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Type numbers match getItemViewType: 1 is search, 2 is the tag grid, 3 is a section row.
        // Any other type leaves holder null.
        switch (viewType) {
            case 1: {
                View searchview = LayoutInflater.from(mContext).inflate(
                        R.layout.view_find_doctor_search, parent, false);
                holder = new SearchViewHolder(searchview);
                break;
            }
            case 2: {
                View feedview = LayoutInflater.from(mContext).inflate(
                        R.layout.view_find_doctor_feed, parent, false);
                holder = new FeedTagsViewHolder(feedview);
                break;
            }
            case 3: {
                View listview = LayoutInflater.from(mContext).inflate(
                        R.layout.view_find_doctor_list_item, parent, false);
                holder = new ListViewHolder(listview);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SearchViewHolder) {
            SearchViewHolder headerViewHolder = (SearchViewHolder) holder;

            //search
            headerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so setSearchOnClickListener must have run
                    // before the header can be tapped.
                    mSearchOnClickListener.onClick();
                }
            });
        } else if (holder instanceof FeedTagsViewHolder) {
            FeedTagsViewHolder feedViewHolder = (FeedTagsViewHolder) holder;
            showFeedTagsContent(feedViewHolder);
        } else if (holder instanceof ListViewHolder) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            if (sectionGroupList != null && sectionGroupList.size() > 0) {

                // With tags loaded, HEADER_COUNT is 2, so position 2 shows section 0 and position
                // 5 shows section 3. Without tags, position 1 shows section 0.
                final SectionGroup.DataBean.ItemsBean item = sectionGroupList.get(position - HEADER_COUNT);

                //set titleview
                listViewHolder.listTitleView.setText(Html.fromHtml(item.getName()));
                //set des
                if (!TextUtils.isEmpty(item.getDescription())) {
                    // Visibility is set in both branches because a recycled holder may still carry
                    // the state from its previous row.
                    listViewHolder.listDescView.setText(item.getDescription());
                    listViewHolder.listDescView.setVisibility(View.VISIBLE);
                } else {
                    listViewHolder.listDescView.setVisibility(View.GONE);
                }

                //set image
                Glide.with(mContext).asBitmap().load(item.getCover_url())
                        .apply(new RequestOptions()
                                .override(90, 90)
                                .transform(new CircleTransform(mContext)))
                        .into(listViewHolder.listIconView);

                // A fresh listener on each bind captures this row's item, so a reused holder
                // reports the item it now shows. The section listener must be set before any tap.
                listViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSectionItemClickListener.onClick(item);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {

        // Side effect: HEADER_COUNT is updated here, and onBindViewHolder depends on that value.
        if (feedTagsItemList.size() <= 0) {
            HEADER_COUNT = 1;
        } else {
            HEADER_COUNT = 2;
        }

        // Example: 3 tags and 5 sections give 2 + 5 = 7 rows; no tags and 5 sections give 6.
        return HEADER_COUNT + sectionGroupList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position) {
            case 0:
                type = 1;
                break;
            case 1:
                // Without tags, position 1 is already the first section row, which agrees with
                // HEADER_COUNT being 1.
                if (feedTagsItemList != null && feedTagsItemList.size() > 0) {
                    type = 2;
                } else {
                    type = 3;
                }
                break;
            default:
                type = 3;
                break;
        }
        return type;
    }

    public interface OnSearchClickListener {
        void onClick();
    }

    public interface OnFeedTagsItemClickListener {
        void onClick(DiseaseTagBean bean, String labelId);
    }

    public interface OnSectionItemClickListener {
        void onClick(SectionGroup.DataBean.ItemsBean item);
    }

    public void setSearchOnClickListener(OnSearchClickListener mSearchOnClickListener) {
        this.mSearchOnClickListener = mSearchOnClickListener;
    }

    public void setFeedTagsItemOnClickListener(OnFeedTagsItemClickListener mTagsItemOnClickListener) {
        this.mFeedTagsItemClickListener = mTagsItemOnClickListener;
    }

    public void setSectionItemOnClickListener(OnSectionItemClickListener mSectionItemOnClickListener) {
        this.mSectionItemClickListener = mSectionItemOnClickListener;
    }

    /**
     * Binds no fields; the whole item view is the tap target set in onBindViewHolder.
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {

        public SearchViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class FeedTagsViewHolder extends RecyclerView.ViewHolder {

        RecyclerView tagRecyclerView;
        /**
         * Records whether the divider decoration is already on this holder's inner grid, so
         * rebinding the same holder does not stack dividers.
         */
        boolean dividerAdded;

        public FeedTagsViewHolder(View view) {
            super(view);
            bindViewById(view);
        }

        void bindViewById(View view) {
            tagRecyclerView = (RecyclerView) view.findViewById(R.id.rv_disease_tag);
        }
    }

    /**
     * The binder for this class fills these fields from R.id values during ButterKnife.bind.
     */
    public static class ListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.find_doctor_item_left_icon)
        ImageView listIconView;
        @Bind(R.id.find_doctor_item_title)
        TextView listTitleView;
        @Bind(R.id.find_doctor_item_desc)
        TextView listDescView;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Rebuilds the inner grid on every bind with a new layout manager and a new tag adapter over
     * feedTagsItemList. The tag adapter pads that same list in place to a multiple of 4, so 6 tags
     * become 8 after the first bind, and later binds add nothing.
     */
    private void showFeedTagsContent(FeedTagsViewHolder feedViewHolder) {

        if (feedTagsItemList != null && feedTagsItemList.size() > 0) {
            //set feed
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            feedViewHolder.tagRecyclerView.setLayoutManager(gridLayoutManager);
            // A new decoration is built on each call, but it is attached only when dividerAdded is
            // false.
            GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(
                    4, DisplayUtil.dip2px(mContext, 0.5f), false);

            FindDoctorDiseaseTagAdapter findDoctorDiseaseTagAdapter = new FindDoctorDiseaseTagAdapter(mContext, feedTagsItemList);
            findDoctorDiseaseTagAdapter.setOnItemClickListener(new FindDoctorDiseaseTagAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(DiseaseTagBean bean, int position) {
                    // bean.id + "" passes the id as a string. Blank padding tags never reach here,
                    // because the tag adapter ignores taps on empty names. The feed listener must
                    // be set before a tag is tapped.
                    mFeedTagsItemClickListener.onClick(bean, bean.id + "");
                }
            });

            feedViewHolder.tagRecyclerView.setAdapter(findDoctorDiseaseTagAdapter);
            if (!feedViewHolder.dividerAdded) {
                feedViewHolder.tagRecyclerView.addItemDecoration(gridDividerItemDecoration);
                feedViewHolder.dividerAdded = true;
            }
        }
    }
}
