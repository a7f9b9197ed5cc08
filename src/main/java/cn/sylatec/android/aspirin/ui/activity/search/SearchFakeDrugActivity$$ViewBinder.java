/*
 * Connects SearchFakeDrugActivity's five view fields (the toolbar, result list, not-found panel,
 * loading icon and loading panel) to their views. bind finds each required view by id in the
 * source and casts it into the target field, and unbind nulls all five so the activity stops
 * referring to them.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchFakeDrugActivity$$ViewBinder<T extends SearchFakeDrugActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field name in the error. The order
    // of the lookups has no effect on the result.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.search_fake_drug_rslt_rv, "field 'rvFakeDrug'");
    target.rvFakeDrug = finder.castView(view, R.id.search_fake_drug_rslt_rv, "field 'rvFakeDrug'");
    view = finder.findRequiredView(source, R.id.ll_not_found, "field 'mLlNotFound'");
    target.mLlNotFound = finder.castView(view, R.id.ll_not_found, "field 'mLlNotFound'");
    view = finder.findRequiredView(source, R.id.load_icon, "field 'loadIcon'");
    target.loadIcon = finder.castView(view, R.id.load_icon, "field 'loadIcon'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'llLoad'");
    target.llLoad = finder.castView(view, R.id.ll_load, "field 'llLoad'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.rvFakeDrug = null;
    target.mLlNotFound = null;
    target.loadIcon = null;
    target.llLoad = null;
  }
}
