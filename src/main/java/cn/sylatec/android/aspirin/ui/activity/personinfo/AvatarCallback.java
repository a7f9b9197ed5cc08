/*
 * Volley image callback that puts the fetched avatar bitmap into the profile screen's avatar view.
 */
package cn.sylatec.android.aspirin.ui.activity.personinfo;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/** Shows the loaded avatar; a failed load keeps the placeholder. */
class AvatarCallback implements ImageLoader.ImageListener {

    private final PersonInfoActivity activity;

    AvatarCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can call this first with an immediate response whose bitmap is null while the
        // request still runs; skipping that call keeps the current image.
        if (response.getBitmap() != null) {
            activity.avatarView.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
