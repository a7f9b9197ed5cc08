/*
 * Loads one course's detail for the play screen and forwards it to the view set through setView.
 * loadCourse calls the API with the course id and a fixed 1, subscribes through the base helper,
 * and on success passes the first list element on.
 */
package cn.sylatec.aspirin.lecture.play;

import android.content.Context;

import cn.sylatec.aspirin.bean.lecture.CourseDetailBean;
import cn.sylatec.aspirin.common.network.ListResultCallback;
import cn.sylatec.aspirin.lecture.api.LectureApi;
import cn.sylatec.aspirin.lecture.baselec.LectureBasePresenter;

import rx.Observable;

import java.util.ArrayList;

public class LecturePlayPresenter extends LectureBasePresenter<LecturePlayContract.PlayView> {
  private LecturePlayContract.PlayView view;

  LecturePlayPresenter(Context context, LectureApi api) {
    super(context, api);
  }

  public void setView(LecturePlayContract.PlayView view) {
    this.view = view;
  }

  public void loadCourse(int courseId) {
    Observable observable = api.getCourseDetail(courseId, 1);
    helper.subscribeList(observable, new ListResultCallback<ArrayList<CourseDetailBean>>() {
      @Override public void onSuccess(ArrayList<CourseDetailBean> list) {
        if (view != null) {
          // Results are dropped when no view is set, and the list must hold at least one detail.
          CourseDetailBean bean = list.get(0);
          view.showCourseDetail(bean);
        }
      }

      @Override public void onError(Throwable e) {
      }
    });
  }
}
