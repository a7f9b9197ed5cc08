/*
 * Checks the order centre and the logistics screen against the test server's seeded orders. The
 * order centre test reads the pager's adapter for its tabs, waits for the first tab's list and
 * checks its drawn rows and a tap through to the order detail intent. The shipped-tab test finds
 * the page by its state argument and inspects its adapter's data through reflection. The logistics
 * test waits for a header row plus steps and checks their drawn rows.
 */
package cn.sylatec.aspirin.store;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sylatec.aspirin.store.express.ExpressActivity;
import cn.sylatec.aspirin.store.ordercenter.OrderCenterIndexActivity;

/** MOD-9 order centre and MOD-10 logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends StoreRoutesSupport {

  @Test
  public void orderCentreHasFiveStatusTabsAndTheFirstListsEveryOrder() {
    OrderCenterIndexActivity activity = open("/store/order/center", null);
    ViewPager pager = activity.findViewById(cn.sylatec.aspirin.feature.R.id.fea_viewPager);
    // Five pages are expected, and index 3 must be the tab for orders awaiting receipt.
    assertEquals(5, pager.getAdapter().getCount());
    assertEquals("待收货", pager.getAdapter().getPageTitle(3));
    waitUntil("the orders of the first tab", () -> {
      // findViewById on the pager returns the first matching list in view order, which is the
      // first tab's list while it is the only page laid out.
      RecyclerView list = pager.findViewById(cn.sylatec.aspirin.store.R.id.recyclerView);
      return list != null && itemCount(list) > 0;
    });
    drawnOrderRowsOfferTheirButtons(activity, pager.findViewById(cn.sylatec.aspirin.store.R.id.recyclerView));
  }

  /**
   * The order rows draw with the ids the list binds: the header's number, the goods (a tap opens the
   * order) and a bottom bar whose buttons carry their words.
   */
  private void drawnOrderRowsOfferTheirButtons(OrderCenterIndexActivity activity, RecyclerView list) {
    cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(list);
    android.widget.TextView orderNo = list.findViewById(cn.sylatec.aspirin.store.R.id.item_order_list_order_no_str);
    org.junit.Assert.assertTrue(orderNo.getText().toString().startsWith("订单号"));
    // clickableWithText returns the nearest view with a click listener that holds the text, or
    // null. A non-zero size shows the button was laid out.
    android.view.View logistics = clickableWithText(list, activity.getString(cn.sylatec.aspirin.store.R.string.ordercenter_view_logistics));
    org.junit.Assert.assertTrue(logistics != null && logistics.getWidth() > 0 && logistics.getHeight() > 0);
    android.view.View goods = list.findViewById(cn.sylatec.aspirin.store.R.id.item_order_list_goods_item_view);
    org.junit.Assert.assertTrue(goods instanceof cn.sylatec.aspirin.store.widget.GoodsItemView && goods.getHeight() > 0);
    goods.performClick();
    android.content.Intent detail = waitForStarted(activity, "the order detail");
    assertEquals(cn.sylatec.aspirin.store.order.OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
    // The detail intent must carry a positive order id, which comes from the tapped row.
    org.junit.Assert.assertTrue(detail.getIntExtra("order_id", 0) > 0);
  }

  @Test
  public void toBeReceivedTabListsOnlyTheShippedOrder() {
    OrderCenterIndexActivity activity = open("/store/order/center", null);
    ViewPager pager = activity.findViewById(cn.sylatec.aspirin.feature.R.id.fea_viewPager);
    // Switching to index 3 creates or shows the page for shipped orders.
    pager.setCurrentItem(3);
    waitUntil("the shipped order alone", () -> {
      for (android.support.v4.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
        // Pages are told apart by their state argument. "15,17" is the state list of the shipped
        // tab, and other pages are skipped.
        if (page.getArguments() != null && "15,17".equals(page.getArguments().getString("KEY_ORDER_CENTER_STATE"))) {
          cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter.BaseRecyclerAdapter<?> adapter = field(page, "adapter");
          if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) {
            return false;
          }
          boolean shipped = false;
          // Rows whose order field is null are skipped, so only real order rows are checked.
          for (Object item : adapter.getData()) {
            Object order = field(item, "order");
            if (order != null) {
              int id = field(order, "id");
              // Any order other than 702 fails this round, and polling goes on until the timeout.
              if (id != 702) {
                return false;
              }
              shipped = true;
            }
          }
          // An adapter with rows but no order row does not pass: at least one order, 702, must
          // appear.
          return shipped;
        }
      }
      return false;
    });
  }

  @Test
  public void logisticsShowTheCourierHeaderAndItsTimeline() {
    Bundle extras = new Bundle();
    // Order 702 is the seeded shipped order, so it has a courier and steps.
    extras.putInt("drug_order_id", 702);
    ExpressActivity activity = open("/store/express/express", extras);
    RecyclerView list = activity.findViewById(cn.sylatec.aspirin.store.R.id.recycler_view);
    // One header row and at least two step rows make at least three items.
    waitUntil("header and two steps", () -> itemCount(list) >= 3);
    drawnTimelineShowsTheCourierAndItsSteps(list);
  }

  /** The header row holds the courier card; each step row wraps its texts. */
  private void drawnTimelineShowsTheCourierAndItsSteps(RecyclerView list) {
    java.util.List<android.view.View> rows = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(list);
    org.junit.Assert.assertTrue(rows.size() >= 3);
    android.widget.TextView courierNo = rows.get(0).findViewById(cn.sylatec.aspirin.store.R.id.express_who);
    org.junit.Assert.assertTrue(courierNo.getText().length() > 0);
    // Every row after the header is a step and must be an ExpressItemView.
    for (android.view.View step : rows.subList(1, rows.size())) {
      org.junit.Assert.assertTrue(step instanceof cn.sylatec.aspirin.store.widget.ExpressItemView);
      // A height between 0 and 600 pixels shows that each step wrapped its texts to a bounded
      // height and was not left unmeasured.
      org.junit.Assert.assertTrue(step.getHeight() > 0 && step.getHeight() < 600);
    }
  }
}
