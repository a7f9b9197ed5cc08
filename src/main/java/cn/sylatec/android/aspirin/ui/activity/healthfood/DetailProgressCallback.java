package cn.sylatec.android.aspirin.ui.activity.healthfood;

import cn.sylatec.android.aspirin.api.model.HealthFoodDetail;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.AppUtil;

/**
 * The loaded health-food detail: its name, maker ("company" of the intent when the detail has
 * none) and status in the header, its fields as rows; a failure shows a toast.
 */
class DetailProgressCallback extends ProgressCallback {

    private final HealthFoodDetailActivity activity;

    DetailProgressCallback(HealthFoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(boolean isSuccess, Object result, String info) {
        if (!isSuccess) {
            AppUtil.showToast(activity, info);
            return;
        }
        activity.detail = (HealthFoodDetail) result;
        activity.titleView.setText(activity.detail.getProductName());
        activity.infoView.setText(AppUtil.isNotEmptyString(activity.detail.getApplicationName())
                ? activity.detail.getApplicationName() : activity.company);
        activity.statusView.setText(AppUtil.isNotEmptyString(activity.detail.getCancselDate()) ? "已注销" : "有效");
        activity.showDetail(activity.detail);
    }
}
