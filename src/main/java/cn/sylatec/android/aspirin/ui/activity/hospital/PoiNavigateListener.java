package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;

/** "Navigate" on a shown place: hands the place to a map app by a geo: link. */
final class PoiNavigateListener implements View.OnClickListener {

    private final Activity activity;
    private final PoiInfo poi;

    PoiNavigateListener(Activity activity, PoiInfo poi) {
        this.activity = activity;
        this.poi = poi;
    }

    /** geo:lat,lng?q=name for a place with a location, else a search for its name. */
    static Uri geoUri(PoiInfo poi) {
        String name = poi.name == null ? "" : poi.name;
        String at = poi.location == null ? "0,0" : poi.location.latitude + "," + poi.location.longitude;
        return Uri.parse("geo:" + at + "?q=" + Uri.encode(name));
    }

    static void navigate(Activity activity, PoiInfo poi) {
        Intent intent = new Intent(Intent.ACTION_VIEW, geoUri(poi));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else if (activity instanceof cn.sylatec.android.aspirin.ui.activity.BaseActivity) {
            ((cn.sylatec.android.aspirin.ui.activity.BaseActivity) activity).showToast("没有可用的地图应用");
        }
    }

    @Override
    public void onClick(View v) {
        navigate(activity, poi);
    }
}
