package cn.sylatec.aspirin.lecture.play;

import cn.sylatec.aspirin.lecture.buy.CouponLoader;
import dagger.MembersInjector;

/**
 * Fills the package-private fields; without these calls presenter and buyPresenter stay null.
 */
public final class LecturePlayActivityInjector implements MembersInjector<LecturePlayActivity> {
  public static void injectPresenter(LecturePlayActivity instance, LecturePlayPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBuyPresenter(LecturePlayActivity instance, CouponLoader buyPresenter) {
    instance.buyPresenter = buyPresenter;
  }
}
