/*
 * Checks how the vaccination map handles location fixes. The first BDLocation fix centres the
 * Baidu map on it and clears firstLocation. A later fix at another point leaves the centre
 * unchanged. With no places found, asking for the nearby dialog shows the no-data toast instead.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.location.BDLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.R;

/** APPUI-30 vaccination map: the first fix centres the map; with no place nearby the list says so. */
@RunWith(RobolectricTestRunner.class)
public class VaccinateMapActivityTest {

    @Test
    public void firstFixCentresTheMapAndAnEmptySearchIsReported() {
        VaccinateMapActivity activity = Robolectric.buildActivity(VaccinateMapActivity.class).setup().get();
        BDLocation fix = new BDLocation();
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        // A new listener on the same activity; the first-fix state lives in the activity, not in
        // the listener.
        new MapLocationListener(activity).onReceiveLocation(fix);

        assertEquals(30.27, activity.baiduMap.getTarget().latitude, 1e-9);
        assertFalse(activity.firstLocation);
        // The search around the fix finds nothing here, which the dialog check below relies on.
        assertEquals(0, activity.poiResults.size());

        BDLocation later = new BDLocation();
        later.setLatitude(31.0);
        later.setLongitude(121.0);
        // firstLocation is already false, so this fix at 31.0 must not move the map target from
        // 30.27.
        new MapLocationListener(activity).onReceiveLocation(later);
        assertEquals(30.27, activity.baiduMap.getTarget().latitude, 1e-9);

        // poiResults is still empty, so the toast is shown in place of a list.
        activity.showNearbyDialog();
        assertEquals(activity.getString(R.string.nearby_drug_store_no_data), ShadowToast.getTextOfLatestToast());
    }
}
