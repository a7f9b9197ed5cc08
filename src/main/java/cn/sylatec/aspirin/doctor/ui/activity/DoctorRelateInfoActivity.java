/*
 * Lists a doctor's public questions page by page. start packs the doctor id and question count
 * into the intent, and onCreate builds a LoadMoreAdapter and asks QuestionListPresenter for page
 * 1. Scrolling to the end requests further pages while the adapter reports more, and the presenter
 * returns each page through showQuestions.
 */
package cn.sylatec.aspirin.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.presenter2.QuestionListPresenter;
import cn.sylatec.aspirin.doctor.ui.adapter.QuestionListAdapter;
import cn.sylatec.aspirin.disease.ui.view.QuestionListView;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.library.adapter.LoadMoreAdapter;

public class DoctorRelateInfoActivity extends BaseSupportActivity
        implements QuestionListView, LoadMoreAdapter.LoadMoreCallback {

  private RecyclerView recyclerView;
  private LoadMoreAdapter adapter;
  private QuestionListPresenter presenter;
  /**
   * Kept as text and parsed with Integer.valueOf on every request, so a missing or non-numeric
   * DOCTOR_ID throws NumberFormatException there.
   */
  private String doctorId;
  private int publicQuestionCount;

  public static void start(Context context, String doctorId, int publicQuestionCount) {
    Intent intent = new Intent(context, DoctorRelateInfoActivity.class);
    intent.putExtra("DOCTOR_ID", doctorId);
    intent.putExtra("PUBLIC_QUESTION_COUNT", publicQuestionCount);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recyclerview);

    doctorId = getIntent().getStringExtra("DOCTOR_ID");
    publicQuestionCount = getIntent().getIntExtra("PUBLIC_QUESTION_COUNT", 0);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    initToolbar(toolbar);
    // The count comes only from the intent, defaulting to 0, and is not updated from loaded
    // totals.
    titleBar.setLeftTitle(String.format("公开问题(%d)", publicQuestionCount));

    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(manager);
    adapter = new LoadMoreAdapter();
    adapter.registerItemType(QuestionDetailList.class, new QuestionListAdapter());
    adapter.setEmptyTitleAndIcon(R.string.empty_view_title_question,
            R.drawable.ic_question_empty);
    recyclerView.setAdapter(adapter);
    adapter.setOnLoadMoreListener(recyclerView, this);

    presenter = new QuestionListPresenter(context, this);
    loadFirstPage();
  }

  private void loadFirstPage() {
    // 初始化问题数据
    adapter.setPage(1);
    // The first request passes false for isLoadMore, and showQuestions receives that same flag
    // back.
    presenter.loadQuestions(false, Integer.valueOf(doctorId), adapter.getPage());
  }

  @Override
  public void onLoadMore() {
    // Requests the page returned by nextPage only while hasMore is true, marking it as a load-more
    // request.
    if (adapter.hasMore()) {
      presenter.loadQuestions(true, Integer.valueOf(doctorId), adapter.nextPage());
    }
  }

  @Override
  public void showQuestions(boolean isLoadMore, CommonItemArray<QuestionDetailList> result) {
    // The total is updated only when a result arrives. A null result still reaches setData, with a
    // null list and the same load-more flag.
    if (result != null) {
      adapter.setTotal(result.getTotalRecords());
      adapter.setData(isLoadMore, result.getItems());
    } else {
      adapter.setData(isLoadMore, null);
    }
  }
}
