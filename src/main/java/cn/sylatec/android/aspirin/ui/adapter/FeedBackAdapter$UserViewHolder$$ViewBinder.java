/*
 * Fills the user reply holder's avatar image and content text from the views with the matching ids
 * in the bound source, and nulls both fields on unbind.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylatec.android.aspirin.R;

public class FeedBackAdapter$UserViewHolder$$ViewBinder<T extends FeedBackAdapter$UserViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    // Each lookup is required: a missing id stops binding with an error naming the quoted field,
    // so the content field is only set once the image was found.
    view = finder.findRequiredView(source, R.id.feedback_list_user_item_img, "field 'feedbackListUserItemImg'");
    target.feedbackListUserItemImg = finder.castView(view, R.id.feedback_list_user_item_img, "field 'feedbackListUserItemImg'");
    view = finder.findRequiredView(source, R.id.feedback_list_user_item_content, "field 'feedbackListUserItemContent'");
    target.feedbackListUserItemContent = finder.castView(view, R.id.feedback_list_user_item_content, "field 'feedbackListUserItemContent'");
  }

  @Override public void unbind(T target) {
    target.feedbackListUserItemImg = null;
    target.feedbackListUserItemContent = null;
  }
}
