/*
 * Binds a String item as the header image of a multi-type report list. The string is passed to
 * ImageLoader as the image source for the holder's ImageView. The holder looks the view up once at
 * creation, so each bind only starts a load.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

public class ReportHeaderAdapter extends me.drakeet.multitype.ItemViewBinder {

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // The cast assumes only String items reach this binder; anything else throws
    // ClassCastException.
    bindBanner((ReportHeaderHolder) holder, (String) item);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  protected ReportHeaderHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.adapter_multitype_report_header, parent, false);
    return new ReportHeaderHolder(view);
  }

  protected void bindBanner(ReportHeaderHolder holder, String item) {
    final Context c = holder.itemView.getContext();
    ImageLoader.load(c, item, holder.bannerView);
  }

  static class ReportHeaderHolder extends RecyclerView.ViewHolder {
    private final ImageView bannerView;

    ReportHeaderHolder(View itemView) {
      super(itemView);
      // The view is looked up once per holder, so a layout without this id would leave bannerView
      // null for every bind.
      bannerView = itemView.findViewById(R.id.banner);
    }
  }
}
