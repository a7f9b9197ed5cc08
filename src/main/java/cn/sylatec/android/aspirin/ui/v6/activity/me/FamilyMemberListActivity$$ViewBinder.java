/*
 * Binds the four views FamilyMemberListActivity uses from its layout and releases them again; bind
 * runs from ButterKnife.bind in onCreate and unbind from ButterKnife.unbind in onDestroy.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.me;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class FamilyMemberListActivity$$ViewBinder<T extends FamilyMemberListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id as required, so a missing id or a view of the wrong class fails
   * here, during onCreate, rather than later when the view is used.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.rv_family_member, "field 'listView'");
    target.listView = (RecyclerView) finder.castView(view, R.id.rv_family_member, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.ll_load, "field 'loadingView'");
    target.loadingView = (LinearLayout) finder.castView(view, R.id.ll_load, "field 'loadingView'");
    view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'emptyView'");
    target.emptyView = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'emptyView'");
  }

  /**
   * Clearing the fields drops the activity's references to its views;
   * FamilyMemberListActivity.initView checks them for null for this reason.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.listView = null;
    target.loadingView = null;
    target.emptyView = null;
  }
}
