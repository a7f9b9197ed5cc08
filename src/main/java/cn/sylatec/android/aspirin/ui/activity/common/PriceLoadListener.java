/*
 * Refills DrugPriceListActivity's prices from a load result and switches between the list and the
 * empty view.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.view.View;

import cn.sylatec.android.aspirin.task.DrugLoadCallback;

import java.util.List;

/**
 * The loaded prices fill the price list; none, or a failure, shows the empty text instead.
 */
class PriceLoadListener extends DrugLoadCallback {

    private final DrugPriceListActivity activity;

    PriceLoadListener(DrugPriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(boolean isSuccess, Object result, String info) {
        // Clearing first makes each result replace the old prices. A failure leaves the list
        // empty, so the empty view shows with info as its text. A success with no prices shows the
        // empty view with its existing text.
        activity.prices.clear();
        if (isSuccess) {
            activity.prices.addAll((List) result);
        }
        activity.priceAdapter.notifyDataSetChanged();
        boolean empty = activity.prices.isEmpty();
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!isSuccess) {
            activity.emptyView.setText(info);
        }
    }
}
