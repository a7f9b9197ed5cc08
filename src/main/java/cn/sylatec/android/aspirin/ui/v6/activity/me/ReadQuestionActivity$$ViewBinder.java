/*
 * Binds the toolbar, the viewed-question RecyclerView and the empty layout into
 * ReadQuestionActivity during ButterKnife.bind in onCreate, where a missing id or a wrong view
 * class fails the bind.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.me;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ReadQuestionActivity$$ViewBinder<T extends ReadQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.rv_read_question, "field 'mListView'");
    target.mListView = (RecyclerView) finder.castView(view, R.id.rv_read_question, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'mEmptyLayout'");
  }

  /**
   * Nulls the three fields when onDestroy unbinds; later callbacks in ReadQuestionActivity then
   * hit null views inside try blocks whose exceptions are discarded.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mEmptyLayout = null;
  }
}
