package cn.sylatec.aspirin.lecture.detail;

import cn.sylatec.aspirin.lecture.buy.CouponLoader;

import dagger.MembersInjector;

/**
 * Writes the fields directly; the CouponLoader goes into the field named buyPresenter.
 */
public final class LectureDetailActivityInjector implements MembersInjector<LectureDetailActivity> {

    public static void injectPresenter(LectureDetailActivity instance, LectureDetailPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectBuyController(LectureDetailActivity instance, CouponLoader buyController) {
        instance.buyPresenter = buyController;
    }
}
