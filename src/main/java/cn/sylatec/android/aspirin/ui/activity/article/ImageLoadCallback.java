/*
 * Volley ImageLoader callback for the topic list: a loaded bitmap goes into headerImage, and
 * errors are ignored, so the header keeps its current image.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Puts the topic's picture into the header once it has loaded.
 */
class ImageLoadCallback implements ImageLoader.ImageListener {

    private final ArticleSpecialTopicListActivity activity;

    ImageLoadCallback(ArticleSpecialTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // An immediate answer can have a null bitmap while loading; skipping it keeps the header
        // from being cleared.
        if (response.getBitmap() != null) {
            activity.headerImage.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
