/*
 * Shows a paged list of recommended doctors for the section group given by the "section_group_id"
 * extra. On the first page, a header placeholder string comes before the doctors. onCreate builds
 * the adapter and requests page 1, and onLoadMore fetches further pages while the adapter reports
 * more. SectionPresenter returns each page to onPagedResult with a total and that page's doctors.
 * Tapping a doctor opens the detail route, and the right toolbar icon opens a share dialog built
 * from a screenshot of the window.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.sylatec.aspirin.adapter.DoctorListAdapter;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.presenter2.SectionPresenter;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.askdoctor.ui.adapter.RecommendDoctorHeaderAdapter;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog;
import cn.sylatec.aspirin.callback.DoctorListCallback;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import cn.sylatec.library.location.LocationHelper;
import cn.sylatec.library.share.screenshot.ScreenshotCapture;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * description:  科室名医列表
 */
public class RecommedDoctorsActivity extends BaseSupportActivity
    implements DoctorListCallback,
    cn.sylatec.aspirin.feature.ui.base2.DoctorListCallback<List<DoctorListBean>>, LoadMoreAdapter.LoadMoreCallback {

  private Toolbar toolbar;
  private LoadMoreAdapter adapter;
  private RecyclerView recyclerView;
  private SectionPresenter doctorPresenter;
  /**
   * Defaults to 0 when the extra is missing. Requests are sent regardless of its value.
   */
  private int sectionGroupId;

  private void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Uses the same layout as ReportHelpActivity, which provides the toolbar and recycler_view ids
    // read in initViews.
    setContentView(R.layout.ask_activity_report_help);
    LocationHelper.getInstance().startLocation(this, null);
    initViews();
    sectionGroupId = getIntent().getIntExtra("section_group_id", 0);

    initToolbar(toolbar);
    titleBar.setLeftTitle("问医生");
    titleBar.setRightIcon(R.drawable.ic_share_black);
    doctorPresenter = new SectionPresenter(context);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new LoadMoreAdapter();
    // The String binder renders the header placeholder string that onPagedResult adds.
    adapter.register(String.class, new RecommendDoctorHeaderAdapter());
    adapter.register(DoctorListBean.class, new DoctorListAdapter(this));
    adapter.setEmptyResources(R.string.empty_view_title_doctor, 0, R.drawable.ic_doctor_empty, true);
    recyclerView.setAdapter(adapter);
    // The load-more listener drives onLoadMore, which fetches further pages only while hasMore is
    // true.
    adapter.setOnLoadMoreListener(recyclerView, this);
    onCountdownFinished();
  }

  private void onCountdownFinished() {
    // Resetting to page 1 makes the next getPage() return 1 for the initial request.
    adapter.setPage(1);
    requestDoctors(false, adapter.getPage());
  }

  @Override public void onLoadMore() {
    if (adapter.hasMore()) {
      requestDoctors(true, adapter.nextPage());
    }
  }

  private void requestDoctors(boolean isLoadMore, int page) {
    // The activity receives the page through the generic DoctorListCallback interface it
    // implements, as onPagedResult.
    doctorPresenter.getRecommendDoctors(isLoadMore, sectionGroupId, page, this);
  }

  @Override public void onPagedResult(boolean isLoadMore, int total, List<DoctorListBean> data) {
    // The header string is added only for first-page results, so later pages do not repeat it.
    if (!isLoadMore) {
      adapter.addItem("顶部占位图");
    }

    // A null or empty page goes through the null branch and leaves the total unchanged.
    if (data != null && !data.isEmpty()) {
      adapter.setTotal(total);
      adapter.setData(isLoadMore, data);
    } else {
      adapter.setData(isLoadMore, null);
    }
  }

  /**
   * 跳转页面：
   * 当前这个页面 - 列表 - 医生 - 医生详情页
   * 类型：
   * 点击
   */
  @Override public void onDoctorList(int position, DoctorListBean doctor) {
    // Passes the doctor id under the "doctor_id" extra of the detail route.
    ARouter.getInstance().build("/doctor/detail").withInt("doctor_id", doctor.id).navigation();
    PatientInfoEvents.onEvent(context, "event_department_doctor_list_click");
  }

  /**
   * 跳转页面：
   * 当前这个页面 - 分享
   */
  @Override public void onRightClick(View v) {
    String shareTitle = "推荐给你这些「丁香力荐名医」，可以在线答疑，很靠谱！";
    // The share content is a string resource formatted with the current section group id.
    String shareContent = getString(R.string.minipragram_share_recommend_doctor, sectionGroupId);

    // The screenshot is taken at the moment of the click, so it shows whatever the window displays
    // then.
    ShareDialog shareDialog = ShareDialog.newMiniProgramInstance(shareTitle, shareContent,
        ScreenshotCapture.captureWindow(this));

    // The dialog is given a ShareListener bound to this activity to carry out the share.
    shareDialog.setShareApi(new ShareListener(this));
    shareDialog.show(getSupportFragmentManager(), "DialogShareFragment");

    PatientInfoEvents.onEvent(this, "event_recommend_doctor_share_click");
  }
}
