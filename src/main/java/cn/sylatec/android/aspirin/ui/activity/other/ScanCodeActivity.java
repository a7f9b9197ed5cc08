/*
 * Scans a barcode with the camera, or takes one typed by hand, and looks it up through
 * SearchScanPresenter, which answers through the SearchScanView callbacks. onCreate asks for the
 * camera permission and creates the presenter only when the permission is already held; a grant
 * relaunches the activity so the presenter gets created then. A decoded or typed code is kept in
 * scanNum and sent to the presenter. A found drug opens the scan history, while an unknown code
 * offers a reminder or a name search.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.SearchScanBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.PermissionUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.SearchScanPresenter;
import cn.sylatec.android.aspirin.ui.activity.search.SearchDrugActivity;
import cn.sylatec.android.aspirin.ui.view.SearchScanView;
import cn.sylatec.scan.zxing.CaptureActivity;
import cn.sylatec.scan.zxing.result.ResultHandler;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 说明：v5扫码页面
 */

public class ScanCodeActivity extends CaptureActivity implements SearchScanView {

  private SearchScanPresenter mSearchScanPresenter;
  private MaterialDialog mMaterialDialog;

  /**
   * Last non-empty code from the scanner or the input dialog; the reminder choice in
   * getSearchScanNoExit stores this value.
   */
  private String scanNum = "";//获得的条形码

  /**
   * Activity结果：权限请求
   * 1，相机权限请求
   */
  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    // Request code 1 is the camera request made in onCreate. On a grant the activity finishes and
    // relaunches with its own intent, so onCreate runs again with the permission held and builds
    // the presenter.
    if (requestCode == 1) {
      if (PermissionUtil.verifyPermissions(grantResults)) {
        finish();
        startActivity(getIntent());
      } else {
        PermissionUtil.showPermissionDialog(this, R.string.perm_need_camera, true);
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * 扫描结果
   */
  @Override
  public void handleDecode(ResultHandler resultHandler) {
    String scode = resultHandler.getDisplayContents().toString();
    // Empty decode results are dropped, leaving scanNum and the presenter untouched.
    if (!TextUtils.isEmpty(scode)) {
      scanNum = scode;

      mSearchScanPresenter.getSearchScanDrugInfo(scode, true);
      //事件：v5_扫码_扫码成功
      UmengAnalyticsUtil.EventAnalytics(this, UmengAnalyticsUtil.EVENT_V5_SCAN_CODE_SUCCESS);
    }

  }

  @Override public void onCreate(Bundle icicle) {

    //请求相机
    if (!PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
      ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 1);
    } else {
      mSearchScanPresenter = new SearchScanPresenter(this, this, ScanCodeActivity.class.getSimpleName());
    }

    super.onCreate(icicle);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {

    getMenuInflater().inflate(R.menu.menu_search_scan, menu);

    // Returning true makes the inflated menu visible.
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {

      case android.R.id.home:
        finish();
        break;

      case R.id.menu_scan_history:
        startActivity(ScanCodeHistoryActivity.getCallingIntent(this));
        break;

      case R.id.menu_scan_handInput: {
        //统计：扫码页面_手动输入条形码
        UmengAnalyticsUtil.EventAnalytics(this, UmengAnalyticsUtil.EVENT_V5_INPUT_CODE_MANUALLY);
        DxyAnalyticsUtil.EventAnalytics(this, "app_p_v5_barod_scan", "app_e_v5_input_code_manually");
        new MaterialDialog.Builder(this)
            .title("请输入条形码")
            .customView(R.layout.view_scan_code_input, false)
            .positiveColor(getResources().getColor(R.color.color_22b2a6))
            .negativeColor(getResources().getColor(R.color.color_22b2a6))
            .positiveText("确定")
            .negativeText("取消")
            .callback(new MaterialDialog.ButtonCallback() {
              @Override public void onPositive(MaterialDialog dialog) {
                // The field comes from the dialog's custom layout. The local scanNum below shadows
                // the field, so the field is written through ScanCodeActivity.this, and only for
                // non-empty input.
                EditText editText = (EditText) dialog.getCustomView().findViewById(R.id.et_scan_code_input);
                Toast.makeText(ScanCodeActivity.this, editText.getText(), Toast.LENGTH_SHORT).show();

                String scanNum = editText.getText().toString();
                if (!TextUtils.isEmpty(scanNum)) {
                  ScanCodeActivity.this.scanNum = scanNum;
                  mSearchScanPresenter.getSearchScanDrugInfo(scanNum, true);
                }

              }

              @Override public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);

              }
            })
            .show();
      }
      break;


    }

    // Every item, handled or not, is reported as consumed.
    return true;
  }

