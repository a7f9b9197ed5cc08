/*
 * Phone-button callback of the nearby list that opens the dialer with the place's number filled
 * in.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;

import cn.sylatec.android.aspirin.ui.adapter.DrugStoreAdapter;

/** Calling a place from the nearby list opens the dialer with its number. */
class DrugStoreActionHandler implements DrugStoreAdapter.OnPhoneClickListener {

    private final VaccinateMapActivity activity;

    DrugStoreActionHandler(VaccinateMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhoneClick(PoiInfo poi) {
        // TextUtils.isEmpty covers both a null and an empty number, and either one gets a toast
        // instead of an empty tel: link.
        if (TextUtils.isEmpty(poi.phoneNum)) {
            activity.showToast("没有电话");
            return;
        }
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + poi.phoneNum)));
    }
}
