/*
 * Feeds the order center pager one OrderListFragment per status entry, passing that entry's state
 * string as a fragment argument and using its orderNo field as the page title.
 */
package cn.sylatec.aspirin.store.ordercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylatec.aspirin.store.ordercenter.item.OrderStatus2;
import cn.sylatec.aspirin.store.ordercenter.list.OrderListFragment;

import java.util.List;

public class OrderCenterPagerAdapter extends FragmentStatePagerAdapter {
  private List<OrderStatus2> states;

  public OrderCenterPagerAdapter(FragmentManager fm, List<OrderStatus2> states) {
    super(fm);

    this.states = states;
  }

  @Override
  public int getItemPosition(Object object) {
    // Returning POSITION_NONE makes the pager drop and rebuild every page whenever
    // notifyDataSetChanged is called, instead of keeping existing fragments.
    return POSITION_NONE;
  }

  @Override
  public Fragment getItem(int position) {
    OrderListFragment fragment = new OrderListFragment();
    Bundle bundle = new Bundle();
    // The list fragment reads its status filter back from the arguments under this key; the list
    // passed in is stored rather than copied, so later changes to it affect the pages.
    bundle.putString("KEY_ORDER_CENTER_STATE", states.get(position).state);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public int getCount() {
    return states.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return states.get(position).orderNo;
  }
}
