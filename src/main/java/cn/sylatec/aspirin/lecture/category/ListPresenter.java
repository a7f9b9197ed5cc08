/*
 * Loads pages of 20 courses from one of five endpoints and hands each result to the attached
 * ListView. The load methods differ only in the request they build. subscribeCourses does the
 * shared delivery.
 */
package cn.sylatec.aspirin.lecture.category;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.common.network.SingleResultCallback;
import cn.sylatec.aspirin.lecture.api.LectureApi;
import cn.sylatec.aspirin.lecture.baselec.LectureBasePresenter;

import rx.Observable;

public class ListPresenter extends LectureBasePresenter<LectureContract.ListView> {

	private LectureContract.ListView view;

	ListPresenter(Context applicationContext, LectureApi askApi) {
		super(applicationContext, askApi);
	}

	/**
	 * Unlike IndexPresenter, attaching starts no request. The activity asks for page 1 itself.
	 */
	public void attachView(LectureContract.ListView view) {
		this.view = view;
	}

	public void loadDoctorCourses(final boolean loadMore, int userId, int page) {
		Observable<CommonItemArray<CourseBean>> observable = api.getCourseList(userId, page, 20);
		subscribeCourses(loadMore, observable);
	}

	public void loadPurchasedCourses(final boolean loadMore, int page) {
		Observable<CommonItemArray<CourseBean>> observable = api.getPurchasedCourses(page, 20);
		subscribeCourses(loadMore, observable);
	}

	public void loadOpenedCourses(final boolean loadMore, int page) {
		Observable<CommonItemArray<CourseBean>> observable = api.getOfferedCourses(page, 20);
		subscribeCourses(loadMore, observable);
	}

	public void loadTagCourses(final boolean loadMore, int tagId, int page) {
		// The tag id is sent as text in iterm_types. exclude_ids is null, so it is left out of the
		// request.
		Observable<CommonItemArray<CourseBean>> observable = api.getCourseListV3(String.valueOf(tagId), null, page, 20);
		subscribeCourses(loadMore, observable);
	}

	public void loadDiseaseCourses(boolean loadMore, int diseaseId, int page) {
		// diseaseId is sent as the tag_id filter of the course list path.
		Observable<CommonItemArray<CourseBean>> observable = api.getCourseListByTag(diseaseId, page, 20);
		subscribeCourses(loadMore, observable);
	}

	private void subscribeCourses(final boolean loadMore, Observable<CommonItemArray<CourseBean>> observable) {
		helper.subscribeItem(observable, new SingleResultCallback<CommonItemArray<CourseBean>>() {
			@Override
			public void onSuccess(CommonItemArray<CourseBean> dataArray) {
				// If no view is attached, the result is dropped.
				if (view != null) {
					view.showCourses(loadMore, dataArray);
				}
			}

			@Override
			public void onError(Throwable e) {
				if (view != null) {
					// A failure is delivered as null, like an empty result, so the adapter still
					// ends its loading state through setData.
					view.showCourses(loadMore, null);
				}
			}
		});
	}
}
