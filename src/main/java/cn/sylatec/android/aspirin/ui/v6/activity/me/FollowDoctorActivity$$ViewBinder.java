/*
 * Binds the toolbar and the followed-doctor RecyclerView into FollowDoctorActivity when
 * ButterKnife.bind runs in onCreate, failing there if either id is missing or has the wrong view
 * class, and nulls both fields again on unbind from onDestroy.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.me;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class FollowDoctorActivity$$ViewBinder<T extends FollowDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.rv_follow_doctor, "field 'mListView'");
    target.mListView = (RecyclerView) finder.castView(view, R.id.rv_follow_doctor, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
  }
}
