/*
 * Connects the header row's widgets to the fields of MessageMainAdapter.HeaderViewHolder, where
 * the holder's ButterKnife.bind call looks them up by resource id. bind() finds each required view
 * under source and casts it to the field's type. unbind() clears the same three fields so the
 * holder no longer holds the views.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class MessageMainAdapter$HeaderViewHolder$$ViewBinder<T extends MessageMainAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id, so the header layout must contain all
    // three ids. The quoted field name only appears in that error message.
    view = finder.findRequiredView(source, R.id.tv_message_header_collection_item, "field 'tvMessageHeaderCollectionItem'");
    target.tvMessageHeaderCollectionItem = finder.castView(view, R.id.tv_message_header_collection_item, "field 'tvMessageHeaderCollectionItem'");
    view = finder.findRequiredView(source, R.id.tv_message_header_interest_item, "field 'tvMessageHeaderInterestItem'");
    target.tvMessageHeaderInterestItem = finder.castView(view, R.id.tv_message_header_interest_item, "field 'tvMessageHeaderInterestItem'");
    view = finder.findRequiredView(source, R.id.ll_message_header_medicinebox_item, "field 'llMessageHeaderMedicineboxItem'");
    // castView is generic and casts to the declared field type, FrameLayout here, so the layout
    // view must really be that type.
    target.llMessageHeaderMedicineboxItem = finder.castView(view, R.id.ll_message_header_medicinebox_item, "field 'llMessageHeaderMedicineboxItem'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields bind() set.
    target.tvMessageHeaderCollectionItem = null;
    target.tvMessageHeaderInterestItem = null;
    target.llMessageHeaderMedicineboxItem = null;
  }
}
