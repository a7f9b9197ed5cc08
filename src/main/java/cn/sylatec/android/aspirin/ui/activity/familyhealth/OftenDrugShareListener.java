/*
 * Share-result listener that reports each outcome (done, failed or cancelled) as a toast on the
 * often-drugs activity.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.entity.Error;

/** Tells how sharing the often-drugs list ended. */
class OftenDrugShareListener implements DxyShareListener {

    private final IOftenDrugActivity activity;

    OftenDrugShareListener(IOftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform) {
        activity.showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, Error error) {
        // The platform and error details are not shown, so every failure gives the same message.
        activity.showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform) {
        activity.showToast("分享已取消");
    }
}
