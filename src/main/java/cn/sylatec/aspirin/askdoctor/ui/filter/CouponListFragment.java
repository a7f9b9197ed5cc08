/*
 * Shows a paged, pull-to-refresh list of coupons for the status passed in the fragment arguments.
 * For status 0, an extra row at the top lets the user exchange a code. onCreateView builds a
 * LoadMoreAdapter that picks a row adapter for each coupon by its type, plus an adapter for the
 * exchange row. onActivityCreated creates the presenter, reads the status and starts the first
 * load. The page number lives in the adapter: a refresh resets it to 1 and onLoadMore advances it.
 * The presenter answers through showCouponList, showCouponExchange and showExchangeResult, and a
 * successful exchange reloads the list from page 1.
 */
package cn.sylatec.aspirin.askdoctor.ui.filter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.presenter2.CouponPresenter;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.ui.adapter.CouponExchangeAdapter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.PlaceholderView;
import cn.sylatec.aspirin.askdoctor.ui.draft.CouponExchangeView;
import cn.sylatec.aspirin.askdoctor.coupon.CouponJumper;
import cn.sylatec.aspirin.bean.CouponType;
import cn.sylatec.aspirin.bean.asknetbean.CouponExchangeBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.feature.ui.adapter.CouponAdapter;
import cn.sylatec.aspirin.feature.ui.adapter.CouponListAdapter;
import cn.sylatec.aspirin.feature.ui.callback.CouponListCallback;
import cn.sylatec.aspirin.feature.ui.dialog.BaseToolbarFragment;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;

public class CouponListFragment extends BaseToolbarFragment
        implements CouponExchangeAdapter.ExchangeListener, CouponExchangeView, CouponListCallback, LoadMoreAdapter.LoadMoreCallback {

  /**
   * The status is read from the arguments, is sent with every load, and when it is 0 the exchange
   * row is added.
   */
  private int status;
  private RecyclerView recyclerView;
  private LoadMoreAdapter adapter;
  private CouponPresenter repository;
  private SwipeRefreshLayout refreshLayout;

  public static CouponListFragment newInstance(int status) {
    Bundle args = new Bundle();
    args.putInt("status", status);
    CouponListFragment fragment = new CouponListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_coupon_list, container, false);
    recyclerView = view.findViewById(R.id.rv_my_coupon);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);

    adapter = new LoadMoreAdapter();
    // VOLUNTEER coupons use CouponListAdapter. Every other type, including a null or unlisted
    // type, falls through to CouponAdapter.
    adapter.register(CouponListBizBean.class).to(new CouponAdapter(this), new CouponListAdapter(this)).withClassLinker((position, bean) -> {
      CouponType couponType = ((CouponListBizBean) bean).type;
      if (couponType == CouponType.CASH || couponType == CouponType.DISCOUNT || couponType == CouponType.EXPERIENCE) {
        return CouponAdapter.class;
      } else if (couponType == CouponType.VOLUNTEER) {
        return CouponListAdapter.class;
      } else {
        return CouponAdapter.class;
      }
    });

    // The placeholder row is drawn by CouponExchangeAdapter, which reports back to this fragment
    // through onTouched and onExchange.
    adapter.register(PlaceholderView.class, new CouponExchangeAdapter(this));
    adapter.setEmptyView(getString(R.string.empty_view_title_coupon), R.drawable.ic_coupon_empty);

    recyclerView.setAdapter(adapter);

    refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    refreshLayout.setColorSchemeResources(R.color.colorPrimary);
    refreshLayout.setOnRefreshListener(() -> {
      refreshData();
    });

    adapter.setOnLoadMoreListener(recyclerView, this);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The presenter is created here and not in onCreateView. That works because the adapter it
    // loads into must already exist, and refreshData below uses both.
    repository = new CouponPresenter(context, this);
    Bundle bundle = getArguments();
    if (bundle != null) {
      status = bundle.getInt("status");
    }

    // The exchange row is added before the first load, so it is in the adapter before any coupons
    // arrive.
    if (status == 0) {
      adapter.addItem(new PlaceholderView());
    }

    refreshData();
  }

  private void refreshData() {
    // A refresh always starts again at page 1. The adapter then reports that page back for the
    // request.
    adapter.setPage(1);
    repository.loadCoupons(false, status, adapter.getPage());
  }

  @Override
  public void onLoadMore() {
    // Load-more requests stop once the adapter reports no more pages, so scrolling to the end does
    // not ask past the total.
    if (adapter.hasMore()) {
      repository.loadCoupons(true, status, adapter.nextPage());
    }
  }

  @Override public void showCouponList(boolean requestMore, CommonItemArray<CouponListBizBean> data) {
    if (!requestMore) {
      // Only a refresh stops the spinner, and it does so 1000 ms later rather than straight away.
      refreshLayout.postDelayed(() -> refreshLayout.setRefreshing(false), 1000);
    }
    // When the response is null, the adapter gets null items and the total it already had is kept.
    if (data != null) {
      adapter.setTotal(data.data.total_items);
      adapter.setData(requestMore, data.data.items);
    } else {
      adapter.setData(requestMore, null);
    }
  }

  @Override public void onCouponListLoaded(CouponListBizBean data) {
    // A tap on a coupon opens its target through CouponJumper and records a click event. A null
    // bean is ignored.
    if (data != null) {
      CouponJumper.openCouponTarget(context, data);
      AskDoctorEvents.onEvent(context, "event_dicount_list_click");
    }
  }

  @Override
  public void onTouched() {
    AskDoctorEvents.onEvent(getContext(), "event_mine_discount_input_click");
  }

  @Override
  public void onExchange(String value) {
    repository.exchangeCoupon(value);
    AskDoctorEvents.onEvent(getContext(), "event_mine_discount_get_click");
  }

  @Override
  public void showCouponExchange(CommonItemArray<CouponExchangeBean> data) {
    if (data != null) {
      // Only the first exchange result is shown, as a toast of its value.
      CouponExchangeBean bean = data.getFirstItem();
      if (bean != null) {
        showToastMessage(bean.value);
      }
    }
    // The spinner is shown and the list is reloaded from page 1, so the newly exchanged coupon
    // appears. showCouponList clears the spinner later.
    refreshLayout.setRefreshing(true);
    refreshData();
  }

  @Override public void showExchangeResult(int code, String message) {
    // Result code 500016 opens a confirm dialog. Its positive button navigates to the feedback
    // route with login required. Every other code only shows the message as a toast.
    if (code == 500016) {
      // The dialog is skipped when the fragment has no context.
      if (getContext() != null) {
        new MaterialDialog.Builder(getContext())
            .content(message)
            .negativeText(R.string.cancel)
            .positiveText(R.string.confirm)
            .negativeColorRes(R.color.color_22b2a6)
            .positiveColorRes(R.color.color_22b2a6)
            .onPositive((dialog, action) -> ARouter.getInstance().build("/feature/fragment/feedback")
                .withBoolean("NEED_LOGIN", true)
                .navigation())
            .show();
      }
    } else {
      showToastMessage(message);
    }
  }
}
