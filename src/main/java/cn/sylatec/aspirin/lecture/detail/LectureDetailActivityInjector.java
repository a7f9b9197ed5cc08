/*
 * Injects a LectureDetailPresenter and a CouponLoader into a LectureDetailActivity by writing its
 * fields directly. injectMembers takes one value from each provider, presenter first, and passes
 * each to its static helper. The helpers can also be called with values already at hand.
 */
package cn.sylatec.aspirin.lecture.detail;

import javax.inject.Provider;

import cn.sylatec.aspirin.lecture.buy.CouponLoader;

import dagger.MembersInjector;

public final class LectureDetailActivityInjector implements MembersInjector<LectureDetailActivity> {
    private final Provider<LectureDetailPresenter> presenterProvider;
    private final Provider<CouponLoader> buyControllerProvider;

    public LectureDetailActivityInjector(Provider<LectureDetailPresenter> presenterProvider, Provider<CouponLoader> buyControllerProvider) {
        this.presenterProvider = presenterProvider;
        this.buyControllerProvider = buyControllerProvider;
    }

    @Override
    public void injectMembers(LectureDetailActivity instance) {
        injectPresenter(instance, presenterProvider.get());
        injectBuyController(instance, buyControllerProvider.get());
    }


    public static void injectPresenter(LectureDetailActivity instance, LectureDetailPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectBuyController(LectureDetailActivity instance, CouponLoader buyController) {
        // The CouponLoader is stored in the activity's buyPresenter field.
        instance.buyPresenter = buyController;
    }
}
