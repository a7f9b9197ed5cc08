/*
 * Shows a vertical list of section groups and hands the one the user taps back to the hosting
 * activity as its result. onCreateView inflates the list layout and finds the RecyclerView.
 * onViewCreated then sets a LinearLayoutManager and the adapter with its click listener, and asks
 * a FeedPresenter for the section list, passing the fragment itself as the FindDoctorView.
 * showSectionGroup gives any non-empty item list to the adapter, which draws each item as a row
 * with an icon, a title and an optional description.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.sylatec.android.aspirin.bean.v6.FeedTagsDoctor;
import cn.sylatec.android.aspirin.bean.v6.SectionGroup;
import cn.sylatec.android.aspirin.presenter.v6.FeedPresenter;
import cn.sylatec.android.aspirin.ui.fragment.BaseFragment;
import cn.sylatec.android.aspirin.ui.v6.activity.index.SectionGroupActivity;
import cn.sylatec.android.aspirin.ui.view.v6.FindDoctorView;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class SectionGroupFragment extends BaseFragment implements FindDoctorView {

    /**
     * Package-private and assigned in bindViewId. It stays null until onCreateView has run, and
     * onViewCreated relies on that order.
     */
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private FindDoctorAdapter mFindDoctorAdapter;

    void bindViewId(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_list_view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViewId(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mFindDoctorAdapter = new FindDoctorAdapter(mContext);
        mFindDoctorAdapter.setSectionItemOnClickListener(new FindDoctorAdapter.OnSectionItemClickListener() {
            @Override
            public void onClick(SectionGroup.DataBean.ItemsBean item) {
                // A null item is ignored, so the activity stays open.
                if (item != null) {
                    Intent intent = new Intent();
                    // The chosen item's name goes back under the extra "key", then the activity
                    // finishes with RESULT_OK. The casts require the host to be a
                    // SectionGroupActivity.
                    intent.putExtra("key", item.getName());
                    ((SectionGroupActivity) getActivity()).setResult(Activity.RESULT_OK, intent);
                    ((SectionGroupActivity) getActivity()).finish();
                }
            }
        });
        mRecyclerView.setAdapter(mFindDoctorAdapter);
        // A new presenter is made on each view creation and receives this fragment, which
        // implements FindDoctorView.
        FeedPresenter feedPresenter = new FeedPresenter(mContext);
        feedPresenter.getSectionList(this);
    }

    @Override
    public void showSectionGroup(SectionGroup sectionGroup) {
        // A null response, null data, null items or an empty list all leave the current rows as
        // they are. Only a non-empty list replaces them.
        if (null != sectionGroup && null != sectionGroup.getData()
                && null != sectionGroup.getData().getItems() && sectionGroup.getData().getItems().size() > 0) {
            List<SectionGroup.DataBean.ItemsBean> list = sectionGroup.getData().getItems();
            mFindDoctorAdapter.updateSectionGroupData(list);
        }
    }

    /**
     * Draws sectionGroupList as rows of one view type. The row count is the list size, and each
     * bound row passes its item to the registered OnSectionItemClickListener.
     */
    public static class FindDoctorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<FeedTagsDoctor.DataBean.ItemsBean> feedTagsItemList = new ArrayList<>();
        /**
         * Starts empty, so getItemCount returns 0 before any data arrives. updateSectionGroupData
         * replaces it whole.
         */
        private List<SectionGroup.DataBean.ItemsBean> sectionGroupList = new ArrayList<>();
        private OnSectionItemClickListener mSectionItemClickListener;

        public FindDoctorAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Keeps the given list reference as is and redraws every row. The cast is unchecked, so
         * the caller must pass SectionGroup.DataBean.ItemsBean elements; a wrong type only shows
         * up when a row is bound.
         */
        public void updateSectionGroupData(List<?> data) {
            this.sectionGroupList = (List<SectionGroup.DataBean.ItemsBean>) data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns 3 for every position, so this case serves every row.
            switch (viewType) {
                case 3:
                    View view2 = LayoutInflater.from(mContext).inflate(R.layout.view_find_doctor_list_item, parent, false);
                    return new ListViewHolder(view2);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ListViewHolder) {
                ListViewHolder listViewHolder = (ListViewHolder) holder;
                if (sectionGroupList != null && sectionGroupList.size() > 0) {
                    // position indexes straight into sectionGroupList, whose size getItemCount
                    // reports, so it stays in range.
                    final SectionGroup.DataBean.ItemsBean item = sectionGroupList.get(position);
                    // The name may hold HTML markup, which Html.fromHtml turns into styled text.
                    listViewHolder.listTitleView.setText(Html.fromHtml(item.getName()));
                    // A null or empty description hides the view with GONE so the row closes up.
                    // Rows are recycled, so VISIBLE must be set again whenever there is text.
                    if (!TextUtils.isEmpty(item.getDescription())) {
                        listViewHolder.listDescView.setText(item.getDescription());
                        listViewHolder.listDescView.setVisibility(View.VISIBLE);
                    } else {
                        listViewHolder.listDescView.setVisibility(View.GONE);
                    }
                    // Glide loads the cover as a bitmap sized to 90 by 90 pixels, runs it through
                    // CircleTransform, and puts it in the icon view.
                    Glide.with(mContext)
                            .asBitmap()
                            .load(item.getCover_url())
                            .apply(new RequestOptions().override(90, 90).transform(new CircleTransform(mContext)))
                            .into(listViewHolder.listIconView);
                    // A new listener on each bind captures this row's item, so a recycled row
                    // reports its current item. setSectionItemOnClickListener must be called
                    // before rows are tapped.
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
            return sectionGroupList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The single view type 3 matches the only case in onCreateViewHolder.
            return 3;
        }

        public void setSectionItemOnClickListener(OnSectionItemClickListener listener) {
            this.mSectionItemClickListener = listener;
        }

        /**
         * Row tap callback that receives the item bound to the tapped row.
         */
        public interface OnSectionItemClickListener {
            void onClick(SectionGroup.DataBean.ItemsBean item);
        }

        public static class ListViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.find_doctor_item_left_icon)
            ImageView listIconView;
            @Bind(R.id.find_doctor_item_title)
            TextView listTitleView;
            @Bind(R.id.find_doctor_item_desc)
            TextView listDescView;

            public ListViewHolder(View itemView) {
                super(itemView);
                // ButterKnife fills the @Bind fields through ListViewHolder$$ViewBinder, so the
                // ids must exist in view_find_doctor_list_item.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
