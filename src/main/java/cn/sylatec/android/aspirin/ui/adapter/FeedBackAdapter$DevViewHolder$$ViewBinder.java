/*
 * Copies the view with id feedback_list_dev_item_content from the bound source into the holder's
 * content field, and clears that field again on unbind.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylatec.android.aspirin.R;

public class FeedBackAdapter$DevViewHolder$$ViewBinder<T extends FeedBackAdapter$DevViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field description is what its
    // error message names.
    view = finder.findRequiredView(source, R.id.feedback_list_dev_item_content, "field 'feedbackListDevItemContent'");
    target.feedbackListDevItemContent = finder.castView(view, R.id.feedback_list_dev_item_content, "field 'feedbackListDevItemContent'");
  }

  @Override public void unbind(T target) {
    target.feedbackListDevItemContent = null;
  }
}
