/*
 * Binds the title text and the switch of one push-setting row to a PushItemView: bind looks up
 * each required view by id inside the row passed as source and casts it to the field type, and
 * unbind nulls both fields.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class PushMessageSettingActivity$PushItemView$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.other.PushMessageSettingActivity.PushItemView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is scoped to source, so each inflated row gets its own title and switch even
    // though every row uses the same ids.
    view = finder.findRequiredView(source, R.id.tv_push_setting_item_title, "field 'tvPushSettingItemTitle'");
    target.tvPushSettingItemTitle = finder.castView(view, R.id.tv_push_setting_item_title, "field 'tvPushSettingItemTitle'");
    view = finder.findRequiredView(source, R.id.sc_push_setting_item_switch, "field 'scPushSettingItemSwitch'");
    target.scPushSettingItemSwitch = finder.castView(view, R.id.sc_push_setting_item_switch, "field 'scPushSettingItemSwitch'");
  }

  @Override
  public void unbind(T target) {
    target.tvPushSettingItemTitle = null;
    target.scPushSettingItemSwitch = null;
  }
}
