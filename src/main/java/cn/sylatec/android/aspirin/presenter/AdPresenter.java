/*
 * Decides whether a startup picture ad can be shown and reports the outcome through
 * ResultCallbackView in one synchronous call. loadAd reads the hide flag from AppPreferences, then
 * asks AdManager for the ad under a fixed key, and calls onResult once on every path.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.ui.contract.ResultCallbackView;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.library.ad.AdManager;
import cn.sylatec.library.ad.model.AdvertisementBean;

public class AdPresenter {

    private Context context;
    private ResultCallbackView view;

    public AdPresenter(Context context, ResultCallbackView view) {
        this.context = context;
        this.view = view;
    }

    public void loadAd() {
        // When the preference hides the startup picture, AdManager is never queried and the view
        // gets (false, null, null), the same as when no ad exists.
        boolean isStartUpPicHidden = AppPreferences.isStartUpPicHidden(context);
        if (!isStartUpPicHidden) {
            AdvertisementBean adverBean = AdManager.getAdvertisement
                    (context, "16193");

            if (adverBean != null) {
                String picUrl = adverBean.getMaterial_src();
                String picClickUrl = adverBean.getUrl(context);

                // Only the picture URL is checked; a present picture with an empty or null click
                // URL still reports success.
                if (!TextUtils.isEmpty(picUrl)) {
                    view.onResult(true, picUrl, picClickUrl);
                } else {
                    view.onResult(false, null, null);
                }
            } else {
                view.onResult(false, null, null);
            }
        } else {
            view.onResult(false, null, null);
        }

        return;
    }
}
