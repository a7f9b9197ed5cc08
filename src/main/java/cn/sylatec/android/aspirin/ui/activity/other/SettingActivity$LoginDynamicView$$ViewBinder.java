/*
 * Binds the login prompt's text view, found by id in the inflated login stub, to a
 * LoginDynamicView's tv_login field, and clears it again on unbind. The LoginDynamicView
 * constructor starts the bind.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SettingActivity$LoginDynamicView$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.other.SettingActivity.LoginDynamicView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
  }

  @Override
  public void unbind(T target) {
    target.tv_login = null;
  }
}
