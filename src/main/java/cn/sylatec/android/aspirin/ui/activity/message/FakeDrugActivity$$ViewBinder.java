/*
 * Looks up the toolbar and the fake-drug search row in FakeDrugActivity's layout and stores them
 * in its two @Bind fields; unbind clears both. If either id is missing from the layout, bind
 * fails.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class FakeDrugActivity$$ViewBinder<T extends FakeDrugActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.fake_drug_search, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.fake_drug_search, "field 'mSearchLayout'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSearchLayout = null;
  }
}
