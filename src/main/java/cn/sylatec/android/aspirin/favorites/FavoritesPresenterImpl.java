/*
 * Loads pages of favorites from UserService and deletes favorites through DoctorApi, reporting
 * each outcome to the view. Loading has three outcomes: data, empty, or any other failure.
 * Deleting shows a success or failure toast and refreshes the list only on success.
 * favoritesRepository is set by field injection after construction, so deleteFavorite relies on
 * that step having run.
 */
package cn.sylatec.android.aspirin.favorites;

import android.content.Context;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.UserService;
import cn.sylatec.android.aspirin.base.AspirinBasePresenter;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorEmpty;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.FeedListBean;
import cn.sylatec.aspirin.feature.doctor.DoctorApi;
import cn.sylatec.aspirin.feature.common.favorites.model.FavoritesDeletedModel;

public class FavoritesPresenterImpl extends AspirinBasePresenter<FavoritesContract.FavoritesView>
        implements FavoritesContract.FavoritesPresenter {

    /**
     * Set by FavoritesPresenterImpl_MembersInjector after the constructor runs, not by the
     * constructor; only deleteFavorite uses it.
     */
    DoctorApi favoritesRepository;

    public FavoritesPresenterImpl(Context context, UserService service) {
        super(context, service);
    }

    /**
     * Requests page number page with 20 items per page. The callbacks capture loadMore and echo it
     * back, so the view knows whether to append or replace.
     */
    @Override
    public void loadFavorites(boolean loadMore, final int page) {
        ((UserService) service).getFavoriteList(page, 20)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorEmpty<CommonItemArray<FeedListBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<FeedListBean> commonArray) {
                        onFavoritesLoaded(commonArray);
                    }

                    @Override
                    public void onEmptyFault(int code, String msg, Throwable e) {
                        // An empty result is not treated as an error: the view gets null and shows
                        // its empty state.
                        mView.showFavorites(loadMore, null);
                    }

                    @Override
                    public void onUnknownFault(int code, String msg, Throwable e) {
                        // Any other failure only ends refreshing, and the view also shows its
                        // network error there.
                        mView.hideRefreshing();
                    }

                    public void onFavoritesLoaded(CommonItemArray<FeedListBean> commonArray) {
                        mView.showFavorites(loadMore, commonArray);
                    }
                });
    }

    @Override
    public void deleteFavorite(final int type, final int itemId, final int position) {
        // The repository call takes itemId before type, the reverse of this method's own parameter
        // order.
        favoritesRepository.deleteFavorite(itemId, type)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorEmpty<FavoritesDeletedModel>() {
                    @Override
                    public void onSuccess(FavoritesDeletedModel favoritesDeletedModel) {
                        onDeleteResult(favoritesDeletedModel);
                    }

                    @Override
                    public void onEmptyFault(int i, String s, Throwable e) {
                        mView.showToastMessage(context.getString(R.string.tip_message_collect_fail));
                    }

                    @Override
                    public void onUnknownFault(int i, String s, Throwable e) {
                        mView.showToastMessage(context.getString(R.string.tip_message_collect_fail));
                    }

                    public void onDeleteResult(FavoritesDeletedModel model) {
                        // Both fault paths and a false deleted flag end in the same failure toast;
                        // the view is told to reload only when deleted is true.
                        if (model.deleted) {
                            mView.showToastMessage(context.getString(R.string.tip_message_uncollect_succes));
                            // The view answers by reloading the list from page 1.
                            mView.onFavoriteDeleted(itemId, position);
                        } else {
                            mView.showToastMessage(context.getString(R.string.tip_message_collect_fail));
                        }
                    }
                });
    }
}
