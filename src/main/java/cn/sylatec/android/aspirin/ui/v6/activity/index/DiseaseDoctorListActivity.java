/*
 * Lists the doctors for one disease tag in a RecyclerView and loads further pages as the user
 * scrolls. onCreate reads the disease id and name from the intent, sets the toolbar title and
 * requests page 1 through FeedPresenter. Each non-null response replaces mSectionGroupMemberBean
 * and passes its items to SectionDoctorsAdapter. The scroll listener reads that bean's page_index
 * and total_pages to either request the next page or add an end footer. isContinueLoad blocks
 * overlapping requests while one is in flight, and tapping a doctor logs an event and opens
 * DoctorDetailActivity.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.SectionGroupMember;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.FeedPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorDetailActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.SectionDoctorsAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.ProgressCommonView;

public class DiseaseDoctorListActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    SectionDoctorsAdapter mAdapter;

    Toolbar toolbar;

    /**
     * True from the moment a next-page request is sent until its success or failure callback
     * clears it.
     */
    private boolean isContinueLoad = false;
    /**
     * Set once the end footer is added so that scrolling again at the bottom doesn't add a second
     * one; cleared whenever another page is requested.
     */
    private boolean isLoadComplete = false;

    FeedPresenter feedPresenter;
    /**
     * Latest non-null response; null means no page has arrived yet, and its page_index decides
     * which page is requested next.
     */
    SectionGroupMember mSectionGroupMemberBean;

    int diseaseId;
    String name;

    void bindViewById() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        bindViewById();
        // A missing extra gives 0, and a non-positive id leaves feedPresenter null, so request()
        // then sends nothing.
        diseaseId = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        if (diseaseId > 0) {
            feedPresenter = new FeedPresenter(mContext);
        }
        initToolBar(toolbar);
        // An empty or missing name falls back to the generic doctor list title.
        if (!TextUtils.isEmpty(name)) {
            mToolbarView.setLeftTitle(name);
        } else {
            mToolbarView.setLeftTitle(getString(R.string.title_doctor_list));
        }

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SectionDoctorsAdapter(mContext);
        mAdapter.setHeaderCount(0);
        mAdapter.setDoctorItemOnClickListener(doctorItemClickListener);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLayoutManager.getItemCount();

                // Fires only when scrolling down with the last visible row within two of the end,
                // e.g. 20 rows and row 18 visible.
                if (!isContinueLoad && lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    if (mSectionGroupMemberBean != null) {
                        int pageIndex = mSectionGroupMemberBean.getData().getPage_index();
                        int totalPages = mSectionGroupMemberBean.getData().getTotal_pages();

                        // Example: page_index 2 of total_pages 5 shows the loading footer and
                        // requests page 3, while page 5 of 5 shows the end footer instead.
                        if (pageIndex < totalPages) {
                            isContinueLoad = true;
                            isLoadComplete = false;
                            // footer type 2: loading more
                            mAdapter.addLoadBottomItem(2);
                            request(mSectionGroupMemberBean.getData().getPage_index() + 1);
                        } else {
                            if (!isLoadComplete) {
                                isLoadComplete = true;
                                // footer type 3: all pages loaded
                                mAdapter.addLoadBottomItem(3);
                            }

                        }
                    }
                }
            }
        });

        // The first page request; later pages come only from the scroll listener.
        request(1);
    }

    private void request(int pageIndex) {
        if (feedPresenter == null) {
            return;
        }
        feedPresenter.getDiseaseTagMemberList(progressCommonView, diseaseId, pageIndex);
    }

    ProgressCommonView<SectionGroupMember> progressCommonView = new ProgressCommonView<SectionGroupMember>() {

        @Override
        public void showSuccessData(SectionGroupMember sectionGroupMember) {
            isContinueLoad = false;
            boolean isFirstPage = false;
            boolean isEmpty = false;
            // Checked before the bean is replaced: a null bean here means this response is page 1.
            if (mSectionGroupMemberBean == null) {
                isFirstPage = true;
            }
            if (sectionGroupMember != null) {
                mSectionGroupMemberBean = sectionGroupMember;
                SectionGroupMember.DataBean dataBean = mSectionGroupMemberBean.getData();
                // A page with no items is not passed to the adapter.
                if (dataBean.getItems() != null && dataBean.getItems().size() > 0) {
                    mAdapter.updateSectionDoctorsData(dataBean.getItems());
                } else {
                    isEmpty = true;
                }
            } else {
                isEmpty = true;
            }
            // The empty state is shown only when the first page is empty, so an empty later page
            // leaves the rows already loaded.
            if (isFirstPage && isEmpty) {
                mAdapter.setEmpty();
            }
        }

        @Override
        public void showFail(String errorMessage) {
            // Clearing the flag lets a later scroll retry, and since the bean still holds the old
            // page_index the same page is requested again.
            isContinueLoad = false;
            showToastMessage(errorMessage);
        }

        @Override
        public void showToastMessage(String message) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    };


    SectionDoctorsAdapter.OnDoctorItemClickListener doctorItemClickListener
            = new SectionDoctorsAdapter.OnDoctorItemClickListener() {
        @Override
        public void onClick(SectionGroupMember.DataBean.ItemsBean item) {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_find_hottag_doctorlist_click");
            startActivity(DoctorDetailActivity.getCallingIntent(mContext, item.getId()));
        }
    };

    /**
     * The name is used only as the toolbar title, and a diseaseId of 0 or less loads nothing.
     */
    public static void start(Context context, int diseaseId, String name) {
        Intent starter = new Intent(context, DiseaseDoctorListActivity.class);
        starter.putExtra("id", diseaseId);
        starter.putExtra("name", name);
        context.startActivity(starter);
    }
}
