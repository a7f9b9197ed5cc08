/*
 * Lists courses in one of several modes chosen by the intent's type extra: 0 one user's courses, 1
 * purchased, 2 offered, 3 filtered by tag_id, 4 the V3 list filtered by iterm_types. The mode sets
 * the title, the analytics path, the empty-state text and which presenter load runs. For modes 0,
 * 3 and 4, id is the filter value. Paging starts at page 1 in onCreate and continues through the
 * load-more callback.
 */
package cn.sylatec.aspirin.lecture.category;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.lecture.baselec.LectureWebViewActivity;
import cn.sylatec.aspirin.lecture.injection.LectureComponent;
import cn.sylatec.aspirin.lecture.injection.LectureModule;
import cn.sylatec.aspirin.lecture.model.LectureModel;
import cn.sylatec.library.adapter.LoadMoreAdapter;

public class LectureListActivity extends BaseSupportActivity implements LectureContract.ListView, 
		LectureCategoryAdapter.OnCourseClickListener, LoadMoreAdapter.LoadMoreCallback {

	ListPresenter presenter;

	private LoadMoreAdapter adapter;

	private int type = 0, id = 0;

	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lecture_activity_lecture_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_lecture_list);

		// A missing type extra falls back to mode 0, and a missing id to -1.
		type = getIntent().getIntExtra("type", 0);
		id = getIntent().getIntExtra("id", -1);
		title = getIntent().getStringExtra("title");

		initToolbar(toolbar);

		// Modes 0 and 3 use the default title.
		switch (type) {
			case 1:
				titleBar.setLeftTitle(context.getString(R.string.str_title_bought_lecture));
				break;
			case 2:
				titleBar.setLeftTitle(context.getString(R.string.str_title_open_lecture));
				// Only mode 2 gets a right-hand action, and onRightClick acts only in that mode.
				titleBar.setRightTitle(context.getString(R.string.str_menu_my_income));
				break;
			case 4:
				titleBar.setLeftTitle(title);
				break;
			default:
				titleBar.setLeftTitle(context.getString(R.string.str_title_lecture_list));
				break;
		}

		// The starting value is logged only for a type outside 0 to 4.
		String path = "所有讲堂";
		switch (type) {

			case 0:
				path = "医生详情中的讲堂";
				break;
			case 1:
				path = "我购买的讲堂";
				break;
			case 2:
				path = "我开设的讲堂";

				break;
			case 3:
				path = "疾病关联的讲堂";
				break;
			case 4:
				// Mode 4 logs the title passed in the intent.
				path = title;
				break;
		}
		LectureModel.onEvent(context, "event_course_list_detail", path);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new LoadMoreAdapter();
		adapter.register(CourseBean.class, new LectureCategoryAdapter(this));
		// Only modes 1 and 2 get their own empty-state text.
		switch (type) {
			case 1:
				adapter.setEmptyTitleAndIcon(R.string.empty_view_title_lecture_bought, R.drawable.ic_lecture_empty);
				break;
			case 2:
				adapter.setEmptyTitleAndIcon(R.string.empty_view_title_lecture_open, R.drawable.ic_lecture_empty);
				break;
			default:
				adapter.setEmptyTitleAndIcon(R.string.empty_view_title_lecture, R.drawable.ic_lecture_empty);
				break;
		}

		recyclerView.setAdapter(adapter);
		adapter.setOnLoadMoreListener(recyclerView, this);

		// The presenter must be injected and attached before the first page is requested just
		// below.
		LectureComponent.builder().lectureModule(new LectureModule(context)).build().inject(this);
		presenter.attachView(this);
		hideProgress();
	}

	private void hideProgress() {
		adapter.setPage(1);
		loadPage(false, adapter.getPage());
	}

	@Override
	public void onLoadMore() {
		if (adapter.hasMore()) {
			loadPage(true, adapter.nextPage());
		}
	}

	private void loadPage(boolean loadMore, int page) {
		// A type outside 0 to 4 requests nothing, so no page is ever loaded.
		switch (type) {

			case 0:
				presenter.loadDoctorCourses(loadMore, id, page);
				break;
			case 1:
				presenter.loadPurchasedCourses(loadMore, page);
				break;
			case 2:
				presenter.loadOpenedCourses(loadMore, page);
				break;
			case 3:
				presenter.loadDiseaseCourses(loadMore, id, page);
				break;
			case 4:
				presenter.loadTagCourses(loadMore, id, page);
				break;
			default:
				break;
		}
	}

	@Override
	public void showCourses(boolean loadMore, CommonItemArray<CourseBean> dataArray) {
		// Unlike the index screen, a non-null page is passed on even when it is empty, together
		// with its total.
		if (dataArray != null) {
			adapter.setTotal(dataArray.getTotalRecords());
			adapter.setData(loadMore, dataArray.getItems());
		} else {
			adapter.setData(loadMore, null);
		}
	}

	@Override
	public void onCourseClick(CourseBean course) {
		// from_open is true only when the list shows the user's own offered courses.
		com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/lecture/detail").withInt("id", course.id).withBoolean("from_open", type == 2).navigation();

		LectureModel.onEvent(context, "event_course_list_detail_item_click", course.name);
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		if (type == 2) {
			// Opens the income page in the web view activity with mode 1.
			String url = AppEnvironment.getAskUrl() + "ama/index#/income";
			LectureWebViewActivity.open(context, url, 1);
		}
	}
}
