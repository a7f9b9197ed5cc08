/*
 * Shows the user's coupons in a vertical list and acts on a tap. onCreate binds the views, asks
 * CouponPresenter for the data with this activity as its CommonView, and sets up the adapter. The
 * presenter answers through showSuccessData or showFail, which either fill the adapter or swap the
 * list for the empty view. Taps are routed by coupon type and use status to the question, doctor
 * or main screens, and page start and end are reported to analytics.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.CouponListBizBean;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.CouponPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.MainActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorDetailActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.question.AskQuestionActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.CouponListAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import java.util.List;

public class CouponListActivity extends BaseActivity implements CommonView<CouponListBizBean> {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_my_coupon)
    RecyclerView mListView;
    @Bind(R.id.ll_empty)
    LinearLayout emptyView;

    private CouponListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private CouponPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        // Binding must follow setContentView, since the fields are looked up in that layout, and
        // must come before any use of mToolbar or mListView.
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.my_coupon_title));
        mPresenter = new CouponPresenter(mContext);
        // The result comes back through showSuccessData or showFail, the two CommonView methods
        // below.
        mPresenter.getBizCardList(this, null, 1, 1000);
        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mAdapter = new CouponListAdapter(mContext);
        mAdapter.setOnItemClickListener(clickListener);
        mListView.setAdapter(mAdapter);
    }

    /**
     * A null item opens the main screen with CLEAR_TOP. Type 4 with use status 0 opens the
     * question screen with 2 and the target user's id as a string; with any other status it opens
     * that doctor's page when the id is above 0. Type 0 with use status 0 opens the doctor's page
     * when a doctor with an id above 0 is bound, else the main screen with switch_type_position 0.
     * Any other case, such as type 0 with status 1, does nothing.
     */
    CouponListAdapter.OnItemClickListener clickListener = new CouponListAdapter.OnItemClickListener() {
        @Override
        public void OnClick(CouponListBizBean.DataBean.ItemsBean item) {
            if (item != null) {
                int type = item.getType();
                if (type == 4) {
                    if (item.getUse_status() == 0) {
                        if (item.getTarget_user() != null) {
                            AskQuestionActivity.start(mContext, 2, String.valueOf(item.getTarget_user().getId()));
                        }
                    } else {
                        if (item.getTarget_user() != null && item.getTarget_user().getId() > 0) {
                            Intent intent = DoctorDetailActivity.getCallingIntent(mContext, item.getTarget_user().getId());
                            startActivity(intent);
                        }
                    }
                } else if (type == 0) {
                    if (item.getUse_status() == 0) {
                        //如果是绑定了医生的
                        if (item.getTarget_user() != null && item.getTarget_user().getId() > 0) {
                            Intent intent = DoctorDetailActivity.getCallingIntent(mContext, item.getTarget_user().getId());
                            startActivity(intent);
                        } else {
                            //未绑定医生，跳转首页
                            Intent intent = new Intent(CouponListActivity.this, MainActivity.class);
                            intent.putExtra("switch_type_position", 0);
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and
                            // finishes the activities above it, this one included.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                }
            } else {
                Intent intent = new Intent(CouponListActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    };

    @Override
    public void showSuccessData(CouponListBizBean bean) {
        // Null data at any level or an empty list counts as no coupons. In the filled case,
        // visibility is left as it is.
        if (bean != null && bean.getData() != null
                && bean.getData().getItems() != null && bean.getData().getItems().size() > 0) {
            List<CouponListBizBean.DataBean.ItemsBean> list = bean.getData().getItems();
            mAdapter.updateListData(list);
        } else {
            mListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFail(String errorMessage) {
        // The error message is not shown, so a failure looks the same as an empty result.
        mListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, CouponListActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengAnalyticsUtil.onPageStart("Page_Me_coupon_list");
        UmengAnalyticsUtil.PageResumeAnalytics(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores this page's key in a static application field each time the page pauses.
        AspirinApplication.STATISTICS_RPG = "app_p_Mine_coupon";
        UmengAnalyticsUtil.onPageEnd("Page_Me_coupon_list");
        UmengAnalyticsUtil.PagePauseAnalytics(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the three bound view fields through the view binder.
        ButterKnife.unbind(this);
    }
}
