/*
 * Dagger members injector that fills LecturePlayActivity's two package-visible fields.
 * injectMembers takes one value from each provider on every call and assigns the presenter first,
 * then the coupon loader. The static helpers set a single field directly from a value the caller
 * supplies.
 */
package cn.sylatec.aspirin.lecture.play;

import javax.inject.Provider;

import cn.sylatec.aspirin.lecture.buy.CouponLoader;
import dagger.MembersInjector;

public final class LecturePlayActivityInjector implements MembersInjector<LecturePlayActivity> {
  /**
   * Providers are held instead of values, so each injection gets whatever the provider returns at
   * that moment.
   */
  private final Provider<LecturePlayPresenter> presenterProvider;
  private final Provider<CouponLoader> buyPresenterProvider;

  public LecturePlayActivityInjector(Provider<LecturePlayPresenter> presenterProvider, Provider<CouponLoader> buyPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.buyPresenterProvider = buyPresenterProvider;
  }

  @Override
  public void injectMembers(LecturePlayActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectBuyPresenter(instance, buyPresenterProvider.get());
  }

  public static void injectPresenter(LecturePlayActivity instance, LecturePlayPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBuyPresenter(LecturePlayActivity instance, CouponLoader buyPresenter) {
    instance.buyPresenter = buyPresenter;
  }
}
