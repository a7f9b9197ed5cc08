/*
 * Shows every comment for one course as a paged list, with the course itself as a header row above
 * the first page. onCreate reads the course id and bean from the intent, registers row binders,
 * injects the presenter and then requests page 1. The presenter answers through onCommentsLoaded,
 * and reaching the end of the list asks for the next page while the adapter reports more.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import javax.inject.Inject;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.lecture.EvaluateBean;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.lecture.injection.LectureComponent;
import cn.sylatec.aspirin.lecture.injection.LectureModule;
import cn.sylatec.library.adapter.LoadMoreAdapter;

public class LectureCommentListActivity extends BaseSupportActivity
    implements LectureCommentContract.Callback, LoadMoreAdapter.LoadMoreCallback {

  private int courseId;
  private CourseBean course;
  private LoadMoreAdapter adapter;

  @Inject
  CommentPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_recyclerview);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

    initToolbar(toolbar);

    titleBar.setLeftTitle("全部评价");

    // A missing extra leaves the id at -1, which is still sent to the presenter.
    courseId = getIntent().getIntExtra("id", -1);
    course = getIntent().getParcelableExtra("bean");

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new LoadMoreAdapter();
    adapter.register(CourseBean.class, new CommentHeaderAdapter());
    adapter.register(EvaluateBean.class, new EvaluateAdapter());
    adapter.setEmptyTitleAndIcon(R.string.empty_view_title_comment, R.drawable.ic_comment_empty);
    recyclerView.setAdapter(adapter);
    adapter.setOnLoadMoreListener(recyclerView, this);

    // Injection must come before setCallback and the first load, since presenter stays null until
    // inject runs.
    LectureComponent.builder()
        .lectureModule(new LectureModule(context))
        .build()
        .inject(this);

    presenter.setCallback(this);

    hideProgress();
  }

  // Reloads the comments from the first page
  public void hideProgress() {
    adapter.setPage(1);
    presenter.loadComments(false, courseId, adapter.getPage());
  }

  @Override
  public void onLoadMore() {
    // Once hasMore is false, further end-of-list events request nothing.
    if (adapter.hasMore()) {
      presenter.loadComments(true, courseId, adapter.nextPage());
    }
  }

  @Override
  public void onCommentsLoaded(boolean loadMore, CommonItemArray<EvaluateBean> data) {
    if (data != null) {
      // The course header goes in only with non-null data, ahead of the first page's comments. Null
      // data passes null for the items instead.
      if (course != null && !loadMore) adapter.addItem(course);
      adapter.setTotal(data.getTotalRecords());
      adapter.setData(loadMore, data.getItems());
    } else {
      // Null data still goes through setData with the same loadMore flag, so the adapter gets null
      // items and no header or total is set.
      adapter.setData(loadMore, null);
    }
  }
}
