/*
 * Supplies two or three pages of MyQuestionListFragment to a view pager, with the third page
 * depending on the constructor flag. The first page has a fallback: if newInstance throws, the
 * error is reported and the fragment is built by hand with its arguments; if that also throws, an
 * ErrorFragment is shown instead.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.sylatec.aspirin.askdoctor.ui.filter.MyQuestionListFragment;
import cn.sylatec.aspirin.feature.common.glide.ErrorFragment;
import cn.sylatec.aspirin.feature.common.glide.ErrorReporter;

public class QuestionPagerAdapter extends FragmentPagerAdapter {

  /**
   * Page titles by position; the three entries cover every position getCount can return.
   */
  private static final String[] titles = {
      "",
      "",
      ""
  };
  private boolean hasThirdTab;

  public QuestionPagerAdapter(FragmentManager fm, boolean hasThirdTab) {
    super(fm);
    this.hasThirdTab = hasThirdTab;
  }

  @Override public Fragment getItem(int position) {
    Fragment fragment = null;
    // A position above 2 matches no case and returns null.
    switch (position) {
      case 0:
        try {
          fragment = MyQuestionListFragment.newInstance(false, "");
        } catch (Exception e1) {
          try {
            ErrorReporter.reportError("出错了，异常信息为，尝试重新new AskQuestionListFragment-->", e1);
            Bundle input = new Bundle();
            // The hand-built arguments are formNotice false and type "0,1".
            input.putBoolean("formNotice", false);
            input.putString("type", "0,1");
            fragment = new MyQuestionListFragment();
            fragment.setArguments(input);
            ErrorReporter.reportError("好消息，异常恢复成功：" + fragment);
          } catch (Exception e2) {
            ErrorReporter.reportError("", e2);
            fragment = new ErrorFragment();
          }
        }
        break;
      case 1:
        fragment = MyQuestionListFragment.newInstance(false, "");
        break;
      case 2:
        fragment = MyQuestionListFragment.newInstance(false, "");
        break;
    }
    return fragment;
  }

  /**
   * hasThirdTab, fixed at construction, decides between 2 and 3 pages.
   */
  @Override public int getCount() {
    if (hasThirdTab) {
      return 3;
    }
    return 2;
  }

  @Override public CharSequence getPageTitle(int position) {
    return titles[position];
  }
}
