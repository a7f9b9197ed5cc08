/*
 * Multitype binder for UploadItem rows that shows each item's label and reports taps to an
 * UploadActionListener.
 */
package cn.sylatec.aspirin.feature.ui.adapter;

import cn.sylatec.aspirin.feature.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import me.drakeet.multitype.ItemViewBinder;

public class ImageUploadAdapter extends ItemViewBinder {

  private UploadActionListener listener;

  @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    bindAddItem((AddViewHolder) holder, (UploadItem) data);
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createAddHolder(inflater, parent);
  }

  public ImageUploadAdapter(UploadActionListener listener) {
    this.listener = listener;
  }

  static class AddViewHolder extends RecyclerView.ViewHolder {
    TextView nameView;

    AddViewHolder(View itemView) {
      super(itemView);
      // Only the label view is bound; the item's iconRes, tag and checked fields are not read
      // here.
      nameView = (TextView) itemView.findViewById(R.id.name);
    }
  }

  protected AddViewHolder createAddHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.adapter_view_image_upload_add, parent, false);
    return new AddViewHolder(view);
  }

  protected void bindAddItem(AddViewHolder holder, final UploadItem item) {
    holder.nameView.setText(item.label);
    // Every row fires the same onAddClick without the item or its position, so the listener cannot
    // tell rows apart. A null listener ignores taps.
    holder.itemView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onAddClick();
      }
    });
  }
}
