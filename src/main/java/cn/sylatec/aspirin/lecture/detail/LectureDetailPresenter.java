/*
 * Loads a lecture's detail together with related courses, and toggles its collected state,
 * reporting both to an attached detail view. loadLectureDetail chains the API calls with RxJava:
 * the detail response decides whether a related-course request is made, and the results are merged
 * into one LectureDetailWrapper. The view reference is shared state: attachView sets it and starts
 * a load, detachView clears it, and every callback checks it for null so responses arriving after
 * detaching are dropped.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.common.CourseCategoryBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.lecture.CourseDetailBean;
import cn.sylatec.aspirin.bean.lecture.LectureDetailWrapper;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.lecture.api.LectureApi;
import cn.sylatec.aspirin.lecture.baselec.LectureBasePresenter;
import cn.sylatec.aspirin.common.network.CodedListCallback;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

public class LectureDetailPresenter extends LectureBasePresenter<LectureDetailContract.DetailView> {

    private LectureDetailContract.DetailView view;

    /**
     * Attaching starts a load at once, so the view must be able to answer getPageSize when it is
     * attached.
     */
    public void attachView(LectureDetailContract.DetailView view) {
        this.view = view;
        loadLectureDetail(this.view.getPageSize());
    }

    public void detachView() {
        this.view = null;
    }

    LectureDetailPresenter(Context context, LectureApi api) {
        super(context, api);
    }

    public void loadLectureDetail(int courseId) {
        Observable<LectureDetailWrapper> response = api.getCourseDetail(courseId, 1)
                .flatMap(collectionArray -> {
                    Observable<LectureDetailWrapper> obs;
                    if (collectionArray != null && collectionArray.hasData()) {
                        CourseDetailBean bean = collectionArray.getFirstItem();
                        Observable<CourseDetailBean> beanObs = Observable.just(bean);
                        if (bean.course != null) {
                            List<CourseCategoryBean> courseTypeList = bean.course.iterm_types;
                            if (courseTypeList != null && !courseTypeList.isEmpty()) {
                                CourseCategoryBean firstType = courseTypeList.get(0);
                                Observable<CommonItemArray<CourseBean>> listObs =
                                        api.getCourseListV3(String.valueOf(firstType.id), String.valueOf(courseId), 1, 5);
                                // zip waits for both the list and the detail and emits one
                                // wrapper; a list response with no data leaves result.list unset,
                                // yet the detail still reaches the view.
                                obs = Observable.zip(listObs, beanObs, (listCollectionArray, bean1) -> {
                                    LectureDetailWrapper result = new LectureDetailWrapper();
                                    if (listCollectionArray != null && listCollectionArray.hasData()) {
                                        result.list = listCollectionArray.getItems();
                                    }
                                    result.bean = bean1;
                                    return result;
                                });
                            } else {
                                obs = Observable.just(new LectureDetailWrapper(bean));
                            }
                        } else {
                            obs = Observable.just(new LectureDetailWrapper(bean));
                        }
                    } else {
                        // A missing or empty detail response still emits an empty wrapper, so the
                        // view always gets an answer.
                        obs = Observable.just(new LectureDetailWrapper());
                    }
                    return obs;
                });
        RxRequestManager.subscribeDirect(response, new Subscriber<LectureDetailWrapper>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(LectureDetailWrapper wrapper) {
                handleWrapper(wrapper);
            }

            @Override
            public void onError(Throwable e) {
                // A failure in either request shows the detail with a null bean and a null list,
                // which the view must handle.
                if (view != null) {
                    view.showCourseDetail(null, null);
                }
            }

            public void handleWrapper(LectureDetailWrapper wrapper) {
                if (view != null) {
                    view.showCourseDetail(wrapper.bean, wrapper.list);
                }
            }
        });
    }

    public void setCollected(final boolean collected, int courseId) {
        Observable observable = api.followUser(collected, courseId);
        helper.subscribeCodedList(observable, new CodedListCallback<List<TinyBean>>() {

            @Override
            public void onSuccess(List<TinyBean> list) {
                if (view != null) {
                    // Reports the state that was requested, not a value read from the response
                    // list.
                    view.onFollowChanged(collected);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view == null) {
                    return;
                }
                // Codes -60622 and -60625 show a fixed message instead of the server's text; every
                // other code shows the server message as given.
                switch (code) {
                    case -60622:
                    case -60625:
                        view.showToastMessage("操作失败");
                        break;
                    default:
                        view.showToastMessage(message);
                        break;
                }
            }
        });
    }
}
