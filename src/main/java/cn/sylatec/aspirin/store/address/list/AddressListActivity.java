/*
 * Shows the user's saved addresses, lets them pick, add, edit or delete one or make one the
 * default, and returns the picked address to the caller. onCreate finds the views, reads any
 * preselected address from the intent, sets up the list and asks the presenter to load. The
 * presenter answers through showAddresses and showMessage. showMessage always triggers a new load,
 * so pull-to-refresh, returning from the editor, and successful deletes and default changes all
 * end in a reload. Tapping a row, pressing back or using the title back button finishes with
 * RESULT_OK and the address under "o_address".
 */
package cn.sylatec.aspirin.store.address.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class AddressListActivity extends DsfPresenterActivity<AddressListContract.AddressListPresenter> implements AddressAdapter.AddressActionListener, AddressListContract.AddressListView {

    private LoadMoreAdapter adapter;
    private TextView addButton;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Address handed back when leaving without tapping a row; it is seeded from the intent,
     * otherwise from the first loaded address.
     */
    private AddressBean selectedAddress;
    /**
     * True after an empty or failed load; passed to the editor as is_default_address for a new
     * address.
     */
    private boolean isDefaultEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_address_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        titleBar.setLeftTitleOrHideIcon("取消", false);

        swipeBackLayout.setEnableGesture(false);
        titleBar.setMiddleTitle(getString(R.string.activity_title_address_list));
        // readConfig must run before getLoadingView, which uses the views it finds. The
        // preselected address is read before loading so that showAddresses does not replace it
        // with the first item.
        readConfig();
        getEmptyView();
        getLoadingView();
        presenter.loadAddresses();
    }

    private void getEmptyView() {
        selectedAddress = getIntent().getParcelableExtra("selected_bean");
    }

    private void getLoadingView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoadMoreAdapter();
        adapter.register(AddressBean.class, new AddressAdapter(this));
        adapter.setEmptyView(getString(R.string.empty_view_title_address), R.drawable.ic_zero_address_empty);
        recyclerView.setAdapter(adapter);
        // A pull resets the adapter to page one and reloads through showMessage; the spinner stops
        // in showAddresses.
        refreshLayout.setOnRefreshListener(() -> applyExitAnimation());
        // Request code 1 lets onActivityResult reload the list on return from the editor.
        addButton.setOnClickListener(view -> {
            ARouter.getInstance()
                    .build("/store/address/edit")
                    .withBoolean("is_default_address", isDefaultEmpty)
                    .navigation(this, 1);
        });
    }

    @Override
    public void onAddressClick(AddressBean bean) {
        finishWithAddress(bean);
    }

    @Override
    public void onDeleteClick(AddressBean bean) {
        showDeleteDialog(bean.id);
    }

    @Override
    public void onEditClick(AddressBean bean) {
        // An address whose status is 1 opens the editor with is_default_address set to true.
        ARouter.getInstance()
                .build("/store/address/edit")
                .withInt("address_id", bean.id)
                .withBoolean("is_default_address", bean.status == 1)
                .navigation(this, 1);
    }

    @Override
    public void onDefaultChanged(boolean checked, AddressBean bean) {
        // After confirmation, a successful request reloads the list through showMessage.
        if (!checked) {
            showSetDefaultDialog(bean.id);
        }
    }

    private void applyExitAnimation() {
        adapter.setPage(1);
        showMessage("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 marks a return from the address edit page
        if (requestCode == 1) {
            // The list reloads whatever the result code, so cancelling the editor also refreshes
            // it.
            showMessage("");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showSetDefaultDialog(final int id) {
        DialogUtils.showDualButtonDialog(this,
                "确认将此地址设置为默认吗？", "确定", "取消", new DialogUtils.DualButtonCallback() {
                    @Override
                    public void onPositive() {
                        presenter.setDefaultAddress(id);
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }

    private void showDeleteDialog(final int id) {
        DialogUtils.showDualButtonDialog(this,
                "确认要删除此收货地址吗？", "确定", "取消", new DialogUtils.DualButtonCallback() {
                    @Override
                    public void onPositive() {
                        presenter.deleteAddress(id);
                        // The selection is cleared on confirm, before the server answers, so
                        // leaving does not return the address being deleted. For example, with
                        // address 5 selected, deleting 5 clears it, and the next load picks
                        // addresses.get(0) again.
                        if (selectedAddress != null && selectedAddress.id == id) {
                            selectedAddress = null;
                        }
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }

    private void readConfig() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        addButton = (TextView) findViewById(R.id.address_add);
    }

    @Override
    public void showAddresses(List<AddressBean> addresses) {
        // A null list means the load failed; an empty but successful list sets isDefaultEmpty
        // so the first address added becomes the default.
        if (addresses != null) {
            isDefaultEmpty = addresses.isEmpty();
            if (selectedAddress == null && !addresses.isEmpty()) {
                //如果是首次进入时，没有选中内容时，默认选中第一个哦~
                selectedAddress = addresses.get(0);
            }
        } else {
            isDefaultEmpty = true;
            selectedAddress = null;
        }

        addButton.setVisibility(View.VISIBLE);

        adapter.setData(false, addresses);

        // Stops the pull-to-refresh spinner only after the data is in place.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void showMessage(String message) {
        // An empty message reloads silently, which is how the activity asks for a refresh.
        if (!TextUtils.isEmpty(message)) {
            showToastMessage(message);
        }
        presenter.loadAddresses();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the base class handles back, so the caller receives it.
        returnSelectedAddress();
        super.onBackPressed();
    }

    @Override
    public void onBackClick(View view) {
        returnSelectedAddress();
        super.onBackClick(view);
    }

    private void returnSelectedAddress() {
        finishWithAddress(selectedAddress);
    }

    /**
     * The address may be null, for example after a failed load, and the caller still gets
     * RESULT_OK.
     */
    private void finishWithAddress(AddressBean address) {
        Intent intent = new Intent();
        intent.putExtra("o_address", address);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
