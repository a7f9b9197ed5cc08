/*
 * Pairs the favorites view and presenter interfaces. The presenter loads pages and deletes
 * entries, and it reports back through the view's showFavorites, hideRefreshing and
 * onFavoriteDeleted.
 */
package cn.sylatec.android.aspirin.favorites;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.FeedListBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public class FavoritesContract {
    interface FavoritesView extends DsfView<FavoritesPresenter> {

        void hideRefreshing();

        void showFavorites(boolean loadMore, CommonItemArray<FeedListBean> commonArray);

        void onFavoriteDeleted(int id, int position);
    }

    interface FavoritesPresenter extends DsfPresenter<FavoritesView> {

        void loadFavorites(boolean loadMore, int page);

        /**
         * In FavoritesPresenterImpl, position is not used for the request and is only passed back
         * to onFavoriteDeleted.
         */
        void deleteFavorite(int type, int id, int position);
    }
}
