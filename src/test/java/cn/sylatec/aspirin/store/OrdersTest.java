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
    assertEquals(5, pager.getAdapter().getCount());
    assertEquals("待收货", pager.getAdapter().getPageTitle(3));
    waitUntil("the orders of the first tab", () -> {
      RecyclerView list = pager.findViewById(cn.sylatec.aspirin.store.R.id.recyclerView);
      return list != null && itemCount(list) > 0;
    });
  }

  @Test
  public void toBeReceivedTabListsOnlyTheShippedOrder() {
    OrderCenterIndexActivity activity = open("/store/order/center", null);
    ViewPager pager = activity.findViewById(cn.sylatec.aspirin.feature.R.id.fea_viewPager);
    pager.setCurrentItem(3);
    waitUntil("the shipped order alone", () -> {
      for (android.support.v4.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
        if (page.getArguments() != null && "15,17".equals(page.getArguments().getString("KEY_ORDER_CENTER_STATE"))) {
          cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter.BaseRecyclerAdapter<?> adapter = field(page, "adapter");
          if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) {
            return false;
          }
          boolean shipped = false;
          for (Object item : adapter.getData()) {
            Object order = field(item, "order");
            if (order != null) {
              int id = field(order, "id");
              if (id != 702) {
                return false;
              }
              shipped = true;
            }
          }
          return shipped;
        }
      }
      return false;
    });
  }

  @Test
  public void logisticsShowTheCourierHeaderAndItsTimeline() {
    Bundle extras = new Bundle();
    extras.putInt("drug_order_id", 702);
    ExpressActivity activity = open("/store/express/express", extras);
    RecyclerView list = activity.findViewById(cn.sylatec.aspirin.store.R.id.recycler_view);
    waitUntil("header and two steps", () -> itemCount(list) >= 3);
  }
}
