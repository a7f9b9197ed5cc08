/*
 * Presenter shared by both user-info screens. start loads the current person info through
 * FeedService and wraps the first item with two fixed baby-status choices for showInterests.
 * submitUserInfo sends the chosen parameters and reports back through onSubmitSuccess. Both
 * responses go through ArrayResultHelper.dispatchResult, which splits them into success, error
 * message or empty. Load failures show the empty state, while submit failures only toast.
 */
package cn.sylatec.android.aspirin.userinfo;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.feed.PersonInfoBean;
import cn.sylatec.aspirin.bean.feed.UserInfoCollectionBean;
import cn.sylatec.aspirin.feature.common.favorites.presenter.FavoritesPresenterImpl;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.android.aspirin.api2.FeedService;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.Map;

public class UserInfoCollectionPresenter extends FavoritesPresenterImpl<UserInfoContract.UserInfoView>
        implements UserInfoContract.UserInfoPresenter {

    public UserInfoCollectionPresenter(Context context, UserInfoContract.UserInfoView view) {
        super(context, view);
    }

    @Override
    public synchronized void start() {
        loadUserInfo();
    }

    private void loadUserInfo() {
        view.showLoading();
        // FeedService is a singleton, and it is re-initialised with this context's request manager
        // on every load, before the request.
        FeedService.getInstance().init(context, RxRequestManager.create(context));
        // This is a raw Subscriber, so onNext receives Object and casts it to the expected
        // response type.
        FeedService.getInstance().loadCurrentPersonInfo(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handlePersonInfo((CommonItemArray<PersonInfoBean>) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A transport failure, an error response and an empty response all end in the
                // empty state.
                view.showEmpty();
            }

            public void handlePersonInfo(CommonItemArray<PersonInfoBean> data) {
                ArrayResultHelper.dispatchResult(data, new ArrayResultHelper.MessageCallback<CommonItemArray<PersonInfoBean>>() {
                    @Override public void onSuccess(CommonItemArray<PersonInfoBean> data) {
                        // Only the first item is used; it supplies the stored sex and
                        // children_type that the screens pre-select.
                        PersonInfoBean personInfoBean = data.getFirstItem();
                        // Fixed choices: has a baby (2) or no baby (1)
                        ArrayList<UserInfoCollectionBean.UserInfoInterestBean> interests = new ArrayList<>();
                        interests.add(new UserInfoCollectionBean.UserInfoInterestBean("我有宝宝", 2));
                        interests.add(new UserInfoCollectionBean.UserInfoInterestBean("没有宝宝", 1));
                        UserInfoCollectionBean userInfoCollectionBean = new UserInfoCollectionBean();
                        userInfoCollectionBean.personInfoBean = personInfoBean;
                        userInfoCollectionBean.userInfoInterestBeans = interests;

                        view.showInterests(userInfoCollectionBean);
                        // Loading is hidden only on success; the other paths switch to the empty
                        // view instead.
                        view.hideLoading();
                    }

                    @Override public void onError(String msg) {
                        view.showEmpty();
                    }

                    @Override public void onEmpty() {
                        view.showEmpty();
                    }
                });
            }
        });
    }

    @Override
    public void submitUserInfo(Map<String, String> params) {
        // No loading indicator is shown for submit, and the view hears back only on success.
        FeedService.getInstance().loadTinyByParams(params, new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleTinyBean((CommonItemArray<TinyBean>) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A transport failure gets a generic toast, while a server error message is shown
                // as given in the onError below.
                ToastUtils.showToast("网络错误，请重试");
            }

            public void handleTinyBean(CommonItemArray<TinyBean> data) {
                ArrayResultHelper.dispatchResult(data, new ArrayResultHelper.MessageCallback<CommonItemArray<TinyBean>>() {
                    @Override public void onSuccess(CommonItemArray<TinyBean> data) {
                        // Hands the first result item to the view, which then saves locally or
                        // closes the screen.
                        view.onSubmitSuccess(data.getFirstItem());
                    }

                    @Override public void onError(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override public void onEmpty() {
                        ToastUtils.showToast("数据异常，请重试");
                    }
                });
            }
        });
    }
}
