/*
 * Connects the three view fields of a DiseaseMoreActivity (toolbar, list and loading container) to
 * their layout widgets by id, and clears them again in unbind.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class DiseaseMoreActivity$$ViewBinder<T extends DiseaseMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_disease_more, "field 'listView'");
    target.listView = finder.castView(view, R.id.rv_disease_more, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.ll_load, "field 'loadView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.listView = null;
    target.loadView = null;
  }
}
