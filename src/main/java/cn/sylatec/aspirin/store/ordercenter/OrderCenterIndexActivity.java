/*
 * Shows the order center as a tab strip over a pager, with one order-list page per status group.
 * onCreate builds the tab list, hands it to OrderCenterPagerAdapter, links the strip to the pager
 * and then syncs the selected tab.
 */
package cn.sylatec.aspirin.store.ordercenter;

import android.os.Bundle;

import cn.sylatec.aspirin.feature.ui.activity.tab.TabPagerActivity;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.ordercenter.item.OrderStatus2;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterIndexActivity extends TabPagerActivity {
  private OrderCenterPagerAdapter pagerAdapter;

  private List<OrderStatus2> tabs;

  @Override
  protected void selectTab(int tabPosition) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    tabLayout.setTabSpaceEqual(true);
    tabLayout.setTabPadding(0);

    // The order of entries here sets the order of both tabs and pages; the first entry carries an
    // empty status string, while the others carry one code or a comma-separated set of codes.
    tabs = new ArrayList<>();

    tabs.add(new OrderStatus2("全部", ""));
    tabs.add(new OrderStatus2("待付款", "0"));
    tabs.add(new OrderStatus2("待发货", "4,12,13"));
    tabs.add(new OrderStatus2("待收货", "15,17"));
    tabs.add(new OrderStatus2("已完成", "16"));

    pagerAdapter = new OrderCenterPagerAdapter(getSupportFragmentManager(), tabs);
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setViewPager(viewPager);
    // Runs after setViewPager so the strip already knows the pages before its selection is set.
    setupPager();

    setTitle(getString(R.string.activity_title_order_center_index));
  }

  /** Lines the tab strip up with the page the pager shows (TabPagerActivity has no such step). */
  private void setupPager() {
    tabLayout.setCurrentTab(viewPager.getCurrentItem());
  }
}
