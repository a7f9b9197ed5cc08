/*
 * One listener class serves three hospital lists, each through its own constructor and interface
 * method. A HospitalSection tap opens the detail screen. A PoiInfo tap closes the new map's dialog
 * and shows the place. An AdapterView tap on the old map closes its dialog and pans to the point.
 * Only the field set by the chosen constructor is non-null, so each callback works only when
 * registered from the matching activity.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.android.aspirin.entity.hospital.HospitalSection;
import cn.sylatec.android.aspirin.ui.adapter.HospitalItemListener;
import cn.sylatec.android.aspirin.ui.adapter.HospitalListAdapter;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.search.core.PoiInfo;

/**
 * A tapped hospital. In the related-hospital list it opens the hospital's detail; in the map's
 * list dialog (both map generations) it closes the dialog and shows the place on the map.
 */
final class HospitalItemClickListener implements HospitalItemListener, HospitalListAdapter.OnItemClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Exactly one of these three fields is set; the other two stay null for the object's lifetime.
     */
    private AboutHospitalListActivity listActivity;
    private HospitalActivity mapActivity;
    private HospitalMapActivity oldMapActivity;

    HospitalItemClickListener(AboutHospitalListActivity activity) {
        this.listActivity = activity;
    }

    HospitalItemClickListener(HospitalActivity activity) {
        this.mapActivity = activity;
    }

    HospitalItemClickListener(HospitalMapActivity activity) {
        this.oldMapActivity = activity;
    }

    @Override
    public void onItemClick(HospitalSection hospital) {
        Intent intent = new Intent(listActivity, HospitalMultipleActivity.class);
        intent.putExtra("item", hospital);
        listActivity.startActivity(intent);
    }

    @Override
    public void onItemClick(PoiInfo poi) {
        if (mapActivity.listDialog != null) {
            mapActivity.listDialog.dismiss();
        }
        mapActivity.showPoiInfo(poi);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        oldMapActivity.listDialog.dismiss();
        // The old map's list adapter holds MKPoiInfo items; a null item, or one without a point,
        // leaves the map where it is.
        MKPoiInfo hospital = (MKPoiInfo) parent.getItemAtPosition(position);
        if (hospital != null && hospital.pt != null) {
            GeoPoint point = hospital.pt;
            oldMapActivity.mapView.getController().animateTo(point);
        }
    }
}
