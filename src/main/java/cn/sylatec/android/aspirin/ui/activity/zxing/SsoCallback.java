package cn.sylatec.android.aspirin.ui.activity.zxing;

import android.content.Intent;
import android.os.Bundle;

import cn.sylatec.android.aspirin.api.model.Drug;
import cn.sylatec.android.aspirin.ui.activity.common.DrugDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.pregnant.PregnantResultActivity;
import cn.sylatec.android.aspirin.ui.activity.trueorfalse.TrueOrFalseResultActivity;
import cn.sylatec.android.util.ActivityNavigator;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.AppUtil;

/**
 * The result of a barcode search, by the lookup that opened the scanner ("actionbar_type"): the
 * true-or-false lookup (2) and the pregnancy lookup (3) show their result for the barcode
 * ("type" 1, "barcode"); otherwise the drug found opens its detail. A code without a drug, or a
 * failure, shows a toast and scans on.
 */
final class SsoCallback extends ProgressCallback {

    private final CaptureActivity activity;

    SsoCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(boolean isSuccess, Object result, String info) {
        Drug drug = isSuccess ? (Drug) result : null;
        if (drug == null) {
            AppUtil.showToast(activity, isSuccess ? "未找到该条码对应的药品" : info);
            activity.restartPreviewAndDecode();
            return;
        }
        int actionBarType = activity.getIntent().getIntExtra("actionbar_type", 0);
        if (actionBarType == 2 || actionBarType == 3) {
            Bundle args = new Bundle();
            args.putInt("type", 1);
            args.putString("barcode", info);
            ActivityNavigator.start(activity, actionBarType == 2 ? TrueOrFalseResultActivity.class
                    : PregnantResultActivity.class, actionBarType, args);
        } else {
            Intent intent = new Intent(activity, DrugDetailActivity.class);
            intent.putExtra("drug", drug);
            intent.putExtra("actionbar_type", actionBarType);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
