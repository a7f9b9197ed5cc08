/*
 * Drives the doctor home screen: each load method starts a network request through ServiceApi,
 * DoctorModel or the Retrofit-built DoctorApi and turns the reply into calls on the
 * DoctorProfileView held by the base presenter. Replies are checked for null, errors and emptiness
 * before the view sees them, and failures are mostly turned into a null value or a hideSections
 * call rather than passed on as exceptions. loadDoctorCard reuses loadDoctorList and joins it with
 * the VIP card request, so the view gets both results in one call. The constructor must run first,
 * since it initialises the shared ServiceApi instance and creates the doctorApi that later methods
 * use.
 */
package cn.sylatec.aspirin.doctor.presenter2;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.RxZipBean;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.docnetbean.JoinedDoctorRelatedInfoNetBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.model.DoctorModel;
import cn.sylatec.aspirin.doctor.presenter.DoctorPresenter;
import cn.sylatec.aspirin.doctor.ui.view.DoctorProfileView;
import cn.sylatec.aspirin.feature.doctor.DoctorApi;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.common.ResultCallback;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.net.api.ServiceApi;
import cn.sylatec.sso.v2.util.SsoHelper;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.Map;

public class DoctorHomePresenter extends DoctorPresenter<DoctorProfileView> {

    /**
     * Retrofit service created once in the constructor and used by loadDoctorCard and
     * loadTinyBean; each call made through it is tied to this presenter's lifecycle with bindLife.
     */
    DoctorApi doctorApi;

    public DoctorHomePresenter(Context context, DoctorProfileView view) {
        super(context, view);
        // ServiceApi is a shared singleton; it is initialised here with the context and the
        // inherited loader before any load method calls into it, so the doctor-list and coupon
        // requests depend on this line having run.
        ServiceApi.getInstance().init(context, loader);
        doctorApi = RetrofitFactory.createService(this.context, DoctorApi.class);
    }

