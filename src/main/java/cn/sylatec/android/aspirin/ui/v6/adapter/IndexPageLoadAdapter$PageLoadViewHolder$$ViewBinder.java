/*
 * Connects the page-load footer holder to its layout: bind finds the required views ll_loading and
 * ll_load_complete in source, casts each one to its LinearLayout field and stores them in
 * loadingView and loadCompleteView, and unbind sets both fields back to null.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class IndexPageLoadAdapter$PageLoadViewHolder$$ViewBinder<T extends IndexPageLoadAdapter.PageLoadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.ll_loading, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.ll_load_complete, "field 'loadCompleteView'");
    target.loadCompleteView = finder.castView(view, R.id.ll_load_complete, "field 'loadCompleteView'");
  }

  @Override
  public void unbind(T target) {
    target.loadingView = null;
    target.loadCompleteView = null;
  }
}
