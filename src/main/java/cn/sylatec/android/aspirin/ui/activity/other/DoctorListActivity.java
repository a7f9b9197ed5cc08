/*
 * Shows a paged list of doctors for the hospital and section named in the launching intent.
 * onCreate binds the views, reads the extras, titles the toolbar and passes an empty PageBean to
 * DoctorListPresenter. The presenter returns each page through showDoctorList, which appends the
 * page to the adapter and, the first time only, replaces the loading layout with the list. A
 * scroll listener records the last visible position. When scrolling stops at the bottom, it asks
 * for the next page or shows an end footer. mPageBean holds the paging state that the activity and
 * the presenter share.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.DoctorListBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.presenter.DoctorListPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.view.DoctorListView;

import java.util.ArrayList;

/**
 * 医生列表activity
 */
public class DoctorListActivity extends BaseActivity implements DoctorListView {

    private static final String TAG = DoctorListActivity.class.getSimpleName();

    private DoctorListPresenter mPresenter;
    private String mHospitalId;
    private String mSectionId;
    /**
     * The empty default makes the toolbar fall back to the generic title when there are no extras.
     * getIntentExtra may still store null here, and TextUtils.isEmpty treats null as empty too.
     */
    private String mSectionName = "";
    private PageBean<DoctorListBean> mPageBean;
    private DoctorViewAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Updated on every onScrolled call and read once scrolling goes idle.
     */
    private int lastVisibleItem;
    private boolean isLoadListData = false;
    /**
     * Set by the first showDoctorList, so the loading-to-list visibility swap runs only once.
     */
    private boolean isShowListView = false;

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.rv_doctor_list) RecyclerView doctorListView;
    @Bind(R.id.ll_load) LinearLayout loadView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        // Must come before initToolBar and the view setup below, because it fills mToolbar,
        // doctorListView and loadView.
        ButterKnife.bind(this);
        // Runs before the title is chosen, because the title depends on mSectionName.
        getIntentExtra();
        initToolBar(mToolbar);
        if (TextUtils.isEmpty(mSectionName)) {
            mToolbarView.setLeftTitle(getString(R.string.doctor_list_title));
        } else {
            // For example, a section name of 内科 gives the title 内科医生.
            mToolbarView.setLeftTitle(String.format("%s医生", mSectionName));
        }
        loadView.setVisibility(View.VISIBLE);
        mPageBean = new PageBean<>();
        mLayoutManager = new LinearLayoutManager(mContext);
        doctorListView.setLayoutManager(mLayoutManager);
        // The adapter starts with the empty page's list. Later pages are appended through addList.
        mAdapter = new DoctorViewAdapter(this, mPageBean.getPageDatas());
        doctorListView.setAdapter(mAdapter);
        doctorListView.addOnScrollListener(scrollListener);
        mPresenter = new DoctorListPresenter(mContext, this, TAG);
        // The first request uses the new PageBean. Later requests from onRefresh pass whichever
        // PageBean showDoctorList last stored.
        mPresenter.getDoctorList(mPageBean, mHospitalId, mSectionId);
    }

    private void getIntentExtra() {
        if (getIntent().getExtras() != null) {
            mHospitalId = getIntent().getStringExtra("id");
            mSectionId = getIntent().getStringExtra("sectionId");
            mSectionName = getIntent().getStringExtra("sectionName");
        }
    }

    /**
     * Called by the presenter with a loaded page. A null pageBean adds nothing but still reveals
     * the list.
     */
    @Override public void showDoctorList(PageBean<DoctorListBean> pageBean) {
        if (loadView == null && doctorListView == null) {
            return;
        }
        if (pageBean != null) {
            // Keeping the presenter's PageBean keeps getIsHaveNextPage current for onRefresh. Its
            // page data is then appended to the adapter.
            mPageBean = pageBean;
            mAdapter.addList(mPageBean.getPageDatas());
        }
        if (!isShowListView) {
            isShowListView = true;
            loadView.setVisibility(View.GONE);
            doctorListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when scrolling stops at or below the adapter's bottom position. Scrolling to
     * getItemCount() - 1 brings the footer that was just shown into view. The next request is made
     * only while the PageBean reports another page.
     */
    private void onRefresh() {
        if (mPageBean.getIsHaveNextPage()) {
            mAdapter.showFootProgress();
            mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
            mPresenter.getDoctorList(mPageBean, mHospitalId, mSectionId);
        } else {
            mAdapter.showFootLoadEnd();
            mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checking only when the state becomes idle means a fling that reaches the bottom
            // triggers at most one load, when it stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem >= mAdapter.getBottomPos()) {
                onRefresh();
            }
        }

        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //最后一个可见的ITEM
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }
    };

    /**
     * 跳转到DoctorListActivity
     *
     * @param context context
     * @param id 医院id
     * @param sectionId 科室id
     * @param sectionName 科室名称
     */
    public static Intent getCallingIntent(Context context, String id, String sectionId,
                                          String sectionName) {
        // The extra keys must match the keys that getIntentExtra reads.
        Intent intent = new Intent(context, DoctorListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("sectionName", sectionName);
        return intent;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // After unbind, loadView and doctorListView are both null, and the guard in showDoctorList
        // then drops late results.
        ButterKnife.unbind(this);
    }

    /**
     * 医生列表适配器
     */
    class DoctorViewAdapter extends RecyclerViewCommonAdapter<DoctorListBean> {
        public DoctorViewAdapter(Context mContext, ArrayList<DoctorListBean> list) {
            super(mContext, list, R.layout.activity_doctor_list_item);
        }

        /**
         * Binds the doctor's name and job title. A click on any item shows the same toast.
         */
        @Override public void onListBindViewHolder(final CommonViewHolder holder, final int position) {
            holder.setText(R.id.tv_doctor_name, getItem(position).getName());
            holder.setText(R.id.tv_doctor_desc, getItem(position).getJobtitle_type_name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    showToastMessage(getString(R.string.click_doctor_item_tips));
                }
            });
        }
    }
}
