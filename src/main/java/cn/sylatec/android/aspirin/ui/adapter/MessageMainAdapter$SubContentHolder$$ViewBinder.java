/*
 * Connects the subscribed-content row's title, tag, praise-count and arrow views to the fields of
 * MessageMainAdapter.SubContentHolder. bind() requires each id to be present under source and
 * casts the view to the field's type. unbind() sets the four fields back to null.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class MessageMainAdapter$SubContentHolder$$ViewBinder<T extends MessageMainAdapter.SubContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'");
    // Fails if the layout has no tv_item_title.
    target.tvItemTitle = finder.castView(view, R.id.tv_item_title, "field 'tvItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_tag, "field 'tvItemTag'");
    target.tvItemTag = finder.castView(view, R.id.tv_item_tag, "field 'tvItemTag'");
    view = finder.findRequiredView(source, R.id.tv_item_praise, "field 'tvItemPraise'");
    // The adapter hides this view on every bind, but it still has to exist in the layout.
    target.tvItemPraise = finder.castView(view, R.id.tv_item_praise, "field 'tvItemPraise'");
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRight'");
    target.arrowRight = finder.castView(view, R.id.arrow_right, "field 'arrowRight'");
  }

  @Override public void unbind(T target) {
    // Mirrors bind(): the same four fields are released.
    target.tvItemTitle = null;
    target.tvItemTag = null;
    target.tvItemPraise = null;
    target.arrowRight = null;
  }
}
