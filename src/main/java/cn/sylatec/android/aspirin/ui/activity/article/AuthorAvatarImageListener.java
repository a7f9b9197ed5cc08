/*
 * Volley ImageLoader callback that sets the loaded bitmap on the author screen's avatarView; load
 * errors are dropped, so the view keeps its current image.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the author's avatar once it has loaded.
 */
class AuthorAvatarImageListener implements ImageLoader.ImageListener {

    private final AuthorArticleListActivity activity;

    AuthorAvatarImageListener(AuthorArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // An immediate answer can carry a null bitmap before the image is ready; it is skipped,
        // and a later call brings the bitmap.
        if (response.getBitmap() != null) {
            activity.avatarView.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
