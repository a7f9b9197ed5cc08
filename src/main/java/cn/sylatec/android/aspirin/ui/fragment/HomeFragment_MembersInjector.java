/*
 * Dagger member injector for HomeFragment whose injectMembers does nothing; the UserService field
 * is set only through the static injectPresenter, which writes straight to that field.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import cn.sylatec.android.aspirin.api.UserService;

import dagger.MembersInjector;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  @Override public void injectMembers(HomeFragment instance) {
    // Members are set through injectPresenter.
  }

  public static void injectPresenter(
      HomeFragment instance, UserService presenter) {
    instance.presenter = presenter;
  }
}
