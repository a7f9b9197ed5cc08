/*
 * Click listener for one large-picture link in a manual. Each instance holds one picture url and
 * opens PictureViewActivity with it.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.content.Intent;
import android.view.View;

/** A manual's "see the large picture" link: the picture opens full screen. */
final class ImageClickListener implements View.OnClickListener {

    private final DrugDetailManualActivity activity;
    /**
     * The url this link was built for, fixed for the life of the listener.
     */
    private final String url;

    ImageClickListener(DrugDetailManualActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PictureViewActivity.class);
        intent.putExtra("imageUrl", url);
        activity.openActivity(intent);
    }
}
