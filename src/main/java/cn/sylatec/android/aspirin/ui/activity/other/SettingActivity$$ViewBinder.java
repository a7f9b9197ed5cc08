/*
 * Looks up every view that SettingActivity's bound fields need inside the given source, by
 * resource id, and assigns each one to its field with a cast to the field's type. unbind then sets
 * the same thirteen fields back to null. ButterKnife.bind(this) in SettingActivity.onCreate
 * reaches bind, and ButterKnife.unbind(this) in onDestroy reaches unbind, so these fields hold
 * views only between those two calls.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SettingActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.other.SettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for each lookup; its result is cast and stored before
    // the next lookup overwrites it.
    View view;
    // Every lookup goes through findRequiredView, so the activity layout must contain each of
    // these ids. The quoted field name is the text ButterKnife puts in its error when a view is
    // missing.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.vs_login, "field 'vsLogin'");
    target.vsLogin = finder.castView(view, R.id.vs_login, "field 'vsLogin'");
    view = finder.findRequiredView(source, R.id.vs_login_info, "field 'vsLoginInfo'");
    target.vsLoginInfo = finder.castView(view, R.id.vs_login_info, "field 'vsLoginInfo'");
    view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
    target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.ll_setting_recommend, "field 'llSettingRecommend'");
    target.llSettingRecommend = finder.castView(view, R.id.ll_setting_recommend, "field 'llSettingRecommend'");
    view = finder.findRequiredView(source, R.id.ll_setting_help_info, "field 'llSettingHelpInfo'");
    target.llSettingHelpInfo = finder.castView(view, R.id.ll_setting_help_info, "field 'llSettingHelpInfo'");
    view = finder.findRequiredView(source, R.id.ll_setting_push, "field 'llSettingPush'");
    target.llSettingPush = finder.castView(view, R.id.ll_setting_push, "field 'llSettingPush'");
    view = finder.findRequiredView(source, R.id.ll_setting_check_update, "field 'llSettingCheckUpdate'");
    target.llSettingCheckUpdate = finder.castView(view, R.id.ll_setting_check_update, "field 'llSettingCheckUpdate'");
    view = finder.findRequiredView(source, R.id.ll_setting_about, "field 'llSettingAbout'");
    target.llSettingAbout = finder.castView(view, R.id.ll_setting_about, "field 'llSettingAbout'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view = finder.findRequiredView(source, R.id.s_setting_push, "field 'sSettingPush'");
    target.sSettingPush = finder.castView(view, R.id.s_setting_push, "field 'sSettingPush'");
    view = finder.findRequiredView(source, R.id.ll_setting_pushMessage, "field 'llPushMessage'");
    target.llPushMessage = finder.castView(view, R.id.ll_setting_pushMessage, "field 'llPushMessage'");
    view = finder.findRequiredView(source, R.id.ll_setting_pushMessage_line, "field 'llPushMessageLine'");
    // llPushMessageLine is declared as a plain View, so the view is assigned as found and no cast
    // is needed.
    target.llPushMessageLine = view;
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.vsLogin = null;
    target.vsLoginInfo = null;
    target.llLogin = null;
    target.llSettingRecommend = null;
    target.llSettingHelpInfo = null;
    target.llSettingPush = null;
    target.llSettingCheckUpdate = null;
    target.llSettingAbout = null;
    target.btnLogout = null;
    target.sSettingPush = null;
    target.llPushMessage = null;
    target.llPushMessageLine = null;
  }
}
