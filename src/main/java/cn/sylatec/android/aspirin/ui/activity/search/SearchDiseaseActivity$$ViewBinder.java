/*
 * Links the views in SearchDiseaseActivity's layout to its four bound fields and clears them
 * again. bind looks up each id through the Finder, whose findRequiredView throws when a view is
 * absent, then casts the view to the field's type. unbind sets the same four fields to null.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchDiseaseActivity$$ViewBinder<T extends SearchDiseaseActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = (View) finder.findRequiredView(source, R.id.load_icon, "field 'loadIcon'");
    target.loadIcon = finder.castView(view, R.id.load_icon, "field 'loadIcon'");
    view = (View) finder.findRequiredView(source, R.id.ll_load, "field 'llLoad'");
    target.llLoad = finder.castView(view, R.id.ll_load, "field 'llLoad'");
  }

  /**
   * After this the activity's four bound fields are null, so bind must run again before they are
   * used.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRvList = null;
    target.loadIcon = null;
    target.llLoad = null;
  }
}
