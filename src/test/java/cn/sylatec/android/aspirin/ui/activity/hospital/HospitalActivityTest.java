/*
 * Checks the hospital and drug-store maps with a fixed Baidu location fix. On the hospital map the
 * fix sets the current location and the map's location data, and the search around it finds
 * nothing. Menu item 1 then shows the hospital error toast instead of a list. On the drug-store
 * map, a fix delivered after the activity is destroyed must not set the current location.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.sylatec.android.aspirin.R;

import com.baidu.location.BDLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The old hospital and drug-store maps (Baidu): a location fix centres the map and searches
 * around it; with nothing found the list dialog is not offered.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalActivityTest {

    /**
     * The same coordinates each time, so the latitude and longitude checks compare against 39.9
     * and 116.4.
     */
    private static BDLocation fix() {
        BDLocation location = new BDLocation();
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        return location;
    }

    @Test
    public void fixCentresTheHospitalMapAndAnEmptySearchOffersNoList() {
        HospitalActivity activity = Robolectric.buildActivity(HospitalActivity.class).setup().get();
        // setup() has already started the location client.
        assertTrue(activity.locationClient.isStarted());

        new BaiduLocationListener(activity).onReceiveLocation(fix());
        assertEquals(39.9, activity.currentLocation.latitude, 1e-9);
        // The fix is used both as the stored current location and as the map's shown location.
        assertEquals(39.9, activity.baiduMap.getLocationData().latitude, 1e-9);
        assertTrue(activity.poiList.isEmpty());

        // Menu item id 1 asks for the result list, which is empty here.
        new ToolbarMenuClickListener(activity).onMenuItemClick(new RoboMenuItem(1));
        // Runs pending main-looper work so the toast is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.hospital_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drugStoreMapIgnoresAFixOnceItIsDestroyed() {
        org.robolectric.android.controller.ActivityController<NearDrugStoreActivity> controller =
                Robolectric.buildActivity(NearDrugStoreActivity.class).setup();
        NearDrugStoreActivity activity = controller.get();
        new DrugStoreLocationListener(activity).onReceiveLocation(fix());
        assertEquals(116.4, activity.currentLocation.longitude, 1e-9);
        assertTrue(activity.poiInfos.isEmpty());

        // Runs the full lifecycle to destroy before the late fix arrives.
        controller.pause().stop().destroy();
        // Cleared so the check below shows whether the late fix wrote a new location.
        activity.currentLocation = null;
        new DrugStoreLocationListener(activity).onReceiveLocation(fix());
        assertFalse(activity.currentLocation != null);
    }
}
