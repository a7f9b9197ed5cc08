/*
 * Plain RecyclerView holder for a banner row. It stores the item view and binds no child views.
 */
package cn.sylatec.android.aspirin.ui.v6.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class IndexBannerViewHolder extends RecyclerView.ViewHolder {
    public IndexBannerViewHolder(View itemView) {
        super(itemView);
    }
}