  @Override
  public void getSearchScanSuccess(SearchScanBean scanBean) {
    // A found drug leads to the scan history screen rather than a detail screen, and the success
    // event goes to both analytics helpers.
    startActivity(ScanCodeHistoryActivity.getCallingIntent(this));

    //事件：v5_扫码_扫描成功
    UmengAnalyticsUtil.EventAnalytics(this, UmengAnalyticsUtil.EVENT_V5_SCAN_CODE_SUCCESS);
    DxyAnalyticsUtil.EventAnalytics(this, "app_p_v5_barod_scan", "app_e_v5_scan_code_success");
  }

  /**
   * 得到扫码数据error，提示
   */
  @Override public void getSearchScanError(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * 得到扫码数据为空，弹出提示框
   */
  @Override public void getSearchScanNoExit(SearchScanBean scanBean) {

    //事件：v5_扫码_扫描失败
    UmengAnalyticsUtil.EventAnalytics(this, UmengAnalyticsUtil.EVENT_V5_SCAN_CODE_FAIL);
    DxyAnalyticsUtil.EventAnalytics(this, "app_p_v5_barod_scan", "app_e_v5_scan_code_fail");

    // The positive choice hands scanNum to the presenter so a reminder can be kept; the negative
    // choice opens drug search with an empty query.
    new MaterialDialog.Builder(this).title("提示")
        .content(getResources().getString(R.string.search_scan_no_num))
        .positiveText("收录的时候提醒我")
        .negativeText("搜索药品名")
        .positiveColor(getResources().getColor(R.color.color_22b2a6))
        .callback(new MaterialDialog.ButtonCallback() {
          @Override public void onPositive(MaterialDialog dialog) {
            mSearchScanPresenter.insertOrReplaceNoExit(scanNum);
          }

          @Override public void onNegative(MaterialDialog dialog) {
            startActivity(SearchDrugActivity.getCallingIntent(ScanCodeActivity.this, ""));
            //事件：v5_扫码_扫描失败_搜索药品名
            UmengAnalyticsUtil.EventAnalytics(ScanCodeActivity.this, UmengAnalyticsUtil.EVENT_V5_INPUT_CODE_SEARCH);
            DxyAnalyticsUtil.EventAnalytics(ScanCodeActivity.this, "app_p_v5_barod_scan", "app_e_v5_input_code_search");
          }
        })
        .show();
  }

  @Override
  public void showLoading() {
    // At most one indeterminate progress dialog exists at a time; repeated calls while it shows do
    // nothing.
    if (mMaterialDialog == null) {
      mMaterialDialog = new MaterialDialog.Builder(this)
          .progress(true, 0)
          .show();
    }
  }

  @Override
  public void cancelLoading() {
    if (mMaterialDialog != null) {
      mMaterialDialog.dismiss();
      // Clearing the reference lets the next showLoading build a fresh dialog.
      mMaterialDialog = null;
    }
  }

  public static Intent getCallingIntent(Context context) {
    return new Intent(context, ScanCodeActivity.class);
  }

  @Override protected void onResume() {
    super.onResume();

    UmengAnalyticsUtil.PageResumeAnalytics(this);
    //页面：v5_条形码_扫描页面
    UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_BAROD_SSCAN);

    // This page start pairs with the page end in onPause, using the same page id for each helper.
    DxyAnalyticsUtil.PageAnalyticsStart(this, "app_p_v5_barod_scan");
  }

  @Override protected void onPause() {
    super.onPause();

    UmengAnalyticsUtil.PagePauseAnalytics(this);
    UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_BAROD_SSCAN);

    DxyAnalyticsUtil.PageAnalyticsEnd(this, "app_p_v5_barod_scan");
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    ButterKnife.unbind(this);
    // A dialog still showing is dismissed so it does not outlive the activity's window.
    if (mMaterialDialog != null) {
      mMaterialDialog.dismiss();
    }
    mMaterialDialog = null;
  }
}
