/*
 * Wires the lecture screens and the music service to their presenters and network APIs, all built
 * from one LectureModule supplied through the Builder. initialize sets up the shared providers
 * once: Gson, the OkHttp client and Retrofit are wrapped so each is built at most once per
 * component, while the base URL and Context are re-read from the module on every request. Each
 * inject call builds fresh presenters and API proxies on top of that single Retrofit, so two
 * injections never share a presenter. Presenters made with only a Context, CouponLoader and
 * OrderPresenter, get their AskApi by member injection right after construction.
 */
package cn.sylatec.aspirin.lecture.injection;

import cn.sylatec.aspirin.common.api.AskApi;
import cn.sylatec.aspirin.lecture.api.LectureApi;
import cn.sylatec.aspirin.lecture.audioplay.MusicService;
import cn.sylatec.aspirin.lecture.audioplay.MusicServiceInjector;
import cn.sylatec.aspirin.lecture.buy.CouponLoader;
import cn.sylatec.aspirin.lecture.buy.CouponLoaderFactory;
import cn.sylatec.aspirin.lecture.buy.CouponLoaderMembersInjector;
import cn.sylatec.aspirin.lecture.buy.LecturePayActivity;
import cn.sylatec.aspirin.lecture.buy.LecturePayActivityMembersInjector;
import cn.sylatec.aspirin.lecture.buy.LecturePayPresenterFactory;
import cn.sylatec.aspirin.lecture.buy.OrderPresenter;
import cn.sylatec.aspirin.lecture.buy.OrderPresenterFactory;
import cn.sylatec.aspirin.lecture.buy.OrderPresenterMembersInjector;
import cn.sylatec.aspirin.lecture.buy.LecturePayPresenter;
import cn.sylatec.aspirin.lecture.category.IndexPresenter;
import cn.sylatec.aspirin.lecture.category.IndexPresenter_Factory;
import cn.sylatec.aspirin.lecture.category.LectureCategoryFactory;
import cn.sylatec.aspirin.lecture.category.LectureIndexActivity;
import cn.sylatec.aspirin.lecture.category.LectureIndexActivity_MembersInjector;
import cn.sylatec.aspirin.lecture.category.LectureListActivity;
import cn.sylatec.aspirin.lecture.category.LectureListActivity_MembersInjector;
import cn.sylatec.aspirin.lecture.category.ListPresenter;
import cn.sylatec.aspirin.lecture.detail.CommentListActivityInjector;
import cn.sylatec.aspirin.lecture.detail.CommentPresenter;
import cn.sylatec.aspirin.lecture.detail.CommentPresenterFactory;
import cn.sylatec.aspirin.lecture.detail.LectureCommentListActivity;
import cn.sylatec.aspirin.lecture.detail.LectureDetailActivity;
import cn.sylatec.aspirin.lecture.detail.LectureDetailActivityInjector;
import cn.sylatec.aspirin.lecture.detail.LectureDetailPresenter;
import cn.sylatec.aspirin.lecture.detail.LectureDetailPresenterFactory;
import cn.sylatec.aspirin.lecture.play.LecturePlayActivity;
import cn.sylatec.aspirin.lecture.play.LecturePlayActivityInjector;
import cn.sylatec.aspirin.lecture.play.LecturePlayPresenter;
import cn.sylatec.aspirin.lecture.play.LecturePlayPresenterFactory;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class LectureComponent implements LectureInjector {

  /**
   * Memoized by DoubleCheck, so the Retrofit built here reuses one Gson.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Unscoped; each get asks the module for the base URL again, but Retrofit reads it only once
   * because its provider is memoized.
   */
  private LectureModule_ProvideBaseUrlFactory baseUrlFactory;

  /**
   * Unscoped Context factory, used only as the OkHttp client's input in initialize.
   */
  private LectureModule_ProvideContextFactory contextFactory;

  /**
   * Memoized, so the first Retrofit build creates the single OkHttp client.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Memoized root of every API: lectureApi and askApi call get here, so the first injection that
   * needs an API triggers building Gson, the client and Retrofit.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * Kept for the direct proxy calls below, which bypass the factories for the Context and the
   * APIs.
   */
  private LectureModule lectureModule;

  private LectureComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call makes a new LectureApi proxy from the shared Retrofit; the null check in the proxy
   * method throws if the module returns null.
   */
  private LectureApi lectureApi() {
    return LectureModule_ProvideLectureApiFactory.proxyProvideLectureApi(
        lectureModule, retrofitProvider.get());
  }

  private IndexPresenter indexPresenter() {
    return IndexPresenter_Factory.newInstance(
        LectureModule_ProvideContextFactory.proxyProvideContext(lectureModule), lectureApi());
  }

  private CommentPresenter commentPresenter() {
    return CommentPresenterFactory.newInstance(
        LectureModule_ProvideContextFactory.proxyProvideContext(lectureModule), lectureApi());
  }

  private ListPresenter listPresenter() {
    return LectureCategoryFactory.newInstance(
        LectureModule_ProvideContextFactory.proxyProvideContext(lectureModule), lectureApi());
  }

  private LectureDetailPresenter lectureDetailPresenter() {
    return LectureDetailPresenterFactory.newInstance(
        LectureModule_ProvideContextFactory.proxyProvideContext(lectureModule), lectureApi());
  }

  private AskApi askApi() {
    return LectureModule_ProvideAskApiFactory.proxyProvideAskApi(
        lectureModule, retrofitProvider.get());
  }

  /**
   * Built with only a Context, then passed through injectCouponLoader so its AskApi field is set
   * before any caller sees it; every call yields a separate loader.
   */
  private CouponLoader couponLoader() {
    return injectCouponLoader(
        CouponLoaderFactory.newInstance(
            LectureModule_ProvideContextFactory.proxyProvideContext(lectureModule)));
  }

  private LecturePlayPresenter lecturePlayPresenter() {
    return LecturePlayPresenterFactory.newInstance(
        LectureModule_ProvideContextFactory.proxyProvideContext(lectureModule), lectureApi());
  }

  /**
   * Same two-step build as the coupon loader: construct with a Context, then set the AskApi.
   */
  private OrderPresenter orderPresenter() {
    return injectOrderPresenter(
        OrderPresenterFactory.newInstance(
            LectureModule_ProvideContextFactory.proxyProvideContext(lectureModule)));
  }

  private LecturePayPresenter lecturePayPresenter() {
    return LecturePayPresenterFactory.newInstance(
        LectureModule_ProvideContextFactory.proxyProvideContext(lectureModule), lectureApi());
  }

  /**
   * No object is built yet, since DoubleCheck defers each provider until its first get. Order
   * matters: the Context, Gson and base URL providers must exist before the OkHttp and Retrofit
   * factories that capture them.
   */
  private void initialize(final Builder builder) {
    this.lectureModule = builder.module;
    this.gsonProvider =
        DoubleCheck.provider(LectureModule_ProvideGsonFactory.create(builder.module));
    this.baseUrlFactory = LectureModule_ProvideBaseUrlFactory.create(builder.module);
    this.contextFactory = LectureModule_ProvideContextFactory.create(builder.module);
    this.okHttpClientProvider =
        DoubleCheck.provider(
            LectureModule_ProvideOkHttpClientFactory.create(builder.module, contextFactory));
    this.retrofitProvider =
        DoubleCheck.provider(
            LectureModule_ProvideRetrofitFactory.create(
                builder.module, gsonProvider, baseUrlFactory, okHttpClientProvider));
  }

  /**
   * Each inject overload only forwards to its private helper, which sets every injected member of
   * the target.
   */
  @Override
  public void inject(LectureIndexActivity lectureIndexActivity) {
    injectLectureIndexActivity(lectureIndexActivity);
  }

  @Override
  public void inject(LectureCommentListActivity lectureCommentListActivity) {
    injectLectureCommentListActivity(lectureCommentListActivity);
  }

  @Override
  public void inject(LectureListActivity lectureListActivity) {
    injectLectureListActivity(lectureListActivity);
  }

  @Override
  public void inject(LectureDetailActivity lectureDetailActivity) {
    injectLectureDetailActivity(lectureDetailActivity);
  }

  @Override
  public void inject(LecturePlayActivity lecturePlayActivity) {
    injectLecturePlayActivity(lecturePlayActivity);
  }

  @Override
  public void inject(LecturePayActivity lecturePayActivity) {
    injectLecturePayActivity(lecturePayActivity);
  }

  @Override
  public void inject(MusicService musicService) {
    injectMusicService(musicService);
  }

  private LectureIndexActivity injectLectureIndexActivity(LectureIndexActivity instance) {
    LectureIndexActivity_MembersInjector.injectIndexPresenter(instance, indexPresenter());
    return instance;
  }

  private LectureCommentListActivity injectLectureCommentListActivity(
      LectureCommentListActivity instance) {
    CommentListActivityInjector.injectPresenter(instance, commentPresenter());
    return instance;
  }

  private LectureListActivity injectLectureListActivity(LectureListActivity instance) {
    LectureListActivity_MembersInjector.injectPresenter(instance, listPresenter());
    return instance;
  }

  private CouponLoader injectCouponLoader(CouponLoader instance) {
    CouponLoaderMembersInjector.injectApi(instance, askApi());
    return instance;
  }

  /**
   * The CouponLoader is set as the activity's buy controller; it is a new loader, not one shared
   * with other screens.
   */
  private LectureDetailActivity injectLectureDetailActivity(LectureDetailActivity instance) {
    LectureDetailActivityInjector.injectPresenter(instance, lectureDetailPresenter());
    LectureDetailActivityInjector.injectBuyController(instance, couponLoader());
    return instance;
  }

  /**
   * Same CouponLoader path as the detail screen, set here as the buy presenter.
   */
  private LecturePlayActivity injectLecturePlayActivity(LecturePlayActivity instance) {
    LecturePlayActivityInjector.injectPresenter(instance, lecturePlayPresenter());
    LecturePlayActivityInjector.injectBuyPresenter(instance, couponLoader());
    return instance;
  }

  private OrderPresenter injectOrderPresenter(OrderPresenter instance) {
    OrderPresenterMembersInjector.injectApi(instance, askApi());
    return instance;
  }

  /**
   * OrderPresenter and CouponLoader each call askApi, so this one injection makes two AskApi
   * proxies besides the pay presenter's LectureApi.
   */
  private LecturePayActivity injectLecturePayActivity(LecturePayActivity instance) {
    LecturePayActivityMembersInjector.injectOrderPresenter(instance, orderPresenter());
    LecturePayActivityMembersInjector.injectPayPresenter(instance, lecturePayPresenter());
    LecturePayActivityMembersInjector.injectCouponLoader(instance, couponLoader());
    return instance;
  }

  /**
   * The service gets its own LectureApi proxy, backed by the same Retrofit as the screens.
   */
  private MusicService injectMusicService(MusicService instance) {
    MusicServiceInjector.injectLectureApi(instance, lectureApi());
    return instance;
  }

  /**
   * The component's constructor is private, so build here is the single way to obtain one.
   */
  public static final class Builder {
    private LectureModule module;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming the module class when lectureModule was never
     * called; the module has no default.
     */
    public LectureInjector build() {
      if (module == null) {
        throw new IllegalStateException(LectureModule.class.getCanonicalName() + " must be set");
      }
      return new LectureComponent(this);
    }

    /**
     * A null argument throws at once here instead of surfacing later in build; calling twice keeps
     * the last module.
     */
    public Builder lectureModule(LectureModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
