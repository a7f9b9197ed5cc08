package cn.sylatec.android.aspirin.ui.fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Puts the loaded avatar into NewNavigationFragment's header; a failed load keeps the image it has.
 */
class NewAvatarListener implements ImageLoader.ImageListener {

    private final NewNavigationFragment fragment;

    NewAvatarListener(NewNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null && fragment.avatar != null) {
            fragment.avatar.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
