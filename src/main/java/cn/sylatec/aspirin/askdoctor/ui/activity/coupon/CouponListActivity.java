/*
 * Shows the user's coupons as tabs over a ViewPager and reports tab choices as analytics events
 * carrying the tab's title. setupViews wires the adapter, pager and tab strip, then reports tab 0
 * directly; later tabs are reported through selectTab.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.coupon;

import android.text.TextUtils;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.ui.adapter.CouponPagerAdapter;
import cn.sylatec.aspirin.feature.ui.activity.tab.TabPagerActivity;

/**
 * 优惠券列表
 */

public class CouponListActivity extends TabPagerActivity {

  private CouponPagerAdapter pagerAdapter;

  @Override protected void setupViews() {
    super.setupViews();

    titleBar.setLeftTitle(getString(R.string.my_coupon_title));
    pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setViewPager(viewPager);
    // Keeps up to three pages on each side of the current one alive, so switching tabs does not
    // rebuild their fragments.
    viewPager.setOffscreenPageLimit(3);
    trackTabClick(0);
  }

  @Override protected void selectTab(int position) {
    trackTabClick(position);
  }

  private void trackTabClick(int position) {
    // pagerAdapter is only set in setupViews; a tab whose title is null or empty sends no event.
    if (pagerAdapter != null) {
      CharSequence tabTitle = pagerAdapter.getPageTitle(position);
      if (!TextUtils.isEmpty(tabTitle)) {
        AskDoctorEvents.onEvent(this, "event_mine_discount_tab_click", "tab", tabTitle.toString());
      }
    }
  }
}
