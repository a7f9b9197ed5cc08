/*
 * Fills the view fields of DrugDetailActivity. bind finds the toolbar and the JsWebView by id in
 * source, casts each one and assigns it to the target. unbind nulls both fields, and
 * ButterKnife.unbind in onDestroy leads here.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.js.JsWebView;

public class DrugDetailActivity$$ViewBinder<T extends DrugDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.wv_drug_detail, "field 'mWvDrugDetail'");
    target.mWvDrugDetail = finder.castView(view, R.id.wv_drug_detail, "field 'mWvDrugDetail'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields undoes bind, so the activity no longer holds the views.
    target.mToolbar = null;
    target.mWvDrugDetail = null;
  }
}
