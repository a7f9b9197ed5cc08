/*
 * Wires ArticleTopicActivity's seven view fields to the views with matching ids in its layout, and
 * clears them on unbind. They cover the toolbar and list, the share and subscribe buttons, the
 * subscribe label, the content area and the loading view. Each lookup uses findRequiredView, so a
 * missing id throws during binding with the field's name in the message.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ArticleTopicActivity$$ViewBinder<T extends ArticleTopicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The target's fields must be non-private for these direct assignments.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_article_topic, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.rv_article_topic, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_topic_share_view, "field 'shareRootView'");
    target.shareRootView = finder.castView(view, R.id.ll_topic_share_view, "field 'shareRootView'");
    view = finder.findRequiredView(source, R.id.ll_topic_sub_view, "field 'subRootView'");
    target.subRootView = finder.castView(view, R.id.ll_topic_sub_view, "field 'subRootView'");
    view = finder.findRequiredView(source, R.id.tv_sub_text, "field 'subTextView'");
    target.subTextView = finder.castView(view, R.id.tv_sub_text, "field 'subTextView'");
    view = finder.findRequiredView(source, R.id.rl_topic_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.rl_topic_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.ll_load, "field 'loadView'");
  }

  /**
   * After this, the activity's presenter callbacks see a null subTextView or loadView and return
   * without touching views, which is why those methods test for null first.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.shareRootView = null;
    target.subRootView = null;
    target.subTextView = null;
    target.contentView = null;
    target.loadView = null;
  }
}
