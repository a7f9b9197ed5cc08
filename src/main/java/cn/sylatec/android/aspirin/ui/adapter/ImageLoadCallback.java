package cn.sylatec.android.aspirin.ui.adapter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Puts the loaded user avatar into a right-hand chat row; a failed load keeps the layout image.
 */
class ImageLoadCallback implements ImageLoader.ImageListener {

    private final ChatRecyclerViewAdapter adapter;
    private final ChatRecyclerViewAdapter$RightViewHolder holder;

    ImageLoadCallback(ChatRecyclerViewAdapter adapter, ChatRecyclerViewAdapter$RightViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            holder.mAdvisoryRightIcon.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
