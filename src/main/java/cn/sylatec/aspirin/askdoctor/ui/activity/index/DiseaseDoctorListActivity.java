/*
 * Shows a paged list of doctors for one disease, identified by the "id" and "name" intent extras.
 * onCreate sets up a LoadMoreAdapter with a doctor binder and loads page 1. When the user scrolls
 * to the end, onLoadMore asks for the next page while the adapter reports more. DiseasePresenter
 * returns each page to listCallback, which uses the isLoadMore flag it receives back to decide
 * between appending and replacing. Tapping a doctor routes to the doctor detail page and logs an
 * event tagged with the disease name.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.sylatec.aspirin.adapter.DoctorListAdapter;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.presenter2.DiseasePresenter;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.base2.ListDataView;
import cn.sylatec.aspirin.callback.DoctorListCallback;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import cn.sylatec.library.location.LocationHelper;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * description: 某个疾病下的医生列表，分页加载
 */
public class DiseaseDoctorListActivity extends BaseSupportActivity implements DoctorListCallback,
    LoadMoreAdapter.LoadMoreCallback {

  private RecyclerView recyclerView;
  private Toolbar toolbar;
  private LoadMoreAdapter adapter;
  /**
   * A missing "id" extra leaves this at 0. Only positive values lead to a presenter, so the id
   * gates every request.
   */
  private int diseaseId;
  private String diseaseName;
  private DiseasePresenter doctorListPresenter;

  void initViews() {
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recyclerview);
    LocationHelper.getInstance().startLocation(this, null);
    initViews();
    // The key names here must match those written by start().
    diseaseId = getIntent().getIntExtra("id", 0);
    diseaseName = getIntent().getStringExtra("name");

    // With an id of 0 or below, the presenter stays null and requestDoctors becomes a no-op, so no
    // page is ever requested.
    if (diseaseId > 0) {
      doctorListPresenter = new DiseasePresenter(context);
    }

    initToolbar(toolbar);
    // Falls back to the generic title string when the name extra is null or empty.
    if (!TextUtils.isEmpty(diseaseName)) {
      titleBar.setLeftTitle(diseaseName);
    } else {
      titleBar.setLeftTitle(getString(R.string.title_doctor_list));
    }

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new LoadMoreAdapter();
    adapter.register(DoctorListBean.class, new DoctorListAdapter(this));
    adapter.setEmptyTitle(getString(R.string.empty_view_title_doctor), R.drawable.ic_doctor_empty);
    recyclerView.setAdapter(adapter);
    // The load-more listener is attached before the first request, but onLoadMore still checks
    // hasMore before it fetches.
    adapter.setOnLoadMoreListener(recyclerView, this);
    onCountdownFinished();
  }

  private void onCountdownFinished() {
    // Resetting to page 1 first makes the following getPage() return 1, so the initial load always
    // starts at the first page.
    adapter.setPage(1);
    requestDoctors(false, adapter.getPage());
  }

  @Override public void onLoadMore() {
    // No request is sent once the adapter reports no further pages. nextPage() is only called in
    // that case, so the page counter does not move past the end.
    if (adapter.hasMore()) {
      requestDoctors(true, adapter.nextPage());
    }
  }

  private void requestDoctors(boolean isLoadMore, int page) {
    // 没有疾病 id 时不会创建 presenter
    if (doctorListPresenter != null) {
      doctorListPresenter.loadDoctorsByDisease(isLoadMore, listCallback, diseaseId, page);
    }
  }

  /**
   * Writes the extras read in onCreate. For example, start(ctx, 12, name) opens the list for
   * disease 12.
   */
  public static void start(Context context, int id, String name) {
    Intent intent = new Intent(context, DiseaseDoctorListActivity.class);
    intent.putExtra("id", id);
    intent.putExtra("name", name);
    context.startActivity(intent);
  }

  /**
   * 跳转页面：
   * 当前这个页面 - 列表 - 医生 - 医生详情页
   * 类型：
   * 点击
   */
  @Override public void onDoctorList(int position, DoctorListBean doctor) {
    ARouter.getInstance().build("/doctor/detail").withInt("doctor_id", doctor.id).navigation();

    // The click event is logged only when a disease name is known, and the name is the event
    // value.
    if (!TextUtils.isEmpty(diseaseName)) {
      PatientInfoEvents.onEvent(context, "event_hottag_doctor_list_click", diseaseName);
    }
  }

  /**
   * A single callback instance is created with the activity and passed on every request. The
   * isLoadMore flag it receives is the one sent with that request.
   */
  private ListDataView<CommonItemArray<DoctorListBean>> listCallback =
      new ListDataView<CommonItemArray<DoctorListBean>>() {
        @Override public void onBooleanResult(boolean isLoadMore,
            CommonItemArray<DoctorListBean> doctorListBeanCommonItemArray) {
          // A null result still reaches setData with null items in the same append or replace
          // mode, but it leaves the total unchanged.
          if (doctorListBeanCommonItemArray != null) {
            adapter.setTotal(doctorListBeanCommonItemArray.getTotalRecords());
            adapter.setData(isLoadMore, doctorListBeanCommonItemArray.getItems());
          } else {
            adapter.setData(isLoadMore, null);
          }
        }

        @Override public void showToastMessage(String message) {
        }
      };
}
