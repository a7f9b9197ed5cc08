/*
 * Shows the paged order list for one injected order state, with pull-to-refresh and load-more.
 * Both refresh and load-more go through finishPayPage to presenter.loadOrders, and the presenter
 * answers through showOrderPage, which replaces or appends adapter rows and sets the footer from
 * the stored pageData. Bottom bar buttons carry their OrderItem as a view tag, and one shared
 * listener picks the action by matching the button text against string resources. Coming back from
 * order detail, or from a paid or failed payment, reloads from page 1.
 */
package cn.sylatec.aspirin.store.ordercenter.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.EnumPayStyle;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.common.glide.RecyclerViewUtils;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfPresenterFragment;
import cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity;
import cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter.BaseRecyclerAdapter;
import cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter.BaseViewHolder;
import cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter.LoadMoreWrapper;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.order.OrderDetailActivity;
import cn.sylatec.aspirin.store.ordercenter.item.BasicOrderItem;
import cn.sylatec.aspirin.store.ordercenter.item.FeeOrderItem;
import cn.sylatec.aspirin.store.ordercenter.item.GoodsOrderItem;
import cn.sylatec.aspirin.store.ordercenter.item.OrderItem;
import cn.sylatec.aspirin.store.ordercenter.item.OrderStateItem;
import cn.sylatec.aspirin.store.ordercenter.item.PlainOrderItem;
import cn.sylatec.aspirin.store.widget.GoodsItemView;
import cn.sylatec.aspirin.widget.AspirinEmptyView;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends DsfPresenterFragment<OrderListContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoadMoreWrapper.OnLoadMoreListener, OrderListContract.View2 {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private BaseRecyclerAdapter<OrderItem> adapter;
    /**
     * Metadata of the last accepted page; null means nothing is loaded yet, and onRefresh resets
     * it so the next response is taken as fresh.
     */
    private CommonItemArray pageData;
    /**
     * Written by the members injector from the fragment arguments and passed unchanged to every
     * page request; it stays package-private so that injector can set it.
     */
    String orderState;

    /**
     * Wraps adapter with a loading or load-end footer; this wrapper, not adapter, is what the
     * RecyclerView displays.
     */
    private LoadMoreWrapper loadMoreAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.ordercenter_order_list, container, false);
        // Views are found here so that initAdapter, run later from onViewCreated, can use
        // recyclerView.
        initViews(inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
    }


    // 订单分页数据 加载完成
    @Override
    public synchronized void showOrderPage(int mPage, List<OrderItem> items, CommonItemArray data) {
        // A response for the page already held, other than page 1, counts as a repeat: only the
        // footer is hidden and no rows are added. E.g. while holding page 2, a second page-2
        // response is dropped, but a page-1 response always passes, so a refresh applies.
        if (pageData != null && pageData.getPageIndex() == data.getPageIndex() && pageData.getPageIndex() != 1) {
            loadMoreAdapter.hideLoadMore();
        } else {
            this.pageData = data;
            // Later pages append when rows exist: with 12 rows and 8 new ones, insertion is
            // reported at 12 for 8 items. Page 1, or an empty adapter, replaces the data and
            // notifies both adapters.
            if (mPage > 1 && adapter.getData() != null && !adapter.getData().isEmpty()) {
                int positionStart = adapter.getData().size();
                adapter.getData().addAll(items);
                adapter.notifyItemRangeInserted(positionStart, items.size());
            } else {
                adapter.setData(items);
                adapter.notifyDataSetChanged();
                loadMoreAdapter.notifyDataSetChanged();
            }
            if (isLastPage()) {
                loadMoreAdapter.showLoadEnd();
            } else {
                loadMoreAdapter.hideLoadMore();
            }
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmpty2() {

    }
    private void finishPayPage(int pages) {
        presenter.loadOrders(orderState, pages);
    }

    @Override
    public void reloadData() {
        // The presenter calls this after a successful confirm, delete or cancel, so the list
        // restarts from page 1.
        onRefresh();
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void onLoadMore() {
        // The footer shows loading first, and the next page is requested only while the index is
        // below the total: page 2 of 3 asks for page 3, and page 3 of 3 asks for nothing. With no
        // page held yet, page 1 is requested.
        loadMoreAdapter.showLoading();
        if (pageData != null) {
            if (pageData.getPageIndex() < pageData.getTotalPage()) {
                finishPayPage(pageData.getPageIndex() + 1);
            }
        } else {
            finishPayPage(1);
        }
    }

    private void initAdapter() {
        // Starts with an empty mutable list, since showOrderPage may addAll into
        // adapter.getData().
        this.adapter = new BaseRecyclerAdapter<OrderItem>(context, new ArrayList<OrderItem>()) {

            @Override
            public void convert(BaseViewHolder holder, OrderItem item) {

                if (item instanceof OrderStateItem) {
                    OrderStateItem tempItem = (OrderStateItem) item;
                    holder
                            .setText(R.id.item_order_list_order_no_str, "订单号:" + tempItem.orderNo)
                            .setText(R.id.item_order_list_state_str, tempItem.state);

                } else if (item instanceof GoodsOrderItem) {
                    GoodsOrderItem tempItem = (GoodsOrderItem) item;
                    GoodsItemView itemView = holder.findViewById(GoodsItemView.class, R.id.item_order_list_goods_item_view);
                    itemView.bindGoods(tempItem.goods, true, false);
                    // Tapping goods opens the order detail with request code 0x01;
                    // onActivityResult then decides whether to refresh.
                    holder.setOnClickListener(R.id.item_order_list_goods_item_view, view -> {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("order_id", tempItem.order.id);
                        startActivityForResult(intent, 0x01);
                    });
                } else if (item instanceof FeeOrderItem) {
                    FeeOrderItem tempItem = (FeeOrderItem) item;
                    // The fee text is built from a format string with quantity, total fee and
                    // freight fee, in that order.
                    holder.setTextIfNotEmpty(R.id.item_order_list_order_info, getString(R.string.ordercenter_order_item_info, ((FeeOrderItem) item).quantity, tempItem.totalFee, tempItem.freightFee));
                } else if (item instanceof BasicOrderItem) {
                    // Bar layouts differ in which buttons they hold, so each lookup is
                    // null-checked. The tag lets the shared clickListener find the order, and that
                    // field is set at construction, before any binding runs.
                    View right_btn = holder.itemView.findViewById(R.id.order_list_right_btn);
                    if (right_btn != null) {
                        right_btn.setTag(item);
                        right_btn.setOnClickListener(OrderListFragment.this.clickListener);
                    }

                    View left_btn = holder.itemView.findViewById(R.id.order_list_left_btn);
                    if (left_btn != null) {
                        left_btn.setTag(item);
                        left_btn.setOnClickListener(OrderListFragment.this.clickListener);
                    }
                } else if (item instanceof PlainOrderItem) {
                }
            }

            @Override
            public int getItemLayoutId(int position) {
                // A positive argument is returned as the layout id itself; zero or less falls back
                // to the line layout.
                return position <= 0 ? R.layout.line_marginleft15 : position;
            }

            @Override
            public int getItemViewType(int position) {
                OrderItem item = getItem(position);
                // The view type is the item's index field, or -1 when getItem returns null.
                return item != null ? item.index : -1;
            }
        };


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        RecyclerViewUtils.disableItemAnimations(recyclerView);
        loadMoreAdapter = new LoadMoreWrapper<>(adapter);
        View loadMoreFooterView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_multitype_load_more, recyclerView, false);
        ImageView ivLoadMoreIcon = loadMoreFooterView.findViewById(R.id.dxy_load_more_icon);
        com.bumptech.glide.Glide.with(this)
                .asGif()
                .load(Integer.valueOf(R.drawable.loading))
                .into(ivLoadMoreIcon);
        loadMoreAdapter.setLoadingView(loadMoreFooterView);
        loadMoreAdapter.setLoadEndLayoutId(R.layout.lay_load_complete);
        loadMoreAdapter.setLoadMoreListener(this);


        // The wrapper is installed rather than adapter, which is why showOrderPage also notifies
        // loadMoreAdapter on a full replace.
        recyclerView.setAdapter(loadMoreAdapter);
    }

    private void initViews(View viewRoot) {
        recyclerView = viewRoot.findViewById(R.id.recyclerView);
        refreshLayout = viewRoot.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        this.loadingView = viewRoot.findViewById(R.id.ll_load);
        this.contentView = refreshLayout;
        this.emptyView = (AspirinEmptyView) viewRoot.findViewById(R.id.ll_empty);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result carrying a positive order_id refreshes; resultCode is not checked, and a
        // null intent leaves the list as it is.
        if (data != null && data.getIntExtra("order_id", -1) > 0) {
            // 返回时需要刷列表
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing pageData first makes the page-1 response skip the repeat check and replace all
        // rows.
        pageData = null;
        finishPayPage(1);
    }

    private boolean isLastPage() {
        // Callers must set pageData first, because both getters run on it before the return; e.g.
        // total 3 and index 3 gives true, while index 2 gives false.
        int totalPage = pageData.getTotalPage();
        int pageIndex = pageData.getPageIndex();
        return pageData != null && totalPage == pageIndex;
    }

    /**
     * The action is chosen by the button's visible text, so bar layouts must show exactly these
     * string resources; views that are not TextViews, or that carry no OrderItem tag, do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) return;
            if (tag instanceof OrderItem && v instanceof TextView) {
                OrderItem orderItem = (OrderItem) tag;
                String tv = ((TextView) v).getText().toString();
                // Cancel, delete and confirm receipt each ask for confirmation, and only the
                // positive button calls the presenter with the order id.
                if (getString(R.string.ordercenter_cancel_order).equals(tv)) {
                    DialogUtils.showDualButtonDialog(getContext(),
                            getString(R.string.ordercenter_close_order_confirm),
                            getString(R.string.ordercenter_yes),
                            getString(R.string.ordercenter_no), new DialogUtils.DualButtonCallback() {
                                @Override
                                public void onPositive() {
                                    presenter.cancelOrder(orderItem.order.id);// 取消订单
                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                } else if (getString(R.string.ordercenter_delete_order).equals(tv)) {
                    DialogUtils.showDualButtonDialog(getContext(),
                            "确认删除此订单吗？",
                            "确定",
                            "取消", new DialogUtils.DualButtonCallback() {
                                @Override
                                public void onPositive() {
                                    presenter.deleteOrder(orderItem.order.id);// 删除订单
                                }

                                @Override
                                public void onNegative() {

                                }
                            });

                } else if (getString(R.string.ordercenter_view_logistics).equals(tv)) {
                    // Logistics opens with no dialog, passing the order id and a NEED_LOGIN flag
                    // to the express route.
                    ARouter.getInstance().build("/store/express/express")
                            .withInt("drug_order_id", orderItem.order.id)
                            .withBoolean("NEED_LOGIN", true)
                            .navigation();
                } else if (getString(R.string.ordercenter_confirm_receipt).equals(tv)) {
                    DialogUtils.showDualButtonDialog(getContext(),
                            "确认收货吗？",
                            "确定",
                            "取消", new DialogUtils.DualButtonCallback() {
                                @Override
                                public void onPositive() {
                                    presenter.confirmReceipt(orderItem.order.id);
                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                } else if (getString(R.string.ordercenter_payment).equals(tv)) {
                    // Payment uses the order's unified order id and total fee; success or failure
                    // refreshes the list, while cancel, error and closing the dialog leave it as
                    // it is.
                    UnifiedPayActivity.startOrderPay(getContext(), orderItem.order.unified_order_id, orderItem.order.total_fee, new UnifiedPayActivity.PayResultListener() {
                        @Override
                        public void onPaySuccess(EnumPayStyle style) {
                            onRefresh();
                        }

                        @Override
                        public void onPayFailure(EnumPayStyle style) {
                            onRefresh();
                        }

                        @Override
                        public void onPayCancel(EnumPayStyle style) {

                        }

                        @Override
                        public void onPayError() {

                        }

                        @Override
                        public void onPayDialogClosed() {

                        }
                    });
                }
            }
        }
    };


}
