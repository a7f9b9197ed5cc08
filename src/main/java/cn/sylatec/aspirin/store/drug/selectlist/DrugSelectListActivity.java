/*
 * Shows the goods now in the drug cart, lets the user remove them one at a time, and continues to
 * checkout. All list data comes from DrugCartManager's items, not from a request. hideProgress
 * reloads the list after each removal and closes the screen once the cart is empty.
 */
package cn.sylatec.aspirin.store.drug.selectlist;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.feature.ui.activity.state.LoadStateActivity;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.drug.DrugCartManager;
import cn.sylatec.aspirin.store.drug.adapter.BuyDrugAdapter;
import cn.sylatec.aspirin.store.event.OrderEvents;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import java.util.List;

public class DrugSelectListActivity extends LoadStateActivity implements BuyDrugAdapter.BuyDrugListener {

    private RecyclerView recyclerView;
    private LoadMoreAdapter goodsAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drug_select_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        View buyButton = findViewById(R.id.buy_button);
        // The next button hands off to DrugCartManager.checkout and logs an event. This screen
        // does no checkout work itself.
        buyButton.setOnClickListener(v -> {
            DrugCartManager.checkout();
            OrderEvents.onEvent(this, "event_drug_bottom_next_button_click");
        });

        setupToolbar(toolbar);
        titleBar.setLeftTitle("药品清单");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new LoadMoreAdapter();
        // This cart list passes true, while the category goods fragment builds the same binder
        // with false.
        goodsAdapter.registerBinder(GoodsBean.class, new BuyDrugAdapter(this, true));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        Drawable dividerDrawable =
            ContextCompat.getDrawable(this,
                R.drawable.layer_list_listview_divider);
        // The divider is added only when the drawable resolves. Otherwise the list has no
        // dividers.
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }

        recyclerView.setAdapter(goodsAdapter);

        hideProgress();
        OrderEvents.onEvent(this, "event_drug_shopping_page_view_appear");
    }

    /**
     * Reloads the cart into the list, or finishes the activity when the cart is null or empty, for
     * example after the last item is deleted.
     */
    private void hideProgress() {
        List<GoodsBean> goodsBeans = DrugCartManager.getInstance().getItems();
        if (goodsBeans == null || goodsBeans.isEmpty()) {
            finish();
        } else {
            // A total of 0 and a first-load setData replace the whole list with the cart's current
            // items.
            goodsAdapter.setTotal(0);
            goodsAdapter.setData(false, goodsBeans);
        }
    }

    @Override public void onBuyClick(GoodsBean bean) {
        // empty
    }

    /**
     * Tapping a row asks for confirmation. Only the positive button removes the item and reloads
     * the list, and both buttons dismiss the dialog.
     */
    @Override public void onItemClick(GoodsBean bean) {
        new MaterialDialog.Builder(this).content("确认删除此药品？")
            .positiveText(R.string.confirm)
            .negativeText(R.string.cancel)
            .positiveColorRes(R.color.red_1)
            .negativeColorRes(R.color.color_000000)
            .onPositive((dialog, which) -> {
                DrugCartManager.getInstance().removeItem(bean);
                hideProgress();
                dialog.dismiss();
            })
            .onNegative((dialog, which) -> dialog.dismiss())
            .show();
    }
}
