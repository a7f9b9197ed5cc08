/*
 * Phone-row click listener; its static dial also serves the list dialog's phone button, so both
 * open the dialer the same way.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;

/** The shown store's phone row: opens the dialer with the store's number. */
final class PhoneCallClickListener implements View.OnClickListener {

    private final Activity activity;
    private final PoiInfo poi;

    PhoneCallClickListener(Activity activity, PoiInfo poi) {
        this.activity = activity;
        this.poi = poi;
    }

    static void dial(Activity activity, PoiInfo poi) {
        // ACTION_DIAL only fills the dialer with tel: plus phoneNum; the user still places the
        // call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + poi.phoneNum)));
    }

    @Override
    public void onClick(View v) {
        dial(activity, poi);
    }
}