    /**
     * 获取医生信息列表
     */
    public void loadDoctorList(Map<String, String> params, int scene, ResultCallback<CommonItemArray<DoctorListBean>> callback) {
        // Three outcomes reach the callback: a transport failure gives a fixed message, a result
        // with hasErrV6 set passes its own error message, and a null result falls back to the
        // localized retry string. Only onNext can report success; onCompleted does nothing.
        ServiceApi.getInstance().getDoctors(params, scene, new Subscriber<CommonItemArray<DoctorListBean>>() {
            @Override
            public void onError(Throwable e) {
                callback.onError("网络错误");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(CommonItemArray<DoctorListBean> result) {
                handleResult(result);
            }

            public void handleResult(CommonItemArray<DoctorListBean> result) {
                if (result != null) {
                    if (!result.hasErrV6()) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result.getErrMsg());
                    }
                } else {
                    callback.onError(context.getString(R.string.msg_error_try));
                }
            }
        });
    }

    /**
     * 获取医生关联内容
     */
    public void loadDoctorRelatedInfo(int doctorId) {

        // The reply is read as one JoinedDoctorRelatedInfoNetBean whose holders group articles,
        // courses, FAQ questions, public questions and comments; a network failure, an error reply
        // or an empty reply hides all the sections at once.
        DoctorModel.getInstance().attach2(context, loader).getJoinedDoctors(doctorId, new Subscriber<CommonItemArray<JoinedDoctorRelatedInfoNetBean>>() {
            @Override
            public void onError(Throwable throwable) {
                /* 网络异常 */
                view.hideSections();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(CommonItemArray<JoinedDoctorRelatedInfoNetBean> result) {
                handleResult(result);
            }

            public void handleResult(CommonItemArray<JoinedDoctorRelatedInfoNetBean> result) {
                // dispatchResult routes the reply to onSuccess, onError or onEmpty, and all three
                // are implemented below.
                ArrayResultHelper.dispatchResult(result,
                        new ArrayResultHelper.MessageCallback<CommonItemArray<JoinedDoctorRelatedInfoNetBean>>() {
                            @Override
                            public void onSuccess(
                                    CommonItemArray<JoinedDoctorRelatedInfoNetBean> message) {
                                // Only the first item of the array is used; any further items are
                                // ignored.
                                JoinedDoctorRelatedInfoNetBean doctorRelatedInfoNetBean =
                                        message.getFirstItem();
                                // For each holder, the holder, its item list and the list's
                                // emptiness are all checked before use, so a missing section skips
                                // its view callback and leaves that section untouched. Articles,
                                // courses and FAQ entries pass only their first item plus
                                // total_items: for example, total_items 12 with three items shows
                                // the first item and the count 12.
                                if (doctorRelatedInfoNetBean.article_holder != null
                                        && doctorRelatedInfoNetBean.article_holder.items != null
                                        && !doctorRelatedInfoNetBean.article_holder.items.isEmpty()) {
                                    ArticleBean article = doctorRelatedInfoNetBean.article_holder.items.get(0);
                                    view.onArticlesLoaded(
                                            doctorRelatedInfoNetBean.article_holder.total_items,
                                            article);
                                }

                                if (doctorRelatedInfoNetBean.course_holder != null
                                        && doctorRelatedInfoNetBean.course_holder.items != null
                                        && !doctorRelatedInfoNetBean.course_holder.items.isEmpty()) {
                                    CourseBean course = doctorRelatedInfoNetBean.course_holder.items.get(0);
                                    view.onCoursesLoaded(
                                            doctorRelatedInfoNetBean.course_holder.total_items,
                                            course);
                                }

                                if (doctorRelatedInfoNetBean.faq_question_holder != null
                                        && doctorRelatedInfoNetBean.faq_question_holder.items != null
                                        && !doctorRelatedInfoNetBean.faq_question_holder.items.isEmpty()) {
                                    HealthBagBean faqQuestion = doctorRelatedInfoNetBean.faq_question_holder.items.get(0);
                                    view.onHealthBagsLoaded(
                                            doctorRelatedInfoNetBean.faq_question_holder.total_items,
                                            faqQuestion);
                                }

                                // Questions and comments differ from the sections above: the whole
                                // item list is passed along with total_items, not just the first
                                // entry.
                                if (doctorRelatedInfoNetBean.public_question_holder != null
                                        && doctorRelatedInfoNetBean.public_question_holder.items != null
                                        && !doctorRelatedInfoNetBean.public_question_holder.items.isEmpty()) {
                                    view.onQuestionsLoaded(
                                            doctorRelatedInfoNetBean.public_question_holder.total_items,
                                            doctorRelatedInfoNetBean.public_question_holder.items);
                                }

                                if (doctorRelatedInfoNetBean.comment_holder != null &&
                                        doctorRelatedInfoNetBean.comment_holder.items != null &&
                                        !doctorRelatedInfoNetBean.comment_holder.items.isEmpty()) {
                                    view.onCommentsLoaded(doctorRelatedInfoNetBean.comment_holder.total_items,
                                            doctorRelatedInfoNetBean.comment_holder.items);
                                }
                            }

                            @Override
                            public void onError(String message) {
                                view.hideSections();
                            }

                            @Override
                            public void onEmpty() {
                                view.hideSections();
                            }
                        });
            }
        });
    }

    /**
     * Fetches coupons filtered by status and reports at most one coupon to the view. Success gives
     * the first item; a network error, an error reply, an empty reply or an empty item list all
     * give null, so null is the single signal for every case that is not a success.
     */
    public void loadCouponList(int page, int page_size, int status) {
        ServiceApi.getInstance().getCouponsByStatus(page, page_size, status,
                new Subscriber<CommonItemArray<CouponListBizBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onCouponLoaded(null);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(CommonItemArray<CouponListBizBean> result) {
                        handleResult(result);
                    }

                    public void handleResult(CommonItemArray<CouponListBizBean> result) {
                        ArrayResultHelper.dispatchResult(result,
                                new ArrayResultHelper.MessageCallback<CommonItemArray<CouponListBizBean>>() {

                                    @Override
                                    public void onSuccess(CommonItemArray<CouponListBizBean> message) {
                                        ArrayList<CouponListBizBean> couponListBean = message.getItems();
                                        // The list is checked again even inside onSuccess, which
                                        // covers a null or empty items field in an otherwise
                                        // successful reply.
                                        if (couponListBean != null && !couponListBean.isEmpty()) {
                                            view.onCouponLoaded(couponListBean.get(0));
                                        } else {
                                            view.onCouponLoaded(null);
                                        }
                                    }

                                    @Override
                                    public void onError(String message) {
                                        view.onCouponLoaded(null);
                                    }

                                    @Override
                                    public void onEmpty() {
                                        view.onCouponLoaded(null);
                                    }
                                });
                    }
                });
    }

    /**
     * 获取优惠券
     */
    public void loadCouponListIfLoggedIn(int page, int page_size) {
        // When the user is not logged in, nothing is requested and onCouponLoaded is not called at
        // all. Once the user is logged in, the same first-coupon-or-null rule as loadCouponList
        // applies, only without a status filter.
        if (SsoHelper.isLoggedIn(context)) {
            ServiceApi.getInstance().getCoupons(page, page_size, new Subscriber<CommonItemArray<CouponListBizBean>>() {
                @Override
                public void onError(Throwable e) {
                    view.onCouponLoaded(null);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(CommonItemArray<CouponListBizBean> result) {
                    handleResult(result);
                }

                public void handleResult(CommonItemArray<CouponListBizBean> result) {
                    ArrayResultHelper.dispatchResult(result,
                            new ArrayResultHelper.MessageCallback<CommonItemArray<CouponListBizBean>>() {

                                @Override
                                public void onSuccess(CommonItemArray<CouponListBizBean> message) {
                                    ArrayList<CouponListBizBean> couponListBean = message.getItems();
                                    if (couponListBean != null && !couponListBean.isEmpty()) {
                                        view.onCouponLoaded(couponListBean.get(0));
                                    } else {
                                        view.onCouponLoaded(null);
                                    }
                                }

                                @Override
                                public void onError(String message) {
                                    view.onCouponLoaded(null);
                                }

                                @Override
                                public void onEmpty() {
                                    view.onCouponLoaded(null);
                                }
                            });
                }
            });
        }
    }

    /**
     * 加载并展示医生卡片
     */
    public void loadDoctorCard(Map<String, String> params, int location) {
        // zip emits a pair only after both sources have emitted. Each source sends null in its
        // failure path instead of an error, so a failed doctor list or a failed card still lets
        // the pair through and the view receives whatever did arrive. For example, if the list
        // loads and the card request faults, onDoctorDetailLoaded gets the list and null.
        Observable.zip(Observable.<CommonItemArray<DoctorListBean>>unsafeCreate(emitter -> {
                            // The location is passed as the scene argument of loadDoctorList, so
                            // both joined requests use the same value.
                            loadDoctorList(params, location, new ResultCallback<CommonItemArray<DoctorListBean>>() {
                                @Override
                                public void onSuccess(CommonItemArray<DoctorListBean> array) {
                                    emitter.onNext(array);
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    emitter.onNext(null);
                                }
                            });
                        }),
                        Observable.<DoctorCardDetailBean>unsafeCreate(emitter -> {
                            // The request sends the location together with the fixed values 1 and
                            // true, and bindLife ties it to this presenter's lifecycle.
                            doctorApi.getVipCard(location, 1, true)
                                    .bindLife(this)
                                    .subscribe(new DsmSubscriberErrorCode<DoctorCardDetailBean>() {
                                        @Override
                                        public void onSuccess(DoctorCardDetailBean bean) {
                                            handleCard(bean);
                                        }


                                        @Override
                                        public void onFault(int errorCode, String errorMsg, Throwable e) {
                                            emitter.onNext(null);
                                        }

                                        public void handleCard(DoctorCardDetailBean doctorCardBean) {
                                            emitter.onNext(doctorCardBean);
                                        }

                                    });
                        }),
                        (CommonItemArray<DoctorListBean> mT1, DoctorCardDetailBean mT2) -> {
                            // Packs the two results into an RxZipBean so that one Subscriber can
                            // carry both; either field may be null.
                            RxZipBean<CommonItemArray<DoctorListBean>, DoctorCardDetailBean> zip
                                    = new RxZipBean<>();
                            zip.mT1 = mT1;
                            zip.mT2 = mT2;
                            return zip;
                        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RxZipBean<CommonItemArray<DoctorListBean>, DoctorCardDetailBean>>() {
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(RxZipBean<CommonItemArray<DoctorListBean>, DoctorCardDetailBean> result) {
                        handleZip(result);
                    }

                    // Both parts reach the view together, on the Android main thread because of
                    // the observeOn above.
                    public void handleZip(RxZipBean<CommonItemArray<DoctorListBean>, DoctorCardDetailBean> zip) {
                        view.onDoctorDetailLoaded(zip.mT1, zip.mT2);
                    }
                });

    }

    public void loadTinyBean(int location) {
        doctorApi.getPausedSetting(location)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<TinyBean>() {

                    @Override
                    public void onSuccess(TinyBean bean) {
                        handleTiny(bean);
                    }

                    @Override
                    public void onFault(int errorCode, String errorMsg, Throwable e) {

                    }

                    public void handleTiny(TinyBean bean) {

                    }
                });
    }

}
