/*
 * Binds three views of the region picker layout into RegionSelectionActivity's fields. bind looks
 * each one up by its numeric view id: findRequiredView throws if the view is absent, and castView
 * converts it to the field's type. unbind sets the same three fields back to null so the activity
 * stops holding the views.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RegionSelectionActivity$$ViewBinder<T extends RegionSelectionActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493009, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131493009, "field 'mToolbar'");
    view = finder.findRequiredView(source, 2131493066, "field 'mLeftFragment'");
    target.mLeftFragment = finder.castView(view, 2131493066, "field 'mLeftFragment'");
    view = finder.findRequiredView(source, 2131493067, "field 'mRightFragment'");
    target.mRightFragment = finder.castView(view, 2131493067, "field 'mRightFragment'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mLeftFragment = null;
    target.mRightFragment = null;
  }
}
