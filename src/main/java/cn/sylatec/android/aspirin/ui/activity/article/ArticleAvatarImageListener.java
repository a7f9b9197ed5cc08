/*
 * Volley ImageLoader callback that puts the loaded bitmap into the detail screen's
 * authorAvatarView; an error is ignored, so the view keeps whatever it showed.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the article author's avatar once it has loaded.
 */
class ArticleAvatarImageListener implements ImageLoader.ImageListener {

    private final NewArticleDetailActivity activity;

    ArticleAvatarImageListener(NewArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // ImageLoader can answer at once with a null bitmap while the image is still loading, so
        // only a real bitmap is set.
        if (response.getBitmap() != null) {
            activity.authorAvatarView.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
