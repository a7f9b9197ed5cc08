/*
 * Builds the lecture index as a four-column grid whose rows are a banner pager, category cells, a
 * heading label and paged recommended courses. onCreate sets up the adapter and injects the
 * presenter, and attachView then loads banners and categories. When they arrive, showIndex adds
 * the header rows and requests course page 1. The load-more callback fetches the following pages.
 */
package cn.sylatec.aspirin.lecture.category;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.common.CourseCategoryBean;
import cn.sylatec.aspirin.bean.lecture.LectureIndexBean;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.lecture.injection.LectureComponent;
import cn.sylatec.aspirin.lecture.injection.LectureModule;
import cn.sylatec.aspirin.lecture.model.LectureModel;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class LectureIndexActivity extends BaseSupportActivity implements
		LectureContract.IndexView, LectureCategoryAdapter.OnCourseClickListener, LoadMoreAdapter.LoadMoreCallback {

	IndexPresenter indexPresenter;

	private RecyclerView recyclerView;

	protected LoadMoreAdapter adapter;

	private List<Object> items = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lecture_activity_lecture_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		recyclerView = (RecyclerView) findViewById(R.id.rv_lecture_list);

		initToolbar(toolbar);

		titleBar.setLeftTitle(getString(R.string.str_title_lecture_list));
		GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
		// categories take one of four columns, every other item the full row
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Before any data arrives every position spans the full row. Once it does, eight
				// categories, for example, fill two rows of four cells.
				if (adapter == null || adapter.getItems().isEmpty()) {
					return 4;
				}
				if (adapter.getItems().get(position) instanceof CourseCategoryBean) {
					return 1;
				}
				return 4;
			}
		});
		recyclerView.setLayoutManager(layoutManager);
		adapter = new LoadMoreAdapter();
		// Each item class maps to its own binder. The class of an item in the list therefore
		// decides how its row is drawn.
		adapter.register(BannerItem.class, new BannerAdapter());
		adapter.register(CourseCategoryBean.class, new CategoryAdapter());
		adapter.register(String.class, new LabelAdapter());
		adapter.register(CourseBean.class, new LectureCategoryAdapter(this, true));
		adapter.setEmptyTitleAndIcon(R.string.empty_view_title_lecture, R.drawable.ic_currency_empty);
		recyclerView.setAdapter(adapter);
		adapter.setOnLoadMoreListener(recyclerView, this);


		// Injection sets indexPresenter. It must run before attachView, which uses the field right
		// away.
		LectureComponent.builder().lectureModule(new LectureModule(context)).build().inject(this);
		indexPresenter.attachView(this);

		LectureModel.onEvent(this, "event_course_index_click");

	}

	@Override
	public void showIndex(LectureIndexBean lectureIndexBean) {
		// On a null index no header rows are added, yet the first course page is still requested
		// below.
		if (lectureIndexBean != null) {
			if (lectureIndexBean.banner != null && !lectureIndexBean.banner.isEmpty()) {
				BannerItem bannerItem = new BannerItem();
				bannerItem.banners = lectureIndexBean.banner;
				items.add(bannerItem);
			}
			if (lectureIndexBean.category != null) {
				items.addAll(lectureIndexBean.category);
			}
			// The heading row is added whenever an index arrives, even if it has no banners or
			// categories.
			items.add("为你推荐");
			adapter.setDataItems(items);
		}

		hideProgress();
	}

	@Override
	public void showCourses(boolean loadMore, CommonItemArray<CourseBean> dataArray) {
		if (dataArray != null && dataArray.hasData()) {
			adapter.setTotal(dataArray.getTotalRecords());
			adapter.setData(loadMore, dataArray.getItems());
		} else {
			adapter.setData(loadMore, null);
		}
	}



	/**
	 * Resets paging to page 1 and requests the first course page. Courses are therefore always
	 * loaded after the header rows.
	 */
	private void hideProgress() {
		adapter.setPage(1);
		loadPage(false, adapter.getPage());
	}

	@Override
	public void onLoadMore() {
		// Asks for the next page only while the adapter reports more records than it holds. The
		// total comes from showCourses.
		if (adapter.hasMore()) {
			loadPage(true, adapter.nextPage());
		}
	}

	private void loadPage(boolean loadMore, int page) {
		indexPresenter.loadCourses(loadMore, page);
	}

	@Override
	public void onCourseClick(CourseBean course) {
		com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/lecture/detail").withInt("id", course.id).navigation();

		String eventLabel = "";
		// new_status is checked first, so a course that is both new and hot gets the new_status
		// label.
		if (course.new_status == 1) {
			eventLabel = "最新";
		} else if (course.hot_status == 1) {
			eventLabel = "最热";
		}
		// Logs the event with a name label only when one was chosen above. Otherwise the event is
		// logged without one.
		if (!TextUtils.isEmpty(eventLabel)) {
			LectureModel.onEvent(this, "event_course_index_recommend_click", "name", eventLabel);
		} else {
			LectureModel.onEvent(this, "event_course_index_recommend_click");
		}
	}

}
