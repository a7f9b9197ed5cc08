/*
 * Connects the region-selection screen's toolbar and its two fragment containers to the activity's
 * fields. bind looks up each view by id in the given source and casts it to the field's type.
 * unbind clears the same three fields, so the activity no longer holds the views.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class RegionSelectionActivity$$ViewBinder<T extends RegionSelectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.left_fragment, "field 'leftFragment'");
    target.leftFragment = finder.castView(view, R.id.left_fragment, "field 'leftFragment'");
    view = finder.findRequiredView(source, R.id.right_fragment, "field 'rightFragment'");
    target.rightFragment = finder.castView(view, R.id.right_fragment, "field 'rightFragment'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.leftFragment = null;
    target.rightFragment = null;
  }
}
