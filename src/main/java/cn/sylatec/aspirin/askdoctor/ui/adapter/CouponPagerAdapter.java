/*
 * Supplies a pager of coupon list fragments. The fixed tabTitles array gives each tab its title,
 * and the array's length (three) sets the page count.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.sylatec.aspirin.askdoctor.ui.filter.CouponListFragment;

public class CouponPagerAdapter extends FragmentPagerAdapter {

  private String[] tabTitles = { "未使用", "已使用", "已过期" };

  public CouponPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int position) {
    // The pager position, 0, 1 or 2, is passed straight to the fragment, so a tab's title and the
    // index its fragment gets stay paired only while tabTitles keeps this order.
    return CouponListFragment.newInstance(position);
  }

  @Override
  public int getCount() {
    return tabTitles.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return tabTitles[position];
  }
}
