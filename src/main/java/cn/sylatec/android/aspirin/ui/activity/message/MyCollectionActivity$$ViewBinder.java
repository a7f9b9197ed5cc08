/*
 * Puts each view that MyCollectionActivity marks with @Bind into its matching field, and sets
 * those fields back to null on unbind. Each lookup is required, so the layout holding all five ids
 * must already be set when bind runs.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id and then casts it to the field's type; the quoted field name
    // appears only in the error message. Note that ll_empty is stored in the field named rlEmpty.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_collection, "field 'rvCollection'");
    target.rvCollection = finder.castView(view, R.id.rv_collection, "field 'rvCollection'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'rlEmpty'");
    target.rlEmpty = finder.castView(view, R.id.ll_empty, "field 'rlEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'tvEmptyTitle'");
    target.tvEmptyTitle = finder.castView(view, R.id.tv_empty_title, "field 'tvEmptyTitle'");
    view = finder.findRequiredView(source, R.id.tv_empty_desc, "field 'tvEmptyDesc'");
    target.tvEmptyDesc = finder.castView(view, R.id.tv_empty_desc, "field 'tvEmptyDesc'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.rvCollection = null;
    target.rlEmpty = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDesc = null;
  }
}
