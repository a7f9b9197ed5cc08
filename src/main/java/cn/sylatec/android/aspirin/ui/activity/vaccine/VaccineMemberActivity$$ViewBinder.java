/*
 * Connects the toolbar and four TextViews of VaccineMemberActivity to its fields by id, then
 * releases them. bind finds each required view through ButterKnife's Finder and casts it to the
 * field's type. unbind sets all five fields back to null, so the activity keeps no view references
 * afterwards.
 */
package cn.sylatec.android.aspirin.ui.activity.vaccine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class VaccineMemberActivity$$ViewBinder<T extends VaccineMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text labels the field in ButterKnife's error message if the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    // Bound to tvBrontime, which VaccineMemberActivity fills with DateUtil.getDate of the member's
    // getBornTime value.
    view = finder.findRequiredView(source, R.id.tv_brontime, "field 'tvBrontime'");
    target.tvBrontime = finder.castView(view, R.id.tv_brontime, "field 'tvBrontime'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvBrontime = null;
    target.tvAge = null;
  }
}
