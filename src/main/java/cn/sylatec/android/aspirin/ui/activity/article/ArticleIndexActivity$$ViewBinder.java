/*
 * Wires ArticleIndexActivity's toolbar, content frame and root layout fields to the views with
 * those ids, and clears them again on unbind. ButterKnife.bind calls bind with the activity as
 * both target and source. findRequiredView throws when an id is missing, so the layout ids and
 * these field bindings must stay in step.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ArticleIndexActivity$$ViewBinder<T extends ArticleIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.activity_article_index, "field 'activityArticleIndex'");
    target.activityArticleIndex = finder.castView(view, R.id.activity_article_index, "field 'activityArticleIndex'");
  }

  /**
   * Nulling the fields drops the view references so they cannot outlive the activity's layout.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.content = null;
    target.activityArticleIndex = null;
  }
}
