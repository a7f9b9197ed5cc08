/*
 * Loads the lecture index screen: first banners and categories together, then pages of recommended
 * courses. Each result is pushed to the IndexView stored by attachView. A failed request reaches
 * the view as null.
 */
package cn.sylatec.aspirin.lecture.category;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.lecture.LectureIndexBean;
import cn.sylatec.aspirin.lecture.api.LectureApi;
import cn.sylatec.aspirin.lecture.baselec.LectureBasePresenter;

import rx.Observable;

public class IndexPresenter extends LectureBasePresenter<LectureContract.IndexView> {

	private LectureContract.IndexView view;

	IndexPresenter(Context applicationContext, LectureApi askApi) {
		super(applicationContext, askApi);
	}

	/**
	 * Attaching also starts the index load, so the view must be set first, before any callback can
	 * fire.
	 */
	public void attachView(LectureContract.IndexView view) {
		this.view = view;
		loadIndex();
	}

	public void loadIndex() {
		// zip waits for one response from each request and merges them into a single
		// LectureIndexBean. If either request fails, the combined stream errors. A null or empty
		// response leaves its field null.
		Observable<LectureIndexBean> observable = Observable.zip(api.getCourseBanners(5),
				api.getCourseCategories(), (bannerArray, categoryArray) -> {
						LectureIndexBean index = new LectureIndexBean();
						if (bannerArray != null && bannerArray.hasData()) {
							index.banner = bannerArray.getItems();
						}
						if (categoryArray != null && categoryArray.hasData()) {
							index.category = categoryArray.getItems();
						}
						return index;
					});

		helper.subscribe(observable, new rx.Subscriber() {
			@Override
			public void onNext(Object indexBean) {
				deliverIndex((LectureIndexBean) indexBean);
			}

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// A null index makes the activity skip the header rows but still load the courses.
				view.showIndex(null);
			}

			private void deliverIndex(LectureIndexBean data) {
				view.showIndex(data);
			}
		});
	}

	public void loadCourses(final boolean loadMore, int page) {
		int pageSize = 20;
		// Both filters are null, so they are left out of the request. The page size is fixed at
		// 20.
		Observable<CommonItemArray<CourseBean>> observable = api.getCourseListV3(null, null, page, pageSize);
		helper.subscribe(observable, new rx.Subscriber() {
			@Override
			public void onNext(Object dataArray) {
				deliverCourses((CommonItemArray) dataArray);
			}

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				view.showCourses(loadMore, null);
			}

			private void deliverCourses(CommonItemArray<CourseBean> dataArray) {
				// An empty page is sent as null, the same value the view gets on failure.
				if (dataArray != null && dataArray.hasData()) {
					view.showCourses(loadMore, dataArray);
				} else {
					view.showCourses(loadMore, null);
				}
			}
		});
	}


}
