package cn.sylatec.android.aspirin.ui.v6.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Row holder of the v6 lists: the common holder plus loading an image from a URL into a view.
 */
public class CommonViewHolder extends cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public CommonViewHolder loadImageUrl(Context context, int viewId, String url) {
        ImageView imageView = getView(viewId);
        Glide.with(context).load(url).into(imageView);
        return this;
    }
}
