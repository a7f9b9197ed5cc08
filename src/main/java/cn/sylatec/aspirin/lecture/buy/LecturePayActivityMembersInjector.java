/*
 * A Dagger MembersInjector for the course pay screen. injectMembers asks each of the three
 * providers once per call and writes the results into the activity's package-visible fields: order
 * presenter, then pay presenter, then coupon loader. Each static inject method sets one field on
 * its own.
 */
package cn.sylatec.aspirin.lecture.buy;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the three collaborators of the pay screen; they stay null until this runs.
 */
public final class LecturePayActivityMembersInjector implements MembersInjector<LecturePayActivity> {
    private final Provider<OrderPresenter> orderPresenterProvider;

    private final Provider<LecturePayPresenter> payPresenterProvider;

    private final Provider<CouponLoader> couponLoaderProvider;

    public LecturePayActivityMembersInjector(Provider<OrderPresenter> orderPresenterProvider,
                                             Provider<LecturePayPresenter> payPresenterProvider,
                                             Provider<CouponLoader> couponLoaderProvider) {
        this.orderPresenterProvider = orderPresenterProvider;
        this.payPresenterProvider = payPresenterProvider;
        this.couponLoaderProvider = couponLoaderProvider;
    }

    @Override
    public void injectMembers(LecturePayActivity instance) {
        // The activity uses these as soon as inject returns in onCreate (attachView, loadCoupons),
        // so all three must be set by then.
        injectOrderPresenter(instance, orderPresenterProvider.get());
        injectPayPresenter(instance, payPresenterProvider.get());
        injectCouponLoader(instance, couponLoaderProvider.get());
    }

    public static void injectOrderPresenter(LecturePayActivity instance, OrderPresenter orderPresenter) {
        instance.orderPresenter = orderPresenter;
    }

    public static void injectPayPresenter(LecturePayActivity instance, LecturePayPresenter payPresenter) {
        instance.payPresenter = payPresenter;
    }

    public static void injectCouponLoader(LecturePayActivity instance, CouponLoader couponLoader) {
        instance.couponLoader = couponLoader;
    }
}
