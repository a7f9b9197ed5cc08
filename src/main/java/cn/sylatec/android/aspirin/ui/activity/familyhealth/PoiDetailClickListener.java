/*
 * Click handler that builds a geo: URI for one place and asks the system to view it.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;

/** The shown place's detail row opens it in a map app (a geo: link); without one it says so. */
class PoiDetailClickListener implements View.OnClickListener {

    private final VaccinateMapActivity activity;
    private final PoiInfo poiInfo;

    PoiDetailClickListener(VaccinateMapActivity activity, PoiInfo poiInfo) {
        this.activity = activity;
        this.poiInfo = poiInfo;
    }

    @Override
    public void onClick(View v) {
        // With a location, 31.2 and 121.4 give geo:31.2,121.4?q= followed by the name. Without
        // one, geo:0,0?q= leaves the lookup to the name alone. The name is URI-encoded so spaces
        // and Chinese characters survive parsing.
        String uri = poiInfo.location == null
                ? "geo:0,0?q=" + Uri.encode(poiInfo.name)
                : "geo:" + poiInfo.location.latitude + "," + poiInfo.location.longitude + "?q=" + Uri.encode(poiInfo.name);
        // When no app handles the URI, startActivity throws ActivityNotFoundException, which is
        // caught here to show a toast.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            activity.showToast("没有可用的地图应用");
        }
    }
}
