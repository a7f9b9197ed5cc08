/*
 * Lists the departments of one hospital page by page and opens DoctorListActivity for a tapped
 * department. The hospital id arrives as the "id" extra set by start. onCreate shows a loading GIF
 * and asks HospitalDetailPresenter for the first page into a shared PageBean. Results come back
 * through showSectionList, which adds them to the adapter and, on its first call, swaps the
 * loading panel for the list. Stopping a scroll at the bottom requests the next page while the
 * PageBean reports one, and shows an end footer otherwise.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.DoctorListBean;
import cn.sylatec.android.aspirin.bean.HospitalBookingBean;
import cn.sylatec.android.aspirin.bean.HospitalDetailBean;
import cn.sylatec.android.aspirin.bean.HospitalSectionListBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.presenter.HospitalDetailPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.view.HospitalDetailView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 科室列表
 * <p/>
 */
public class SectionListActivity extends BaseActivity implements HospitalDetailView {

    private static final String TAG = SectionListActivity.class.getSimpleName();
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.rv_section_list) RecyclerView rvSectionList;
    @Bind(R.id.load_icon) ImageView loadIcon;
    @Bind(R.id.ll_load) LinearLayout llLoad;

    private HospitalDetailPresenter mPresenter;

    /**
     * Stays null when the intent carries no extras.
     */
    private String mHospitalId;

    private boolean isLoadListData = false;

    private SectionViewAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    private int lastVisibleItem;

    /**
     * Set on the first showSectionList call, so the loading panel is hidden only once.
     */
    private boolean isShowListView = false;

    /**
     * Passed to the presenter on each request and replaced by the page bean the presenter returns.
     */
    private PageBean<HospitalSectionListBean.DataBean.ItemsBean> mPageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        ButterKnife.bind(this);
        getIntentExtra();
        initToolBar(toolbar);
        mToolbarView.setLeftTitle(getString(R.string.tip_title_section_list));
        loadIcon.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
        mPageBean = new PageBean<>();
        mLayoutManager = new LinearLayoutManager(mContext);
        rvSectionList.setLayoutManager(mLayoutManager);
        // The adapter starts on the page bean's data list, which is empty before the first
        // response.
        mAdapter = new SectionViewAdapter(this, mPageBean.getPageDatas());
        rvSectionList.setAdapter(mAdapter);
        rvSectionList.addOnScrollListener(scrollListener);
        mPresenter = new HospitalDetailPresenter(mContext, this, TAG);
        mPresenter.getHospitalSectionList(mPageBean, mHospitalId);
    }

    private void getIntentExtra() {
        if (this.getIntent().getExtras() != null) {
            Intent bundle = this.getIntent();
            mHospitalId = bundle.getStringExtra("id");
        }
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling stops with the last visible row at or past the
            // adapter's bottom position; lastVisibleItem is updated in onScrolled.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= mAdapter.getBottomPos()) {
                onRefresh();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }
    };

    private void onRefresh() {
        if (mPageBean.getIsHaveNextPage()) {
            mAdapter.showFootProgress();
            // Scrolls to the last row so the footer just shown is visible.
            mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
            mPresenter.getHospitalSectionList(mPageBean, String.valueOf(mHospitalId));
        } else {
            mAdapter.showFootLoadEnd();
            mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void showHospitalDetail(HospitalDetailBean item) {

    }

    @Override
    public void showDoctorList(PageBean<DoctorListBean> list) {

    }

    @Override
    public void showSectionList(PageBean<HospitalSectionListBean.DataBean.ItemsBean> pageBean) {
        // Returns only when both views are null, which is the state after the ViewBinder's unbind.
        if (llLoad == null && rvSectionList == null) {
            return;
        }
        if (pageBean != null) {
            mPageBean = pageBean;
            mAdapter.addList(mPageBean.getPageDatas());
        }
        // Runs even when pageBean is null, so a null response still hides the loading panel.
        if (!isShowListView) {
            isShowListView = true;
            llLoad.setVisibility(View.GONE);
            rvSectionList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showHospitalBooking(HospitalBookingBean hospitalBookingBean) {

    }

    class SectionViewAdapter extends RecyclerViewCommonAdapter<HospitalSectionListBean.DataBean.ItemsBean> {

        public SectionViewAdapter(Context mContext, ArrayList<HospitalSectionListBean.DataBean.ItemsBean> list) {
            super(mContext, list, R.layout.view_section_list_item);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, int position) {
            final HospitalSectionListBean.DataBean.ItemsBean item = getItem(position);
            holder.setText(R.id.tv_section_name, item.getName());
            holder.setText(R.id.tv_section_desc, String.format(getString(R.string.format_hospital_section_item_doctor), item.getDoctor_number()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the hospital id, the section id as text and the section name.
                    launchActivity(DoctorListActivity.getCallingIntent(mContext, mHospitalId, String.valueOf(item.getSection_id()), item.getName()));
                }
            });
        }
    }

    /**
     * Puts the hospital id under the "id" key that getIntentExtra reads.
     */
    public static void start(Context context, String hospitalId) {
        Intent starter = new Intent(context, SectionListActivity.class);
        starter.putExtra("id", hospitalId);
        context.startActivity(starter);
    }
}
