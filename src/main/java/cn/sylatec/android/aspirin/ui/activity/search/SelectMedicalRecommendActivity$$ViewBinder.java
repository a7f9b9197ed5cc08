/*
 * Connects the activity's annotated view fields to the inflated layout and releases them again.
 * bind looks up eight ids through the finder and stores each cast view on the target. unbind sets
 * the same eight fields back to null, so it belongs after bind, once the views are no longer
 * needed.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SelectMedicalRecommendActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.search.SelectMedicalRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // listed here must exist in the content view set before binding; castView reports a type
    // mismatch with the same description.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.load_icon, "field 'loadIcon'");
    target.loadIcon = finder.castView(view, R.id.load_icon, "field 'loadIcon'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'llLoad'");
    target.llLoad = finder.castView(view, R.id.ll_load, "field 'llLoad'");
    view = finder.findRequiredView(source, R.id.tv_des_location, "field 'tvDesLocation'");
    target.tvDesLocation = finder.castView(view, R.id.tv_des_location, "field 'tvDesLocation'");
    view = finder.findRequiredView(source, R.id.tv_recommend_location, "field 'tvRecommendLocation'");
    target.tvRecommendLocation = finder.castView(view, R.id.tv_recommend_location, "field 'tvRecommendLocation'");
    view = finder.findRequiredView(source, R.id.pb_recommend_location_ing, "field 'pbRecommendLocationIng'");
    target.pbRecommendLocationIng = finder.castView(view, R.id.pb_recommend_location_ing, "field 'pbRecommendLocationIng'");
    view = finder.findRequiredView(source, R.id.tip_list, "field 'tipList'");
    target.tipList = finder.castView(view, R.id.tip_list, "field 'tipList'");
    view = finder.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
    target.tipLayout = finder.castView(view, R.id.tip_layout, "field 'tipLayout'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be collected; the fields stay null until the next
    // bind.
    target.toolbar = null;
    target.loadIcon = null;
    target.llLoad = null;
    target.tvDesLocation = null;
    target.tvRecommendLocation = null;
    target.pbRecommendLocationIng = null;
    target.tipList = null;
    target.tipLayout = null;
  }
}
