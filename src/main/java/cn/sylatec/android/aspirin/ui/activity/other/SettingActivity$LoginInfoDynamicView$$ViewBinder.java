/*
 * Resolves the nine views of the inflated logged-in profile layout onto a LoginInfoDynamicView.
 * These are the container, four clickable rows for avatar, nickname, sex and birthday, three text
 * views that show the values, and the avatar image view. Every lookup is required, so the inflated
 * layout must hold all nine ids. Binding runs from the LoginInfoDynamicView constructor, which
 * SettingActivity.showPersonInfo calls after inflating the stub; unbind nulls the same nine
 * fields.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SettingActivity$LoginInfoDynamicView$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.other.SettingActivity.LoginInfoDynamicView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This container is what SettingActivity shows when profile data arrives and hides when it
    // switches to the login prompt.
    view = finder.findRequiredView(source, R.id.ll_login_info, "field 'll_login_info'");
    target.ll_login_info = finder.castView(view, R.id.ll_login_info, "field 'll_login_info'");
    view = finder.findRequiredView(source, R.id.ll_login_info_avatar, "field 'll_login_info_avatar'");
    target.ll_login_info_avatar = finder.castView(view, R.id.ll_login_info_avatar, "field 'll_login_info_avatar'");
    view = finder.findRequiredView(source, R.id.ll_login_info_nickname, "field 'll_login_info_nickname'");
    target.ll_login_info_nickname = finder.castView(view, R.id.ll_login_info_nickname, "field 'll_login_info_nickname'");
    view = finder.findRequiredView(source, R.id.ll_login_info_sex, "field 'll_login_info_sex'");
    target.ll_login_info_sex = finder.castView(view, R.id.ll_login_info_sex, "field 'll_login_info_sex'");
    view = finder.findRequiredView(source, R.id.ll_login_info_birthday, "field 'll_login_info_birthday'");
    target.ll_login_info_birthday = finder.castView(view, R.id.ll_login_info_birthday, "field 'll_login_info_birthday'");
    view = finder.findRequiredView(source, R.id.tv_login_info_nickname, "field 'tv_login_info_nickname'");
    target.tv_login_info_nickname = finder.castView(view, R.id.tv_login_info_nickname, "field 'tv_login_info_nickname'");
    view = finder.findRequiredView(source, R.id.tv_login_info_sex, "field 'tv_login_info_sex'");
    target.tv_login_info_sex = finder.castView(view, R.id.tv_login_info_sex, "field 'tv_login_info_sex'");
    view = finder.findRequiredView(source, R.id.tv_login_info_birthday, "field 'tv_login_info_birthday'");
    target.tv_login_info_birthday = finder.castView(view, R.id.tv_login_info_birthday, "field 'tv_login_info_birthday'");
    // The image view is the target Glide draws the circular avatar into in
    // SettingActivity.initAvatar.
    view = finder.findRequiredView(source, R.id.iv_login_user_avatar, "field 'iv_login_user_avatar'");
    target.iv_login_user_avatar = finder.castView(view, R.id.iv_login_user_avatar, "field 'iv_login_user_avatar'");
  }

  @Override
  public void unbind(T target) {
    // Sets all nine fields to null in the same order bind filled them.
    target.ll_login_info = null;
    target.ll_login_info_avatar = null;
    target.ll_login_info_nickname = null;
    target.ll_login_info_sex = null;
    target.ll_login_info_birthday = null;
    target.tv_login_info_nickname = null;
    target.tv_login_info_sex = null;
    target.tv_login_info_birthday = null;
    target.iv_login_user_avatar = null;
  }
}
