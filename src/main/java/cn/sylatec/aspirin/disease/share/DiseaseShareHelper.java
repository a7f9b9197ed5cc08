/*
 * Builds a web page link for a disease, or for one tab of a disease's info, and opens a share
 * dialog for it. Both public methods build their own URL and then hand it to showShareDialog, so
 * they differ only in the page path. The dialog gets a localized title, the page URL, a fixed
 * thumbnail image URL, the disease type, a mini-program text and a window screenshot. A
 * ShareListener bound to the same activity handles the share result.
 */
package cn.sylatec.aspirin.disease.share;

import android.support.v4.app.FragmentActivity;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.library.share.screenshot.ScreenshotCapture;

public class DiseaseShareHelper {

    /**
     * 分享疾病
     *
     * @param activity    当前页面
     * @param diseaseId   疾病id
     * @param diseaseName 疾病名称
     */
    public static void shareDisease(FragmentActivity activity, int diseaseId, String diseaseName, String diseaseType) {
        // For diseaseId 12 this gives "<ask url>ama/index#/disease/12?source=Android". The query
        // part comes after the '#', so it ends up inside the fragment.
        String pageUrl = String.format(AppEnvironment.getAskUrl() + "ama/index#/disease/%1$d", diseaseId) + "?source=Android";
        showShareDialog(activity, pageUrl, diseaseId, diseaseName, diseaseType);
    }

    /**
     * 分享疾病
     * @param activity
     * @param tabId 页签 id
     * @param diseaseId 疾病 id
     * @param diseaseName 疾病名称
     * @param diseaseType 疾病类型
     */
    public static void shareDiseaseInfo(FragmentActivity activity, int tabId, int diseaseId, String diseaseName, String diseaseType) {
        // %1$d is the disease id and %2$d is the tab id, so disease 12 with tab 3 gives
        // ".../disease/12/info/3?source=Android".
        String pageUrl = String.format(AppEnvironment.getAskUrl() + "ama/index#/disease/%1$d/info/%2$d"
                , diseaseId, tabId) + "?source=Android";
        showShareDialog(activity, pageUrl, diseaseId, diseaseName, diseaseType);
    }

    private static void showShareDialog(FragmentActivity activity, String pageUrl, int diseaseId, String diseaseName, String diseaseType) {
        // The screenshot is taken here, before the dialog exists, so it shows the activity window
        // as it is when sharing starts.
        ShareDialog2 dialog = ShareDialog2.newMiniProgram(
                activity.getString(R.string.str_dis_share_txt, diseaseName),
                pageUrl,
                "http://assets.example/app/drugs2/img/108.png?t=1450764774000",
                diseaseType,
                activity.getString(R.string.miniprogram_share_disease, diseaseId, diseaseName),
                ScreenshotCapture.captureWindow(activity));
        dialog.setShareHandler(new ShareListener(activity));
        // The dialog is shown through the activity's support FragmentManager under the tag
        // "DialogShareFragment".
        dialog.show(activity.getSupportFragmentManager(), "DialogShareFragment");
    }
}
